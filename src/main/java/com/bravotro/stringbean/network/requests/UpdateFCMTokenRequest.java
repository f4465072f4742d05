/*
 * Carries a device token update: an update type, the token, sent as device_token, and a device id.
 * The only constructor is private and takes a Builder, so instances come from Builder.build, which
 * copies the three values given; any not given stay null. Setters can still change a built object.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateFCMTokenRequest
{
    @SerializedName("update_type")
    @Expose
    private String updateType;

    /**
     * Sent under the key device_token, whatever the field name.
     */
    @SerializedName("device_token")
    @Expose
    private String gcmToken;

    @SerializedName("device_id")
    @Expose
    private String deviceID;


    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getGcmToken() {
        return gcmToken;
    }

    public void setGcmToken(String gcmToken) {
        this.gcmToken = gcmToken;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }


    // Private Constructor That Only Builder Can Use!
    private UpdateFCMTokenRequest(Builder builder)
    {
        // Reads the Builder's values once; later Builder calls do not change this object.
        this.setUpdateType(builder.updateType);
        this.setGcmToken(builder.gcmToken);
        this.setDeviceID(builder.deviceID);
    }


    public static final class Builder
    {
        private String updateType;
        private String gcmToken;
        private String deviceID;

        public Builder()
        {
        }

        public Builder withUpdateType(String val)
        {
            updateType = val;
            return this;
        }

        public Builder withGcmToken(String val)
        {
            gcmToken = val;
            return this;
        }
        public Builder withDeviceID(String val)
        {
            deviceID = val;
            return this;
        }


        /**
         * Each call makes a new object from the Builder's current values.
         */
        public UpdateFCMTokenRequest build()
        {
            return new UpdateFCMTokenRequest(this);
        }
    }
}
