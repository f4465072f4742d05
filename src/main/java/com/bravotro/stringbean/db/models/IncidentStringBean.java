/*
 * Holds one incident record as a Realm-persisted object: text fields, a coordinate pair with an
 * accuracy string, creation and publish times, sharing and upload flags, and a comma-separated
 * list of child ids. Instances come from the no-argument constructor, a field-by-field copy of
 * another instance, a library item, or the nested Builder; every path first sets the share method
 * to cloud. The share method and the publish recipients share state: storing non-null recipients
 * through the setter switches sharing to users. Child ids are kept as one string, which addBean
 * extends and getBeanIds parses back into numbers.
 */
package com.bravotro.stringbean.db.models;

import com.bravotro.lib.db.realm.MaatayimRealmObject;
import com.bravotro.stringbean.network.domain.libraries.LibraryItemInFlow;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Realm stores each non-static field as a column, so the constants below are not persisted.
 */
public class IncidentStringBean extends RealmObject implements MaatayimRealmObject {
    /**
     * Values kept in shareMethod; SHARE_TO_USERS is set when recipients are stored, SHARE_TO_CLOUD
     * is the default in every constructor and in the Builder.
     */
    public static final int SHARE_TO_USERS = 0;
    public static final int SHARE_TO_CLOUD = 1;
    public static final String READ_STATUS_NEW = "new";

    /**
     * Realm keeps this key unique across stored objects; the copy constructor carries it over, so
     * a copy has the same key as its source.
     */
    @PrimaryKey
    private long id;
    private long filterId;
    private String title;
    private String details;
    private String info;
    private double mainLongitude;
    private double mainLatitude;
    private String accuracy;
    private long dateCreated;
    private long publishDate;
    // comma-separated ids of child beans
    private String childBeans;
    private String address;
    private int shareMethod;
    private boolean read;
    private boolean published;
    private short hazardRating;
    private boolean uploaded;
    private String status;
    private String libId;
    private String clientSiteId;
    private String clientId;
    private String publishRecipients;
    private String srcStringbeanLibraryId;
    private String origStringbeanLibraryId;
    private String uploaderId;

    /**
     * Realm needs a public no-argument constructor to create managed instances; the only value set
     * here is the cloud share method.
     */
    public IncidentStringBean() {
        setShareMethod(SHARE_TO_CLOUD);
    }

    /**
     * Because setShareMethod runs after setPublishRecipients, the Builder's shareMethod (cloud
     * unless withShareMethod was called) is the one that stays, even when recipients were given.
     * Null recipients from the Builder are ignored by the setter and leave the field null.
     */
    private IncidentStringBean(Builder builder) {
        setShareMethod(SHARE_TO_CLOUD);
        setId(builder.id);
        setFilterId(builder.filterId);
        setTitle(builder.title);
        setDetails(builder.details);
        setClientId(builder.clientId);
        setInfo(builder.info);
        setMainLongitude(builder.mainLongitude);
        setMainLatitude(builder.mainLatitude);
        setPublishDate(builder.publishDate);
        setPublishRecipients(builder.publishRecipients);
        setLibId(builder.libId);
        setDateCreated(builder.dateCreated);
        setChildBeans(builder.childBeans);
        setAddress(builder.address);
        setShareMethod(builder.shareMethod);
        setRead(builder.read);
        setClientSiteId(builder.clientSiteId);
        setStatus(builder.status);
        setHazardRating(builder.hazardRating);
        setUploaded(builder.uploaded);
        setPublished(builder.published);
        setAccuracy(builder.accuracy);
        setUploaderId(builder.uploaderId);
    }

