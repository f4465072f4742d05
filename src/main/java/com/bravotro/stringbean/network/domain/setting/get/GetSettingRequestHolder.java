/*
 * Models the JSON bodies for fetching settings. Every request is a GetRequest, whose get_type
 * field names the kind of lookup. Each subclass passes one of the string constants to GetRequest
 * in its constructors and adds at most one filter field under its own JSON key. Examples are
 * by_user_id, setting_id, platform or description. Gson also writes fields declared in
 * superclasses, so each body holds get_type along with the subclass field.
 */
package com.bravotro.stringbean.network.domain.setting.get;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GetSettingRequestHolder {

    /**
     * Values for get_type, and each one is used by exactly one subclass below.
     */
    public static final String SETTING_BY_ID = "setting_by_id";
    public static final String MY_SETTINGS = "my_settings";
    public static final String SETTING_BY_USER = "settings_by_user_id";
    public static final String SETTING_BY_SETTING_ID = "settings_by_setting_id";
    public static final String SETTING_BY_PLATFORM = "settings_by_platform";
    public static final String SETTING_BY_NAME = "settings_by_name";

    /**
     * Source-only marker for get_type parameters that holds no values, so nothing checks it at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GetType {
    }
    public static class GetRequest {

        @Expose
        @SerializedName("get_type")
        private String getType;

        /**
         * Leaves getType null, so a plain GetRequest has no get_type until setGetType or
         * withGetType is called.
         */
        public GetRequest() {
        }

        public GetRequest(@GetType String getType) {
            this.getType = getType;
        }

        public String getGetType() {
            return getType;
        }

        public void setGetType(@GetType String getType) {
            this.getType = getType;
        }

        /**
         * Returns this for chaining, but the static type is GetRequest even when called on a
         * subclass.
         */
        public GetRequest withGetType(@GetType String getType) {
            this.getType = getType;
            return this;
        }

    }

    /**
     * Sends only get_type "my_settings", with no filter field.
     */
    public static class GetMySettingsRequest extends GetRequest {

        public GetMySettingsRequest() {
            super(MY_SETTINGS);
        }
    }

    /**
     * Reuses the description field of GetSettingByNameRequest but sends a different get_type.
     */
    public static class SettingByIdRequest extends GetSettingByNameRequest {

        /**
         * The implicit super() first sets get_type to SETTING_BY_NAME, and this line then replaces
         * it. For example, new SettingByIdRequest("x") yields get_type "setting_by_id" with
         * description "x".
         */
        public SettingByIdRequest() {
            setGetType(SETTING_BY_ID);
        }

        public SettingByIdRequest(String desc) {
            setGetType(SETTING_BY_ID);
            // The desc field is private to the parent, so it is reached through the parent's
            // setter.
            super.setDesc(desc);
        }
    }

    /**
     * Private to the holder, so outside code reaches its description field only through
     * SettingByIdRequest.
     */
    private static class GetSettingByNameRequest extends GetRequest {

        /**
         * Sent under the JSON key "description", not "desc".
         */
        @Expose
        @SerializedName("description")
        private String desc;

        public GetSettingByNameRequest() {
            super(SETTING_BY_NAME);
        }

        public GetSettingByNameRequest(String desc) {
            super(SETTING_BY_NAME);
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public GetSettingByNameRequest withDesc(String desc) {
            this.desc = desc;
            return this;
        }
    }

    /**
     * Sends get_type "settings_by_user_id" together with the user id under the key by_user_id.
     */
    public static class GetSettingByUserIdRequest extends GetRequest {

        @Expose
        @SerializedName("by_user_id")
        private String byUserId;

        public GetSettingByUserIdRequest() {
            super(SETTING_BY_USER);
        }

        public GetSettingByUserIdRequest(String byUserId) {
            super(SETTING_BY_USER);
            this.byUserId = byUserId;
        }

        public String getByUserId() {
            return byUserId;
        }

        public void setByUserId(String byUserId) {
            this.byUserId = byUserId;
        }

        public GetSettingByUserIdRequest withByUserId(String byUserId) {
            this.byUserId = byUserId;
            return this;
        }
    }

    /**
     * Sends get_type "settings_by_setting_id" together with the id under the key setting_id.
     */
    public static class GetSettingBySettingIdRequest extends GetRequest {

        @Expose
        @SerializedName("setting_id")
        private String settingId;

        public GetSettingBySettingIdRequest() {
            super(SETTING_BY_SETTING_ID);
        }

        public GetSettingBySettingIdRequest(String settingId) {
            super(SETTING_BY_SETTING_ID);
            this.settingId = settingId;
        }

        public String getSettingId() {
            return settingId;
        }

        public void setSettingId(String settingId) {
            this.settingId = settingId;
        }

        public GetSettingBySettingIdRequest withSettingId(String settingId) {
            this.settingId = settingId;
            return this;
        }
    }

    /**
     * Sends get_type "settings_by_platform" together with the platform string under the key
     * platform.
     */
    public static class GetSettingByPlatformRequest extends GetRequest {

        @Expose
        @SerializedName("platform")
        private String platform;

        public GetSettingByPlatformRequest() {
            super(SETTING_BY_PLATFORM);
        }

        public GetSettingByPlatformRequest(String platform) {
            super(SETTING_BY_PLATFORM);
            this.platform = platform;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public GetSettingByPlatformRequest withPlatform(String platform) {
            this.platform = platform;
            return this;
        }
    }
}
