/*
 * Models the JSON bodies for adding a setting, with each field written under its @SerializedName
 * key. AddRequest carries only the add_type value, and AddUserSettingRequest adds a setting_id
 * while its constructors set add_type to USER_SETTING_BY_SETTING_ID. The string constants are the
 * values meant for add_type.
 */
package com.bravotro.stringbean.network.domain.setting.add;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AddSettingRequestHolder {

    public static final String SETTING = "setting";
    public static final String USER_SETTING_BY_SETTING_ID = "user_setting_by_setting_id";

    /**
     * Kept only in source, so it marks add_type parameters for readers but is gone at run time,
     * and it lists no allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AddType {
    }

    public static class AddRequest {

        @Expose
        @SerializedName("add_type")
        private String addType;

        /**
         * Leaves addType null, and Gson by default leaves null fields out of its output, so no
         * add_type is sent until one is set.
         */
        public AddRequest() {
        }

        public AddRequest(@AddType String addType) {
            this.addType = addType;
        }

        public String getAddType() {
            return addType;
        }

        public void setAddType(@AddType String addType) {
            this.addType = addType;
        }

        /**
         * Returns this, so calls can be chained, but its static type is AddRequest even on a
         * subclass.
         */
        public AddRequest withAddType(@AddType String addType) {
            this.addType = addType;
            return this;
        }

    }

    public static class AddUserSettingRequest extends AddRequest {

        @Expose
        @SerializedName("setting_id")
        private String settingId;

        /**
         * Both constructors pass the constant up to AddRequest, so add_type is set even when
         * settingId is still null.
         */
        public AddUserSettingRequest() {
            super(USER_SETTING_BY_SETTING_ID);
        }

        public AddUserSettingRequest(String settingId) {
            super(USER_SETTING_BY_SETTING_ID);
            this.settingId = settingId;
        }

        public String getSettingId() {
            return settingId;
        }

        public void setSettingId(String settingId) {
            this.settingId = settingId;
        }

        public AddUserSettingRequest withSettingId(String settingId) {
            this.settingId = settingId;
            return this;
        }

    }

}
