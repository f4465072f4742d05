/*
 * Stores one incident record as a Realm object, built either from a server Tag or from a Builder.
 * Every public getter and setter goes through the matching realmGet$/realmSet$ method, which reads
 * or writes the backing field, so both ways of building a bean end in the same accessors. The Tag
 * constructor maps the server's tag type string to a bean type and resource type pair, and marks
 * the record as already sent to the server. The Builder collects values in its own fields and
 * passes itself to a private constructor that copies them through the public setters.
 */
package com.bravotro.stringbean.db.models;

import android.support.annotation.IntDef;

import com.bravotro.lib.db.realm.MaatayimRealmObject;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.libraries.Tag;

import io.realm.IncidentBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;

/**
 * Realm persists the private fields below. The implemented interfaces require the
 * realmGet$/realmSet$ pairs, including four library-id fields that have no public getter or
 * setter.
 */
public class IncidentBean extends RealmObject implements MaatayimRealmObject, IncidentBeanRealmProxyInterface {

    /**
     * Resource type codes, checked at compile time through ResourceTypeEnum. AUDIO and IMAGE use
     * the same values, 1 and 2, as the matching bean types.
     */
    public static final int RESOURCE_TYPE_NO_RESOURCE = 0;
    public static final int RESOURCE_TYPE_AUDIO = 1;
    public static final int RESOURCE_TYPE_IMAGE = 2;

    /**
     * Bean type codes, checked through BeanTypeEnum. The Tag constructor produces each of these
     * except BEAN_TYPE_SIGNATURE, which can only arrive through setBeanType or
     * Builder.withBeanType.
     */
    public static final int BEAN_TYPE_TEXT = 0;
    public static final int BEAN_TYPE_AUDIO = 1;
    public static final int BEAN_TYPE_IMAGE = 2;
    public static final int BEAN_TYPE_QR = 3;
    public static final int BEAN_TYPE_SB_INCIDENT = 4;
    public static final int BEAN_TYPE_SB_ASSIGNMENT = 5;
    public static final int BEAN_TYPE_SIGNATURE = 6;

    /**
     * Realm allows one stored object per primary key value. Neither the Tag constructor nor the
     * no-argument constructor assigns it, so it stays 0 until setId or Builder.withId supplies a
     * value.
     */
    @PrimaryKey
    private long id;
    private String title;
    private long uploaderId;
    private String uploaderPhotoUrl;
    /**
     * Filled by the Tag constructor from the server date string. It stays 0 when that conversion
     * throws ParseException.
     */
    private long createdDate;
    private long uploadedDate;
    private int beanType;
    /**
     * Holds a RESOURCE_TYPE_* code that the Tag constructor sets together with beanType. Only the
     * audio and image pairs also carry a resourceUrl.
     */
    private int resourceType;
    private double completedLongitude;
    private double completedLatitude;
    /**
     * True for every bean built from a Tag. A Builder-built bean takes whatever withSentToServer
     * gave, which is false by default.
     */
    private boolean sentToServer;
    private String locationAvailabilityString;
    /**
     * Set only for audio tags, from the tag's duration string, and 0 when that string is null.
     */
    private int mediaDuration;
    private String tagId;
    private String tagKey;
    private String resourceUrl;
    private String resourceLocalPath;
    /**
     * Set from the tag's sub library id for sb_incident and sb_assignment tags only, and null for
     * every other type.
     */
    private String innerStringBeanID;
    private String sbLibraryId;
    /**
     * No constructor here assigns these four fields; they are read and written only through their
     * realmGet$/realmSet$ methods.
     */
    private String origStringbeanLibraryId;
    private String origStringbeanLibraryTagId;
    private String srcStringbeanLibraryId;
    private String srcStringbeanLibraryTagId;

