/*
 * Models the JSON body for updating a setting's value. UpdateRequest carries the update type, the
 * setting id and the new value. The update type starts as SETTING_BY_SETTING_ID through a field
 * initializer, so both constructors keep it unless a setter changes it.
 */
package com.bravotro.stringbean.network.domain.setting.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UpdateSettingRequestHolder {

    public static final String SETTING_BY_SETTING_ID = "setting_by_setting_id";
    /**
     * Source-only marker that lists no values, so nothing checks it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateType {
    }

    public static class UpdateRequest {
        /**
         * The field initializer runs before either constructor body, so update_type is
         * "setting_by_setting_id" by default.
         */
        @UpdateType
        @Expose
        @SerializedName("update_type")
        private String updateType = SETTING_BY_SETTING_ID;

        /**
         * Gson writes this key exactly as given, with a capital S, and the same holds for
         * Setting_value below.
         */
        @Expose
        @SerializedName("Setting_id")
        private String settingId;

        @Expose
        @SerializedName("Setting_value")
        private String settingValue;

        public UpdateRequest() {
        }

        /**
         * Sets only the id and value, so update_type keeps the default from its initializer.
         */
        public UpdateRequest(String settingId, String settingValue) {
            this.settingId = settingId;
            this.settingValue = settingValue;
        }

        public String getUpdateType() {
            return updateType;
        }

        /**
         * Unlike the constructors, this accepts any string, and null is allowed, which would drop
         * update_type from Gson's default output.
         */
        public void setUpdateType(String updateType) {
            this.updateType = updateType;
        }

        public UpdateRequest withUpdateType(String updateType) {
            this.updateType = updateType;
            return this;
        }

        public String getSettingId() {
            return settingId;
        }

        public void setSettingId(String settingId) {
            this.settingId = settingId;
        }

        public UpdateRequest withSettingId(String settingId) {
            this.settingId = settingId;
            return this;
        }

        public String getSettingValue() {
            return settingValue;
        }

        public void setSettingValue(String settingValue) {
            this.settingValue = settingValue;
        }

        public UpdateRequest withSettingValue(String settingValue) {
            this.settingValue = settingValue;
            return this;
        }

    }

}
