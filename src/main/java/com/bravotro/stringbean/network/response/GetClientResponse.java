/*
 * Parses the reply for one client. StatusResponse supplies the status fields, and the client's
 * details arrive as items of the user_by_type_and_id_items array. Each ClientItem holds names, one
 * e-mail, one phone and a flat address, read through getters only.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getClientById: the client's details as one item of user_by_type_and_id_items.
 */
public class GetClientResponse extends StatusResponse {

    @SerializedName("user_by_type_and_id_items")
    @Expose
    private List<ClientItem> clientItems;

    /**
     * Null when the key is missing and empty when the array is empty, so callers check both before
     * calling get(0).
     */
    public List<ClientItem> getClientItems() {
        return clientItems;
    }

    /**
     * The fields are filled only by Gson, so any key missing from the item leaves its field null.
     */
    public static class ClientItem {
        @SerializedName("client_name")
        @Expose
        private String clientName;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        /**
         * The keys here are email and phone, while the add and update bodies send email_address
         * and phone_number.
         */
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("addr1")
        @Expose
        private String addr1;
        @SerializedName("addr2")
        @Expose
        private String addr2;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("state")
        @Expose
        private String state;
        @SerializedName("zip")
        @Expose
        private String zip;
        /**
         * obj_key is kept as a string, as in ClientResponse.
         */
        @SerializedName("obj_key")
        @Expose
        private String objKey;

        public String getClientName() {
            return clientName;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddr1() {
            return addr1;
        }

        public String getAddr2() {
            return addr2;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getZip() {
            return zip;
        }

        public String getObjKey() {
            return objKey;
        }
    }
}