    /**
     * Assigns fields directly instead of calling setters, so setPublishRecipients does not run and
     * the source's shareMethod is copied as it stands. String fields are shared references, which
     * is harmless because strings are immutable.
     */
    public IncidentStringBean(IncidentStringBean incidentStringbean) {
        setShareMethod(SHARE_TO_CLOUD);
        this.id = incidentStringbean.id;
        this.filterId = incidentStringbean.filterId;
        this.libId = incidentStringbean.libId;
        this.title = incidentStringbean.title;
        this.details = incidentStringbean.details;
        this.info = incidentStringbean.info;
        this.mainLongitude = incidentStringbean.mainLongitude;
        this.mainLatitude = incidentStringbean.mainLatitude;
        this.accuracy = incidentStringbean.accuracy;
        this.publishDate = incidentStringbean.publishDate;
        this.publishRecipients = incidentStringbean.publishRecipients;
        this.dateCreated = incidentStringbean.dateCreated;
        this.childBeans = incidentStringbean.childBeans;
        this.address = incidentStringbean.address;
        this.shareMethod = incidentStringbean.shareMethod;
        this.read = incidentStringbean.read;
        this.clientSiteId = incidentStringbean.clientSiteId;
        this.status = incidentStringbean.status;
        this.hazardRating = incidentStringbean.hazardRating;
        this.uploaded = incidentStringbean.uploaded;
        this.published = incidentStringbean.published;
        this.uploaderId = incidentStringbean.uploaderId;
        this.clientId = incidentStringbean.clientId;
    }

