/*
 * One setting as returned inside GetSettingResponse. It has five String fields, each read from its
 * own snake_case JSON key, and no field is converted or checked. The id, description, default,
 * platform and value are all kept as text exactly as received. Every field has a getter, a setter
 * and a with method that returns this, so an item can be filled in by chained calls.
 */
package com.bravotro.stringbean.network.domain.setting.get;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingItem {

    @Expose
    @SerializedName("setting_id")
    private String settingId;

    @Expose
    @SerializedName("setting_desc")
    private String settingDesc;

    @Expose
    @SerializedName("setting_default")
    private String settingDefault;

    /**
     * Uses the same JSON key, platform, that GetSettingByPlatformRequest sends as its filter.
     */
    @Expose
    @SerializedName("platform")
    private String platform;

    @Expose
    @SerializedName("setting_value")
    private String settingValue;

    public SettingItem() {
    }

    /**
     * Arguments are assigned in order: id, description, default, platform, value. Since all are
     * Strings, swapping two compiles without error.
     */
    public SettingItem(String settingId, String settingDesc, String settingDefault, String platform, String settingValue) {
        this.settingId = settingId;
        this.settingDesc = settingDesc;
        this.settingDefault = settingDefault;
        this.platform = platform;
        this.settingValue = settingValue;
    }

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    /**
     * Each with method sets one field and returns this. For example, new
     * SettingItem().withSettingId("1").withPlatform("p") builds an item with those two fields set
     * and the rest null.
     */
    public SettingItem withSettingId(String settingId) {
        this.settingId = settingId;
        return this;
    }

    public String getSettingDesc() {
        return settingDesc;
    }

    public void setSettingDesc(String settingDesc) {
        this.settingDesc = settingDesc;
    }

    public SettingItem withSettingDesc(String settingDesc) {
        this.settingDesc = settingDesc;
        return this;
    }

    public String getSettingDefault() {
        return settingDefault;
    }

    public void setSettingDefault(String settingDefault) {
        this.settingDefault = settingDefault;
    }

    public SettingItem withSettingDefault(String settingDefault) {
        this.settingDefault = settingDefault;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public SettingItem withPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getSettingValue() {
        return settingValue;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }

    public SettingItem withSettingValue(String settingValue) {
        this.settingValue = settingValue;
        return this;
    }

}
