/*
 * Gson model of a storage-quota reply: five string fields sit beside the StatusResponse base, each
 * mapped to a snake_case JSON key. Every value stays raw text, so the caller must parse any number
 * or status it holds. Each field has a getter, a setter and a with-method that sets the value and
 * returns this object. A test or builder can therefore write new
 * CheckDataQuotaResponse().withSrStorage(a).withIrStorage(b) as one expression.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckDataQuotaResponse extends StatusResponse {

    @SerializedName("sr_storage")
    @Expose
    private String srStorage;
    @SerializedName("ir_storage")
    @Expose
    private String irStorage;
    @SerializedName("report_storage")
    @Expose
    private String reportStorage;
    /**
     * Kept as a string like the storage figures, so comparing it with them needs parsing first; if
     * the key is missing from the JSON, the field stays null.
     */
    @SerializedName("account_quota")
    @Expose
    private String accountQuota;
    @SerializedName("storage_status")
    @Expose
    private String storageStatus;

    public String getSrStorage() {
        return srStorage;
    }

    public void setSrStorage(String srStorage) {
        this.srStorage = srStorage;
    }

    public CheckDataQuotaResponse withSrStorage(String srStorage) {
        this.srStorage = srStorage;
        return this;
    }

    public String getIrStorage() {
        return irStorage;
    }

    public void setIrStorage(String irStorage) {
        this.irStorage = irStorage;
    }

    public CheckDataQuotaResponse withIrStorage(String irStorage) {
        this.irStorage = irStorage;
        return this;
    }

    public String getReportStorage() {
        return reportStorage;
    }

    public void setReportStorage(String reportStorage) {
        this.reportStorage = reportStorage;
    }

    public CheckDataQuotaResponse withReportStorage(String reportStorage) {
        this.reportStorage = reportStorage;
        return this;
    }

    public String getAccountQuota() {
        return accountQuota;
    }

    public void setAccountQuota(String accountQuota) {
        this.accountQuota = accountQuota;
    }

    public CheckDataQuotaResponse withAccountQuota(String accountQuota) {
        this.accountQuota = accountQuota;
        return this;
    }

    public String getStorageStatus() {
        return storageStatus;
    }

    public void setStorageStatus(String storageStatus) {
        this.storageStatus = storageStatus;
    }

    public CheckDataQuotaResponse withStorageStatus(String storageStatus) {
        this.storageStatus = storageStatus;
        return this;
    }

}