    /**
     * Only title, details and library id come from the item; the record is marked as already
     * uploaded and published, and every other field keeps its Java default (id 0, null strings,
     * zero coordinates).
     */
    public IncidentStringBean(LibraryItemInFlow stringbeanLibraryItem) {
        setShareMethod(SHARE_TO_CLOUD);
        title = stringbeanLibraryItem.getLibTitle();
        details = stringbeanLibraryItem.getLibDesc();
        libId = stringbeanLibraryItem.getLibId();
        uploaded = true;
        published = true;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public String getLibId() {
        return libId;
    }

    public void setLibId(String libId) {
        this.libId = libId;
    }

    /**
     * Implements the id accessors required by MaatayimRealmObject, reading and writing the primary
     * key.
     */
    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public long getFilterId() {
        return filterId;
    }

    public void setFilterId(long filterId) {
        this.filterId = filterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public double getMainLongitude() {
        return mainLongitude;
    }


    public void setMainLongitude(double mainLongitude) {
        this.mainLongitude = mainLongitude;
    }

    public double getMainLatitude() {
        return mainLatitude;
    }

    public void setMainLatitude(double mainLatitude) {
        this.mainLatitude = mainLatitude;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getChildBeans() {
        return childBeans;
    }

    public void setChildBeans(String childBeans) {
        this.childBeans = childBeans;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getShareMethod() {
        return shareMethod;
    }

    public void setShareMethod(int shareMethod) {
        this.shareMethod = shareMethod;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getClientSiteId() {
        return clientSiteId;
    }

    public void setClientSiteId(String clientSiteId) {
        this.clientSiteId = clientSiteId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public short getHazardRating() {
        return hazardRating;
    }

    public void setHazardRating(short hazardRating) {
        this.hazardRating = hazardRating;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public String getPublishRecipients() {
        return publishRecipients;
    }

    /**
     * A null argument is ignored, so an existing recipient list can't be cleared through this
     * setter. A non-null value, even an empty string, also switches shareMethod to SHARE_TO_USERS.
     */
    public void setPublishRecipients(String publishRecipients) {
        if (publishRecipients != null) {
            this.publishRecipients = publishRecipients;
            shareMethod = IncidentStringBean.SHARE_TO_USERS;
        }
    }

    /**
     * Returns null when no child ids were ever set, and an empty list for an empty string, so
     * callers can tell "unset" from "none". Example: "3,7" gives [3, 7].
     */
    public List<Long> getBeanIds() {
        if (childBeans == null) {
            return null;
        }
        List<Long> beans = new ArrayList<>();
        if (!childBeans.equals("")) {
            // String.split drops trailing empty pieces, so "3," yields just 3, but an inner empty
            // piece as in "3,,7" reaches Long.valueOf and throws NumberFormatException, as does
            // any non-numeric piece.
            String[] beanIds = childBeans.split(",");
            for (String beanId : beanIds) {
                beans.add(Long.valueOf(beanId));
            }
        }
        return beans;
    }

    /**
     * Appends one id to the comma-separated string without checking for duplicates, so adding 3 to
     * "3" gives "3,3".
     */
    public void addBean(long bean_id) {
        // No comma before the first id: a null or empty list becomes "5" after adding 5, while "3"
        // becomes "3,5".
        String separator = (childBeans == null || childBeans.equals("")) ? "" : ",";
        childBeans = (childBeans == null ? "" : childBeans) + separator + bean_id;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    /**
     * Collects values through chained with-calls and hands them to the private constructor in
     * build(); fields not set keep Java defaults, except shareMethod.
     */
    public static final class Builder {
        private long id;
        private long filterId;
        private String title;
        private String details;
        private String info;
        private double mainLongitude;
        private double mainLatitude;
        private String accuracy;
        private long publishDate;
        private String publishRecipients;
        private String libId;
        private long dateCreated;
        private String childBeans;
        private String address;
        /**
         * Default matches the outer constructors so a Builder that never calls withShareMethod
         * yields a cloud-shared record.
         */
        private int shareMethod = IncidentStringBean.SHARE_TO_CLOUD;
        private boolean read;
        private String clientSiteId;
        private String status;
        private short hazardRating;
        private boolean uploaded;
        private boolean published;
        private String clientId;
        private String uploaderId;

        public Builder() {
        }

        public Builder withId(long val) {
            id = val;
            return this;
        }

        public Builder withFilterId(long val) {
            filterId = val;
            return this;
        }

        public Builder withTitle(String val) {
            title = val;
            return this;
        }

        public Builder withDetails(String val) {
            details = val;
            return this;
        }

        public Builder withInfo(String val) {
            info = val;
            return this;
        }

        public Builder withMainLongitude(double val) {
            mainLongitude = val;
            return this;
        }

        public Builder withMainLatitude(double val) {
            mainLatitude = val;
            return this;
        }

        public Builder withPublishDate(long val) {
            publishDate = val;
            return this;
        }

        /**
         * Setting recipients here does not by itself switch the built record to user sharing,
         * because the private constructor applies shareMethod afterwards; call withShareMethod
         * with SHARE_TO_USERS as well.
         */
        public Builder withPublishRecipients(String val) {
            publishRecipients = val;
            return this;
        }

        public Builder withLibId(String val) {
            libId = val;
            return this;
        }

        public Builder withDateCreated(long val) {
            dateCreated = val;
            return this;
        }

        /**
         * Expects the same comma-separated id format that getBeanIds parses; the string is stored
         * as given without validation.
         */
        public Builder withChildBeans(String val) {
            childBeans = val;
            return this;
        }

        public Builder withAddress(String val) {
            address = val;
            return this;
        }

        public Builder withShareMethod(int val) {
            shareMethod = val;
            return this;
        }

        public Builder withRead(boolean val) {
            read = val;
            return this;
        }

        public Builder withClientSiteId(String val) {
            clientSiteId = val;
            return this;
        }

        public Builder withStatus(String val) {
            status = val;
            return this;
        }

        /**
         * Stored as a short, so values outside -32768 to 32767 must be narrowed by the caller
         * before reaching here.
         */
        public Builder withHazardRating(short val) {
            hazardRating = val;
            return this;
        }

        public Builder withUploaded(boolean val) {
            uploaded = val;
            return this;
        }

        public Builder withPublished(boolean val) {
            published = val;
            return this;
        }

        public Builder withAccuracy(String val) {
            accuracy = val;
            return this;
        }

        public Builder withClientId(String val) {
            clientId = val;
            return this;
        }

        public Builder withUploaderId(String val) {
            uploaderId = val;
            return this;
        }

        /**
         * Each call creates a new instance from the Builder's current values, so one Builder can
         * produce several records and later with-calls do not affect ones already built.
         */
        public IncidentStringBean build() {
            return new IncidentStringBean(this);
        }
    }
}
