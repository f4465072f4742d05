/*
 * Data holder for one assignment row in observation list replies. Gson fills the fields by key;
 * code that makes rows locally goes through Builder, whose build() hands itself to the private
 * constructor, which copies each staged value through the matching setter. Every value, including
 * dates, percentages and coordinates, stays the raw JSON string, so parsing and formatting fall to
 * the caller. Getters and setters read and write the fields directly, with no checks.
 */
package com.bravotro.stringbean.network.domain.libraries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyAssignmentsItem {

    /**
     * The key observation_id is the same one GetObservationOrSBRequest writes for its
     * observationId field.
     */
    @SerializedName("observation_id")
    @Expose
    private String observationId;

    @SerializedName("client_site_id")
    @Expose
    private String clientSiteId;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * fromUserId and fromUserUrl come from two separate keys, from_user_id and from_user_url;
     * toUserId has no URL counterpart.
     */
    @SerializedName("from_user_id")
    @Expose
    private String fromUserId;

    @SerializedName("from_user_url")
    @Expose
    private String fromUserUrl;

    /**
     * Dates arrive as strings in whatever format the server sends, and nothing in this class
     * parses or checks them.
     */
    @SerializedName("assigned_date")
    @Expose
    private String assignedDate;

    @SerializedName("to_user_id")
    @Expose
    private String toUserId;

    @SerializedName("start_date")
    @Expose
    private String startDate;

    @SerializedName("end_date")
    @Expose
    private String endDate;

    /**
     * startDate, endDate and dueDate are each read from their own key, and nothing checks that
     * they fall in order.
     */
    @SerializedName("due_date")
    @Expose
    private String dueDate;

    @SerializedName("sla")
    @Expose
    private String sla;

    @SerializedName("observation_status")
    @Expose
    private String status;

    @SerializedName("observation_type")
    @Expose
    private String observationType;

    /**
     * hazardRating is kept as text from hazard_rating, the same key MyLibraryItem reads into its
     * own hazardRating.
     */
    @SerializedName("hazard_rating")
    @Expose
    private String hazardRating;

    /**
     * readStatus is the raw read_status text; no boolean conversion happens here.
     */
    @SerializedName("read_status")
    @Expose
    private String readStatus;

    /**
     * percentCompleted holds pct_complete as text, for example "75", so callers must parse it
     * before doing arithmetic; a null or non-numeric value fails at that parse, not here.
     */
    @SerializedName("pct_complete")
    @Expose
    private String percentCompleted;

    /**
     * The address arrives as five separate keys (addr1, addr2, city, state, country), each stored
     * in its own field.
     */
    @SerializedName("addr1")
    @Expose
    private String addressLine1;

    @SerializedName("addr2")
    @Expose
    private String addressLine2;

    @SerializedName("city")
    @Expose
    private String addressCity;

    @SerializedName("state")
    @Expose
    private String addressState;

    @SerializedName("country")
    @Expose
    private String addressCountry;

    /**
     * latitude and longitude stay strings; a caller converting them with Double.parseDouble gets
     * an exception for null or non-numeric text.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    @SerializedName("created_date")
    @Expose
    private String createdDate;

    /**
     * Gson calls this no-argument constructor, so every field starts null and stays null when its
     * key is missing from the reply.
     */
    public MyAssignmentsItem() {
    }

    /**
     * Copies twenty-two staged values through the setters. latitude, longitude and createdDate
     * have no Builder methods, so a built item keeps them null; only createdDate can be set
     * afterwards, through its setter.
     */
    private MyAssignmentsItem(Builder builder) {
        setObservationId(builder.observationId);
        setClientSiteId(builder.clientSiteId);
        setTitle(builder.title);
        setDescription(builder.description);
        setFromUserId(builder.fromUserId);
        setFromUserUrl(builder.fromUserUrl);
        setAssignedDate(builder.assignedDate);
        setToUserId(builder.toUserId);
        setStartDate(builder.startDate);
        setEndDate(builder.endDate);
        setDueDate(builder.dueDate);
        setSla(builder.sla);
        setStatus(builder.status);
        setReadStatus(builder.readStatus);
        setPercentCompleted(builder.percentCompleted);
        setObservationType(builder.observationType);
        setHazardRating(builder.hazardRating);
        setAddressLine1(builder.addressLine1);
        setAddressLine2(builder.addressLine2);
        setAddressCity(builder.addressCity);
        setAddressState(builder.addressState);
        setAddressCountry(builder.addressCountry);
    }

    public String getObservationId() {
        return observationId;
    }

    public void setObservationId(String observationId) {
        this.observationId = observationId;
    }

    public String getClientSiteId() {
        return clientSiteId;
    }

    public void setClientSiteId(String clientSiteId) {
        this.clientSiteId = clientSiteId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserUrl() {
        return fromUserUrl;
    }

    public void setFromUserUrl(String fromUserUrl) {
        this.fromUserUrl = fromUserUrl;
    }

    public String getAssignedDate() {
        return assignedDate;
    }

    public void setAssignedDate(String assignedDate) {
        this.assignedDate = assignedDate;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getSla() {
        return sla;
    }

    public void setSla(String sla) {
        this.sla = sla;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getPercentCompleted() {
        return percentCompleted;
    }

    /**
     * latitude and longitude have getters but no setters, so only deserialization or reflection
     * can fill them.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setPercentCompleted(String percentCompleted) {
        this.percentCompleted = percentCompleted;
    }

    public String getObservationType() {
        return observationType;
    }

    public void setObservationType(String observationType) {
        this.observationType = observationType;
    }

    public String getHazardRating() {
        return hazardRating;
    }

    public void setHazardRating(String hazardRating) {
        this.hazardRating = hazardRating;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressState() {
        return addressState;
    }

    public void setAddressState(String addressState) {
        this.addressState = addressState;
    }

    public String getAddressCountry() {
        return addressCountry;
    }

    public void setAddressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
    }

    /**
     * createdDate is the only field that has a setter but no matching Builder method.
     */
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }


    /**
     * Builder mirrors the twenty-two copied fields. It is a separate mutable object, so one
     * Builder can build several items, each taking the values staged at the moment build() is
     * called.
     */
    public static final class Builder {
        private String observationId;
        private String clientSiteId;
        private String title;
        private String description;
        private String fromUserId;
        private String fromUserUrl;
        private String assignedDate;
        private String toUserId;
        private String startDate;
        private String endDate;
        private String dueDate;
        private String sla;
        private String status;
        private String readStatus;
        private String percentCompleted;
        private String observationType;
        private String hazardRating;
        private String addressLine1;
        private String addressLine2;
        private String addressCity;
        private String addressState;
        private String addressCountry;

        public Builder() {
        }

        /**
         * Each with-method stores its value and returns this builder so calls can be chained;
         * calling one twice keeps the last value, and a null argument leaves the field null.
         */
        public Builder withObservationId(String val) {
            observationId = val;
            return this;
        }

        public Builder withClientSiteId(String val) {
            clientSiteId = val;
            return this;
        }

        public Builder withTitle(String val) {
            title = val;
            return this;
        }

        public Builder withDescription(String val) {
            description = val;
            return this;
        }

        public Builder withFromUserId(String val) {
            fromUserId = val;
            return this;
        }

        public Builder withFromUserUrl(String val) {
            fromUserUrl = val;
            return this;
        }

        public Builder withAssignedDate(String val) {
            assignedDate = val;
            return this;
        }

        public Builder withToUserId(String val) {
            toUserId = val;
            return this;
        }

        public Builder withStartDate(String val) {
            startDate = val;
            return this;
        }

        public Builder withEndDate(String val) {
            endDate = val;
            return this;
        }

        public Builder withDueDate(String val) {
            dueDate = val;
            return this;
        }

        public Builder withSla(String val) {
            sla = val;
            return this;
        }

        public Builder withStatus(String val) {
            status = val;
            return this;
        }

        public Builder withReadStatus(String val) {
            readStatus = val;
            return this;
        }

        public Builder withPercentCompleted(String val) {
            percentCompleted = val;
            return this;
        }

        public Builder withObservationType(String val) {
            observationType = val;
            return this;
        }

        public Builder withHazardRating(String val) {
            hazardRating = val;
            return this;
        }

        public Builder withAddressLine1(String val) {
            addressLine1 = val;
            return this;
        }

        public Builder withAddressLine2(String val) {
            addressLine2 = val;
            return this;
        }

        public Builder withAddressCity(String val) {
            addressCity = val;
            return this;
        }

        public Builder withAddressState(String val) {
            addressState = val;
            return this;
        }

        public Builder withAddressCountry(String val) {
            addressCountry = val;
            return this;
        }

        /**
         * build() also works on an untouched Builder, giving an item whose fields are all null.
         */
        public MyAssignmentsItem build() {
            return new MyAssignmentsItem(this);
        }
    }


}