    /**
     * Copies each Builder value through the public setters. uploadedDate and the orig/src library
     * fields are not taken from the Builder here, and sbLibraryId is set through setSbLibraryId.
     */
    private IncidentBean(Builder tBuilder) {
        // Each value goes through its public setter rather than straight to the field, so every
        // write passes through the realmSet$ methods.
        this.setId(tBuilder.id);
        this.setTitle(tBuilder.title);
        this.setUploaderId(tBuilder.uploaderId);
        this.setUploaderPhotoUrl(tBuilder.uploaderPhotoUrl);
        this.setCreatedDate(tBuilder.createdDate);
        this.setUploadedDate(tBuilder.uploadedDate);
        this.setBeanType(tBuilder.beanType);
        this.setResourceType(tBuilder.resourceType);
        this.setCompletedLongitude(tBuilder.completedLongitude);
        this.setCompletedLatitude(tBuilder.completedLatitude);
        this.setSentToServer(tBuilder.sentToServer);
        this.setTagId(tBuilder.tagId);
        this.setSbLibraryId(tBuilder.sbLibraryId);
        this.setTagKey(tBuilder.tagKey);
        this.setResourceUrl(tBuilder.resourceUrl);
        this.setResourceLocalPath(tBuilder.resourceLocalPath);
        this.setLocationAvailabilityString(tBuilder.locationAvailabilityString);
        this.setInnerStringBeanID(tBuilder.innerStringBeanID);
        this.setMediaDuration(tBuilder.mediaDuration);
    }

    /**
     * Realm needs a public no-argument constructor to create instances. All fields keep Java
     * defaults here: 0, 0.0, false or null.
     */
    public IncidentBean() {
    }

