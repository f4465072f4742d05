package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sends the device's description for the user.
 */
public class UpdateDeviceInfoRequest {

    @SerializedName("update_type")
    @Expose
    private String updateType;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("os_version")
    @Expose
    private String osVersion;
    @SerializedName("app_version")
    @Expose
    private String appVersion;

    public String getUpdateType() {
        return updateType;
    }

    public UpdateDeviceInfoRequest withUpdateType(String updateType) {
        this.updateType = updateType;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public UpdateDeviceInfoRequest withDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public UpdateDeviceInfoRequest withPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public UpdateDeviceInfoRequest withOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public UpdateDeviceInfoRequest withAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }
}
