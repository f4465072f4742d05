/*
 * Gson model of the get_all_contact reply, combining three wrapper objects beside the
 * StatusResponse base: one each for employees, clients and client sites. Each wrapper holds its
 * own list, so a caller reads, for example, getEmployees().getEmployees() and must check both
 * levels for null.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response model for get_all_contact HTTP call.
 */

public class GetAllContactResponse extends StatusResponse {
    /**
     * Employees information
     */
    @SerializedName("employees")
    @Expose
    private EmployeesSubResponse employees;
    /**
     * Clients information
     */
    @SerializedName("clients")
    @Expose
    private ClientsSubResponse clients;
    /**
     * Client sites information
     */
    @SerializedName("client sites")
    @Expose
    private ClientsSitesSubResponse clientSites;

    public EmployeesSubResponse getEmployees() {
        return employees;
    }

    public void setEmployees(EmployeesSubResponse employees) {
        this.employees = employees;
    }

    public ClientsSubResponse getClients() {
        return clients;
    }

    public void setClients(ClientsSubResponse clients) {
        this.clients = clients;
    }

    /**
     * The client-site wrapper comes from a JSON key written with a space, "client sites", which
     * Gson matches exactly.
     */
    public ClientsSitesSubResponse getClientSites() {
        return clientSites;
    }

    public void setClientSites(ClientsSitesSubResponse clientSites) {
        this.clientSites = clientSites;
    }
}