    /**
     * Create {@link IncidentBean} object from server {@link Tag} object
     * @param tag    required value.
     */
    public IncidentBean(Tag tag) {

        // The title is copied as given, so a null tag title stays null.
        setTitle(tag.getTitle());
        // created_by arrives as a numeric string: "42" becomes 42L and null becomes 0L, while
        // non-numeric text throws NumberFormatException out of the constructor.
        setUploaderId(tag.getCreated_by() != null ? Long.valueOf(tag.getCreated_by()) : 0L);
        // A missing creator photo falls back to a fixed default avatar address, so after this line
        // the field is null only if the tag itself reports no URL and the fallback is skipped,
        // which it never is.
        setUploaderPhotoUrl(tag.getCreate_user_url() != null ? tag.getCreate_user_url() : "https://www.timeshighereducation.com/sites/default/files/byline_photos/default-avatar.png");
        try {
            // The helper is passed 0 as its fallback. If it throws ParseException, the trace is
            // printed and construction carries on with createdDate left at 0.
            setCreatedDate(NetworkUtils.convertServerDateToMillisOrDefaultOrThrow(tag.getCreatedDate(), 0));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Coordinates also arrive as strings: "32.5" parses to 32.5 and null gives 0.0 for that
        // axis, while unparsable text throws NumberFormatException.
        setCompletedLongitude(tag.getLongitude() != null ? Double.valueOf(tag.getLongitude()) : 0d);
        setCompletedLatitude(tag.getLatitude() != null ? Double.valueOf(tag.getLatitude()) : 0d);
        // The accuracy value is stored as given, with no null check or parsing.
        setLocationAvailabilityString(tag.getLocationAccuracy());

        // assign correct BeanType and ResourceType
        switch (tag.getTagType()) {
            case "text":
            default:
                setBeanType(IncidentBean.BEAN_TYPE_TEXT);
                setResourceType(IncidentBean.RESOURCE_TYPE_NO_RESOURCE);
                break;
            // Audio sets bean and resource type both to 1, parses the duration ("12" becomes 12,
            // null becomes 0) and keeps the remote URL. resourceLocalPath stays null.
            case "audio":
                setBeanType(IncidentBean.BEAN_TYPE_AUDIO);
                setResourceType(IncidentBean.RESOURCE_TYPE_AUDIO);
                setMediaDuration(tag.getObjDuration() != null ? Integer.valueOf(tag.getObjDuration()) : 0);
                setResourceUrl(tag.getObjUrl());
                break;
            // Image sets both types to 2 and keeps the remote URL, but leaves mediaDuration at 0.
            case "image":
                setBeanType(IncidentBean.BEAN_TYPE_IMAGE);
                setResourceType(IncidentBean.RESOURCE_TYPE_IMAGE);
                setResourceUrl(tag.getObjUrl());
                break;
            case "qr":
                setBeanType(IncidentBean.BEAN_TYPE_QR);
                setResourceType(IncidentBean.RESOURCE_TYPE_NO_RESOURCE);
                break;
            // sb_incident and sb_assignment differ only in bean type, 4 versus 5. Both copy the
            // sub library id and carry no resource.
            case "sb_incident":
                setBeanType(IncidentBean.BEAN_TYPE_SB_INCIDENT);
                setResourceType(IncidentBean.RESOURCE_TYPE_NO_RESOURCE);
                setInnerStringBeanID(tag.getSubSbLibraryId());
                break;
            case "sb_assignment":
                setBeanType(IncidentBean.BEAN_TYPE_SB_ASSIGNMENT);
                setResourceType(IncidentBean.RESOURCE_TYPE_NO_RESOURCE);
                setInnerStringBeanID(tag.getSubSbLibraryId());
                break;
        }

        // for incidents that coming this way -->  this mean it has already successfully uploaded.
        setSentToServer(true);
        // Tag id and key are copied after the switch, so every tag type gets them, whichever
        // branch ran.
        setTagId(tag.getTagId());
        setTagKey(tag.getTagKey());
    }

    /**
     * Overrides an interface method; the id goes through the Realm accessor like every other
     * field.
     */
    @Override
    public long getId() {
        return realmGet$id();
    }

    @Override
    public void setId(long id) {
        realmSet$id(id);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public long getUploaderId() {
        return realmGet$uploaderId();
    }

    public void setUploaderId(long uploaderId) {
        realmSet$uploaderId(uploaderId);
    }

    public long getCreatedDate() {
        return realmGet$createdDate();
    }

    public void setCreatedDate(long createdDate) {
        realmSet$createdDate(createdDate);
    }

    public long getUploadedDate() {
        return realmGet$uploadedDate();
    }

    public void setUploadedDate(long uploadedDate) {
        realmSet$uploadedDate(uploadedDate);
    }

    /**
     * The annotation lets lint flag an int outside the listed codes. At run time any int is
     * returned or stored unchanged.
     */
    @BeanTypeEnum
    public int getBeanType() {
        return realmGet$beanType();
    }

    public void setBeanType(@BeanTypeEnum int beanType) {
        realmSet$beanType(beanType);
    }

    @ResourceTypeEnum
    public int getResourceType() {
        return realmGet$resourceType();
    }

    public void setResourceType(@ResourceTypeEnum int resourceType) {
        realmSet$resourceType(resourceType);
    }

    public double getCompletedLongitude() {
        return realmGet$completedLongitude();
    }

    public void setCompletedLongitude(double completedLongitude) {
        realmSet$completedLongitude(completedLongitude);
    }

    public double getCompletedLatitude() {
        return realmGet$completedLatitude();
    }

    public void setCompletedLatitude(double completedLatitude) {
        realmSet$completedLatitude(completedLatitude);
    }

    public boolean isSentToServer() {
        return realmGet$sentToServer();
    }

    public void setSentToServer(boolean sentToServer) {
        realmSet$sentToServer(sentToServer);
    }

    /**
     * Holds the tag's location accuracy string for beans built from a Tag.
     */
    public String getLocationAvailabilityString() {
        return realmGet$locationAvailabilityString();
    }

    public void setLocationAvailabilityString(String locationAvailabilityString) {
        realmSet$locationAvailabilityString(locationAvailabilityString);
    }

    public String getInnerStringBeanID() {
        return realmGet$innerStringBeanID();
    }

    public void setInnerStringBeanID(String innerStringBeanID) {
        realmSet$innerStringBeanID(innerStringBeanID);
    }

    public int getMediaDuration() {
        return realmGet$mediaDuration();
    }

    public void setMediaDuration(int mediaDuration) {
        realmSet$mediaDuration(mediaDuration);
    }

    public String getTagId() {
        return realmGet$tagId();
    }

    public void setTagId(String tagId) {
        realmSet$tagId(tagId);
    }

    /**
     * Only the Builder path sets this; the Tag constructor leaves it null.
     */
    public void setSbLibraryId(String sbLibraryId) {
        realmSet$sbLibraryId(sbLibraryId);
    }

    public String getSbLibraryId() {
        return realmGet$sbLibraryId();
    }

    public String getTagKey() {
        return realmGet$tagKey();
    }

    public void setTagKey(String tagKey) {
        realmSet$tagKey(tagKey);
    }

    public String getResourceUrl() {
        return realmGet$resourceUrl();
    }

    public void setResourceUrl(String resourceUrl) {
        realmSet$resourceUrl(resourceUrl);
    }

    public String getResourceLocalPath() {
        return realmGet$resourceLocalPath();
    }

    public void setResourceLocalPath(String resourceLocalPath) {
        realmSet$resourceLocalPath(resourceLocalPath);
    }

    public String getUploaderPhotoUrl() {
        return realmGet$uploaderPhotoUrl();
    }

    public void setUploaderPhotoUrl(String uploaderPhotoUrl) {
        realmSet$uploaderPhotoUrl(uploaderPhotoUrl);
    }

    /**
     * SOURCE retention means these annotations exist only for compile-time checks and are dropped
     * from the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BEAN_TYPE_TEXT, BEAN_TYPE_AUDIO, BEAN_TYPE_IMAGE, BEAN_TYPE_QR, BEAN_TYPE_SB_INCIDENT, BEAN_TYPE_SB_ASSIGNMENT, BEAN_TYPE_SIGNATURE})
    public @interface BeanTypeEnum {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RESOURCE_TYPE_NO_RESOURCE, RESOURCE_TYPE_AUDIO, RESOURCE_TYPE_IMAGE})
    public @interface ResourceTypeEnum {
    }

    /**
     * These accessors read and write the fields directly. Realm's generated proxy subclass
     * overrides them for managed objects, which is why the public accessors call them instead of
     * touching the fields.
     */
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public long realmGet$uploaderId() {
        return uploaderId;
    }

    @Override
    public void realmSet$uploaderId(long uploaderId) {
        this.uploaderId = uploaderId;
    }

    @Override
    public String realmGet$uploaderPhotoUrl() {
        return uploaderPhotoUrl;
    }

    @Override
    public void realmSet$uploaderPhotoUrl(String uploaderPhotoUrl) {
        this.uploaderPhotoUrl = uploaderPhotoUrl;
    }

    @Override
    public long realmGet$createdDate() {
        return createdDate;
    }

    @Override
    public void realmSet$createdDate(long createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public long realmGet$uploadedDate() {
        return uploadedDate;
    }

    @Override
    public void realmSet$uploadedDate(long uploadedDate) {
        this.uploadedDate = uploadedDate;
    }

    @Override
    public int realmGet$beanType() {
        return beanType;
    }

    @Override
    public void realmSet$beanType(int beanType) {
        this.beanType = beanType;
    }

    @Override
    public int realmGet$resourceType() {
        return resourceType;
    }

    @Override
    public void realmSet$resourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public double realmGet$completedLongitude() {
        return completedLongitude;
    }

    @Override
    public void realmSet$completedLongitude(double completedLongitude) {
        this.completedLongitude = completedLongitude;
    }

    @Override
    public double realmGet$completedLatitude() {
        return completedLatitude;
    }

    @Override
    public void realmSet$completedLatitude(double completedLatitude) {
        this.completedLatitude = completedLatitude;
    }

    @Override
    public boolean realmGet$sentToServer() {
        return sentToServer;
    }

    @Override
    public void realmSet$sentToServer(boolean sentToServer) {
        this.sentToServer = sentToServer;
    }

    @Override
    public String realmGet$locationAvailabilityString() {
        return locationAvailabilityString;
    }

    @Override
    public void realmSet$locationAvailabilityString(String locationAvailabilityString) {
        this.locationAvailabilityString = locationAvailabilityString;
    }

    @Override
    public String realmGet$innerStringBeanID() {
        return innerStringBeanID;
    }

    @Override
    public void realmSet$innerStringBeanID(String innerStringBeanID) {
        this.innerStringBeanID = innerStringBeanID;
    }

    @Override
    public int realmGet$mediaDuration() {
        return mediaDuration;
    }

    @Override
    public void realmSet$mediaDuration(int mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    @Override
    public String realmGet$tagId() {
        return tagId;
    }

    @Override
    public void realmSet$tagId(String tagId) {
        this.tagId = tagId;
    }

    @Override
    public String realmGet$sbLibraryId() {
        return sbLibraryId;
    }

    @Override
    public void realmSet$sbLibraryId(String sbLibraryId) {
        this.sbLibraryId = sbLibraryId;
    }

    @Override
    public String realmGet$tagKey() {
        return tagKey;
    }

    @Override
    public void realmSet$tagKey(String tagKey) {
        this.tagKey = tagKey;
    }

    @Override
    public String realmGet$resourceUrl() {
        return resourceUrl;
    }

    @Override
    public void realmSet$resourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    @Override
    public String realmGet$resourceLocalPath() {
        return resourceLocalPath;
    }

    @Override
    public void realmSet$resourceLocalPath(String resourceLocalPath) {
        this.resourceLocalPath = resourceLocalPath;
    }

    /**
     * The orig and src library fields below have only these accessors, so callers reach them
     * through the Realm proxy interface.
     */
    @Override
    public String realmGet$origStringbeanLibraryId() {
        return origStringbeanLibraryId;
    }

    @Override
    public void realmSet$origStringbeanLibraryId(String origStringbeanLibraryId) {
        this.origStringbeanLibraryId = origStringbeanLibraryId;
    }

    @Override
    public String realmGet$origStringbeanLibraryTagId() {
        return origStringbeanLibraryTagId;
    }

    @Override
    public void realmSet$origStringbeanLibraryTagId(String origStringbeanLibraryTagId) {
        this.origStringbeanLibraryTagId = origStringbeanLibraryTagId;
    }

    @Override
    public String realmGet$srcStringbeanLibraryId() {
        return srcStringbeanLibraryId;
    }

    @Override
    public void realmSet$srcStringbeanLibraryId(String srcStringbeanLibraryId) {
        this.srcStringbeanLibraryId = srcStringbeanLibraryId;
    }

    @Override
    public String realmGet$srcStringbeanLibraryTagId() {
        return srcStringbeanLibraryTagId;
    }

    @Override
    public void realmSet$srcStringbeanLibraryTagId(String srcStringbeanLibraryTagId) {
        this.srcStringbeanLibraryTagId = srcStringbeanLibraryTagId;
    }

    /**
     * Collects bean values in its own fields, which default to 0, false or null, and turns them
     * into an IncidentBean through build.
     */
    public static final class Builder {
        private long id;
        private String title;
        private long uploaderId;
        public String uploaderPhotoUrl;
        private long createdDate;
        private long uploadedDate;
        private int beanType;
        private int resourceType;
        private double completedLongitude;
        private double completedLatitude;
        private boolean sentToServer;
        private String tagId;
        private String sbLibraryId;
        private String tagKey;
        private String resourceUrl;
        private String resourceLocalPath;
        private String locationAvailabilityString;
        private String innerStringBeanID;
        private int mediaDuration;

        public Builder() {
        }

        /**
         * Each withX method overwrites one value and returns this, so calls can be chained.
         * Calling the same method twice keeps the last value.
         */
        public Builder withId(long val) {
            id = val;
            return this;
        }

        public Builder withTitle(String val) {
            title = val;
            return this;
        }

        public Builder withUploaderId(long val) {
            uploaderId = val;
            return this;
        }

        /**
         * Sets the Builder field that withUploaderPhotoUrl and the bean constructor both use.
         */
        public Builder withUploaderPhotoUrl(String val) {
            uploaderPhotoUrl = val;
            return this;
        }

        public Builder withCreatedDate(long val) {
            createdDate = val;
            return this;
        }

        public Builder withUploadedDate(long val) {
            uploadedDate = val;
            return this;
        }

        /**
         * No range check is made here, so any int reaches setBeanType unchanged.
         */
        public Builder withBeanType(int val) {
            beanType = val;
            return this;
        }

        public Builder withResourceType(int val) {
            resourceType = val;
            return this;
        }

        public Builder withCompletedLongitude(double val) {
            completedLongitude = val;
            return this;
        }

        public Builder withCompletedLatitude(double val) {
            completedLatitude = val;
            return this;
        }

        public Builder withSentToServer(boolean val) {
            sentToServer = val;
            return this;
        }

        public Builder withTagId(String val) {
            tagId = val;
            return this;
        }

        public Builder withSbLibraryId(String val) {
            sbLibraryId = val;
            return this;
        }

        public Builder withTagKey(String val) {
            tagKey = val;
            return this;
        }

        public Builder withResourceUrl(String val) {
            resourceUrl = val;
            return this;
        }

        public Builder withResourceLocalPath(String val) {
            resourceLocalPath = val;
            return this;
        }

        public Builder withLocationAvailabilityString(String val) {
            locationAvailabilityString = val;
            return this;
        }

        public Builder withInnerStringBeanID(String val) {
            innerStringBeanID = val;
            return this;
        }

        public Builder withMediaDuration(int val) {
            mediaDuration = val;
            return this;
        }

        /**
         * Each call creates a new, unmanaged bean from the current values, so one Builder can
         * produce several beans. Later withX calls do not change beans already built.
         */
        public IncidentBean build() {
            return new IncidentBean(this);
        }
    }
}
