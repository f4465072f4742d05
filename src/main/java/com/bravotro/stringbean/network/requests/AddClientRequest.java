/*
 * Builds the JSON body for adding a client through chained with* calls, each setting one field and
 * returning this. Unset fields stay null, and with Gson's default settings null fields are left
 * out, so a key appears only when its setter was given a value. The addresses are AddressItem
 * objects, so each address is written with that class's keys.
 */
package com.bravotro.stringbean.network.requests;

import com.bravotro.stringbean.network.domain.user.get.AddressItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body for adding a client with its names, contact details and addresses.
 */
public class AddClientRequest {

    /**
     * add_type and user_type have no defaults here, so the caller supplies both.
     */
    @SerializedName("add_type")
    @Expose
    private String addType;

    @SerializedName("user_type")
    @Expose
    private String userType;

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
     * Named email in Java but written under email_address.
     */
    @SerializedName("email_address")
    @Expose
    private String email;

    @SerializedName("phone_number")
    @Expose
    private String phone;

    /**
     * The list reference is stored as given, not copied. Changing the list after withAddresses and
     * before sending changes the body.
     */
    @SerializedName("addresses")
    @Expose
    private List<AddressItem> addresses;

    public AddClientRequest withAddType(String addType) {
        this.addType = addType;
        return this;
    }

    public AddClientRequest withUserType(String userType) {
        this.userType = userType;
        return this;
    }

    public AddClientRequest withClientName(String clientName) {
        this.clientName = clientName;
        return this;
    }

    public AddClientRequest withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public AddClientRequest withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public AddClientRequest withEmail(String email) {
        this.email = email;
        return this;
    }

    public AddClientRequest withPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public AddClientRequest withAddresses(List<AddressItem> addresses) {
        this.addresses = addresses;
        return this;
    }
}
