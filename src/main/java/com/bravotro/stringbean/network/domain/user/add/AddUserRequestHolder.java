package com.bravotro.stringbean.network.domain.user.add;

import com.bravotro.stringbean.network.response.StatusResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Groups the add-user request body and the plain reply of user calls (status and reason only).
 */
public class AddUserRequestHolder {

    public static final String USER = "user";

    /**
     * Base body holding only add_type; the server creates the kind it names.
     */
    public static class AddRequest {

        @SerializedName("add_type")
        @Expose
        private String addType;

        /**
         * No args constructor for use in serialization
         *
         */
        public AddRequest() {
        }

        public AddRequest(String addType) {
            this.addType = addType;
        }

        public String getAddType() {
            return addType;
        }

        public void setAddType(String addType) {
            this.addType = addType;
        }

        public AddRequest withAddType(String addType) {
            this.addType = addType;
            return this;
        }
    }

    /**
     * Reply with only status, reason and error code.
     */
    public static class ResponseRequest extends StatusResponse {
    }
}
