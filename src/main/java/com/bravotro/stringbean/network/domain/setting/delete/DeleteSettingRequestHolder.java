/*
 * Models the JSON body for deleting a setting. DeleteRequest holds one delete_type field. The
 * no-argument constructor fills it with SETTING_BY_USER_ID, the only constant declared here.
 */
package com.bravotro.stringbean.network.domain.setting.delete;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DeleteSettingRequestHolder {

    public static final String SETTING_BY_USER_ID = "setting_by_user_id";

    /**
     * Source-only marker for delete_type values, so nothing checks it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeleteType {
    }

    public static class DeleteRequest {

        @DeleteType
        @Expose
        @SerializedName("delete_type")
        private String deleteType;

        /**
         * Sets the one declared delete type, so a request built this way always carries
         * delete_type "setting_by_user_id".
         */
        public DeleteRequest() {
            this.deleteType = SETTING_BY_USER_ID;
        }

        public DeleteRequest(@DeleteType String deleteType) {
            this.deleteType = deleteType;
        }

        @DeleteType
        public String getDeleteType() {
            return deleteType;
        }

        public void setDeleteType(@DeleteType String deleteType) {
            this.deleteType = deleteType;
        }

        public DeleteRequest withDeleteType(@DeleteType String deleteType) {
            this.deleteType = deleteType;
            return this;
        }

    }

}
