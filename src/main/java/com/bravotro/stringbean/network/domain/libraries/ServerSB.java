/*
 * Paged list reply shared by several list calls. Gson fills assignmentsItems from any of five keys
 * and librariesItems from any of three, so one type serves assignment, search and library
 * listings, with total and page counts as strings next to the inherited status fields. Setters and
 * with-methods replace the lists or the total directly, and the with-forms return this for
 * chaining.
 */
package com.bravotro.stringbean.network.domain.libraries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bravotro.stringbean.network.response.StatusResponse;

import java.util.List;

public class ServerSB extends StatusResponse {

    /**
     * The alternate keys are used only when reading; serialization writes the value key alone.
     */
    @SerializedName(value = "my_assignments_items",
            alternate = {
                    "assignments_items",
                    "search_in_observation_items",
                    "assignments_by_status_items",
                    "my_active_assignments2_items"
            })
    @Expose
    private List<MyAssignmentsItem> assignmentsItems = null;

    @SerializedName(value = "my_sb_library_items",
            alternate = {
                    "my_incidents_items",
                    "search_in_sb_library_items",
            })
    @Expose
    private List<MyLibraryItem> librariesItems = null;

    @SerializedName("total")
    @Expose
    private String total;

    /**
     * The alternate key contains a literal space, matching replies that send "total pages".
     */
    @SerializedName(value = "total_pages", alternate = "total pages")
    @Expose
    private String totalPages;

    public List<MyAssignmentsItem> getAssignmentsItems() {
        return assignmentsItems;
    }

    /**
     * getMyIncidentItems and getLibraryItems return the same list object, so a change made through
     * one shows through the other.
     */
    public List<MyLibraryItem> getMyIncidentItems() {
        return librariesItems;
    }

    public List<MyLibraryItem> getLibraryItems() {
        return librariesItems;
    }

    /**
     * totalPages has no setter or with-method, so only deserialization fills it.
     */
    public String getTotalPages() {
        return totalPages;
    }

    public void setAssignmentsItems(List<MyAssignmentsItem> assignmentsItems) {
        this.assignmentsItems = assignmentsItems;
    }

    public void setMyIncidentItem(List<MyLibraryItem> librariesItems) {
        this.librariesItems = librariesItems;
    }

    public ServerSB withMyAssignmentsItems(List<MyAssignmentsItem> assignmentsItems) {
        this.assignmentsItems = assignmentsItems;
        return this;
    }

    public ServerSB withMyIncidentItem(List<MyLibraryItem> librariesItems) {
        this.librariesItems = librariesItems;
        return this;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ServerSB withTotal(String total) {
        this.total = total;
        return this;
    }

}
