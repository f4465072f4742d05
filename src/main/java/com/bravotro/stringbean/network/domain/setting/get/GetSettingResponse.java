/*
 * Holds the parsed reply to a get-settings request. This is a status string, a list of SettingItem
 * read from the "my_settings_items" key, and a total. The total is kept as a String, exactly as
 * received.
 */
package com.bravotro.stringbean.network.domain.setting.get;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetSettingResponse {

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Starts as an empty list, so a reply without this key still gives an empty list rather than
     * null when Gson builds the object through the no-argument constructor.
     */
    @Expose
    @SerializedName("my_settings_items")
    private List<SettingItem> settingItems = new ArrayList<>();

    @Expose
    @SerializedName("total")
    private String total;

    public GetSettingResponse() {

    }

    /**
     * Stores the caller's list reference as given, with no copy. The total stays null.
     */
    public GetSettingResponse(String status, List<SettingItem> settingItems) {
        this.status = status;
        this.settingItems = settingItems;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public GetSettingResponse withStatus(String status) {
        this.status = status;
        return this;
    }

    public List<SettingItem> getSettingItems() {
        return settingItems;
    }

    /**
     * Replaces the list reference with no copy, so later changes to the caller's list show up
     * here.
     */
    public void setSettingItems(List<SettingItem> settingItems) {
        this.settingItems = settingItems;
    }

    public GetSettingResponse withSettingItems(List<SettingItem> settingItems) {
        this.settingItems = settingItems;
        return this;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public GetSettingResponse withTotal(String total) {
        this.total = total;
        return this;
    }

}
