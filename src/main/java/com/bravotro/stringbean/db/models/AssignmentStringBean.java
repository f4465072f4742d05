/*
 * Stores one assignment record as a Realm object and turns its raw status, read status, hazard
 * rating and due date into Android drawable, color, string and visibility resource ids for
 * display. Instances come from the empty constructor Realm needs, from the Builder (whose private
 * constructor sends every value through the setters), or as a placeholder built from a
 * LibraryItemInFlow. The public getters and setters go through the realmGet$/realmSet$ accessors,
 * so they work on unmanaged instances and on Realm's managed proxies alike. Two setters also store
 * derived state: setDueDate fills dueDateClockVisibility and setHazardRating fills
 * hazardLevelIconResource, so those fields are current only when written through them.
 */
package com.bravotro.stringbean.db.models;

import android.support.annotation.StringDef;
import android.view.View;

import com.bravotro.lib.db.realm.MaatayimRealmObject;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.network.domain.libraries.LibraryItemInFlow;

import io.realm.AssignmentStringBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class AssignmentStringBean extends RealmObject implements MaatayimRealmObject,
        AssignmentStringBeanRealmProxyInterface {
    /**
     * Separator that getInnerBeanIdsAsLongList splits innerBeanIds on; String.split treats it as a
     * regex, but a comma has no special meaning there.
     */
    public static final String INNER_BEANS_IDS_DELIMITER = ",";

    //fixed constants for status
    public static final String STATUS_NO_STATUS = "default";
    public static final String STATUS_ACCEPTED = "accepted";
    public static final String STATUS_REJECTED = "rejected";
    public static final String STATUS_ASSIGNED = "assigned";
    public static final String STATUS_STARTED = "started";
    public static final String STATUS_COMPLETED = "completed";
    public static final String STATUS_APPROVED = "approved";

    public static final String READ_STATUS_NEW = "new";
    public static final String READ_STATUS_READ = "read";

    /**
     * Keyed by whether the due date is still in the future; getDueDateClockResource reads it for
     * every status except completed and approved.
     */
    private static final Map<Boolean, Integer> lateDrawableMap;
    /**
     * Statuses are paired onto three colors: assigned and accepted share the unstarted color,
     * started and rejected the started color, completed and approved the submitted color.
     */
    private static final Map<String, Integer> statusColorMap;
    private static final Map<String, Integer> statusDisplayTextStringMap;
    /**
     * Read by getReadStatusColorResource, which falls back to the "read" entry for null or unknown
     * values.
     */
    private static final Map<String, Integer> readStatusColorMap;
    /**
     * Keys are boxed Short values, so a lookup only matches when it is passed a short;
     * setHazardRating takes a short parameter, so its lookup boxes to Short and finds the entry.
     */
    private static final Map<Short, Integer> hazardDrawableMap;
    static {
        // fixed constants for hazard level icons
        Map<Short, Integer> icons = new HashMap<>();
        // Rating 0 shares the mid icon with rating 3, so an unset rating (0 by default) still
        // shows a mid-level icon.
        icons.put((short) 0, R.drawable.hazard_mid);
        icons.put((short) 1, R.drawable.hazard_low);
        icons.put((short) 2, R.drawable.hazard_low);
        icons.put((short) 3, R.drawable.hazard_mid);
        icons.put((short) 4, R.drawable.hazard_high);
        icons.put((short) 5, R.drawable.hazard_high);
        // Each filled map is wrapped as unmodifiable before it is stored, so the shared static
        // tables cannot be changed by callers.
        hazardDrawableMap = Collections.unmodifiableMap(icons);

        // the color that indicates sr status
        Map<String, Integer> colorsMap = new HashMap<>();
        colorsMap.put(STATUS_NO_STATUS, R.color.colorSRStatusDefault);
        colorsMap.put(STATUS_ASSIGNED, R.color.colorSRStatusUnstarted);
        colorsMap.put(STATUS_ACCEPTED, R.color.colorSRStatusUnstarted);
        colorsMap.put(STATUS_STARTED, R.color.colorSRStatusStarted);
        colorsMap.put(STATUS_REJECTED, R.color.colorSRStatusStarted);
        colorsMap.put(STATUS_COMPLETED, R.color.colorSRStatusSubmitted);
        colorsMap.put(STATUS_APPROVED, R.color.colorSRStatusSubmitted);
        statusColorMap = Collections.unmodifiableMap(colorsMap);

        // the color that indicates read status
        Map<String, Integer> readStatusColorsMap = new HashMap<>();
        readStatusColorsMap.put(READ_STATUS_NEW, R.color.colorAccent);
        readStatusColorsMap.put(READ_STATUS_READ, R.color.rackley);
        readStatusColorMap = Collections.unmodifiableMap(readStatusColorsMap);

        // the display text of sr status
        Map<String, Integer> displayTextsMap = new HashMap<>();
        displayTextsMap.put(STATUS_NO_STATUS, R.string.sr_status_default);
        // Display text follows the same pairing as the colors: assigned and accepted show the
        // unstarted text, started and rejected the started text, completed and approved the
        // submitted text.
        displayTextsMap.put(STATUS_ASSIGNED, R.string.sr_status_unstarted);
        displayTextsMap.put(STATUS_ACCEPTED, R.string.sr_status_unstarted);
        displayTextsMap.put(STATUS_STARTED, R.string.sr_status_started);
        displayTextsMap.put(STATUS_REJECTED, R.string.sr_status_started);
        displayTextsMap.put(STATUS_COMPLETED, R.string.sr_status_submitted);
        displayTextsMap.put(STATUS_APPROVED, R.string.sr_status_submitted);
        statusDisplayTextStringMap = Collections.unmodifiableMap(displayTextsMap);

        // the due date clock icon
        Map<Boolean, Integer> lateDrawablesMap = new HashMap<>();
        // True means the current time is still before the due date, which selects the on-time
        // icon; false selects the overdue icon.
        lateDrawablesMap.put(true, R.drawable.ic_deadline_ok_15dp_white);
        lateDrawablesMap.put(false, R.drawable.ic_deadline_overdue_15dp_red);
        lateDrawableMap = Collections.unmodifiableMap(lateDrawablesMap);
    }

    /**
     * Realm primary key, so objects with the same id refer to a single stored row.
     */
    @PrimaryKey
    private long id;
    private long filterId;
    private boolean isTopLevel;
    private String title;
    private long creatorId;
    private String fromUserUrl;
    private String details;
    private String longitude;
    private String latitude;
    private String address;
    private long dateAssigned;
    private long dueDate;
    private long startedDate;
    private long allottedTime;
    /**
     * Holds related bean ids as one delimited string, for example "12,34";
     * getInnerBeanIdsAsLongList turns it into numbers.
     */
    private String innerBeanIds;
    private int percentageComplete;
    private long assignmentCompletionApprovedDate;
    private long completedDate;
    private long clientSiteId;
    private String observationId;
    private String enclosingBeanTagKey;
    private String status;
    private String readStatus;
    /**
     * Raw rating; hazardLevelIconResource below is derived from it only when the rating is written
     * through setHazardRating.
     */
    private short hazardRating;
    /**
     * Drawable id looked up in hazardDrawableMap; stays 0 on objects made by the placeholder
     * constructor.
     */
    private int hazardLevelIconResource;
    /**
     * This field and the next one have only the Realm accessors; neither the Builder nor a public
     * getter or setter touches them.
     */
    private String origStringbeanLibraryId;
    private String srcStringbeanLibraryId;
    /**
     * Holds View.VISIBLE or View.GONE as set by setDueDate.
     */
    private int dueDateClockVisibility;
    private long createdDate;

    /**
     * Collects values in plain fields that start at Java defaults (0, false, null); build passes
     * them all through the setters, so unset fields still get derived values, e.g. dueDate 0
     * yields GONE visibility and hazardRating 0 yields the mid hazard icon.
     */
    public static final class Builder {
        private long id;
        private long filterId;
        private boolean isTopLevel;
        private String title;
        private long creatorId;
        private String fromUserUrl;
        private String details;
        private String longitude;
        private String latitude;
        private String address;
        private long dateAssigned;
        private long dueDate;
        private long startedDate;
        private long allottedTime;
        private String innerBeanIds;
        private int percentageComplete;
        private long assignmentCompletionApprovedDate;
        private long completedDate;
        private long clientSiteId;
        private String observationId;
        private String enclosingBeanTagKey;
        private String status;
        private String readStatus;
        private short hazardRating;
        private long createdDate;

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

        public Builder withIsTopLevel(boolean val) {
            isTopLevel = val;
            return this;
        }

        public Builder withTitle(String val) {
            title = val;
            return this;
        }

        public Builder withCreatorId(long val) {
            creatorId = val;
            return this;
        }

        public Builder withFromUserUrl(String val) {
            fromUserUrl = val;
            return this;
        }

        public Builder withDetails(String val) {
            details = val;
            return this;
        }

        public Builder withLongitude(String val) {
            longitude = val;
            return this;
        }

        public Builder withLatitude(String val) {
            latitude = val;
            return this;
        }

        public Builder withAddress(String val) {
            address = val;
            return this;
        }

        public Builder withDateAssigned(long val) {
            dateAssigned = val;
            return this;
        }

        public Builder withDueDate(long val) {
            dueDate = val;
            return this;
        }

        public Builder withStartedDate(long val) {
            startedDate = val;
            return this;
        }

        public Builder withAllottedTime(long val) {
            allottedTime = val;
            return this;
        }

        public Builder withInnerBeanIds(String val) {
            innerBeanIds = val;
            return this;
        }

        public Builder withPercentageComplete(int val) {
            percentageComplete = val;
            return this;
        }

        public Builder withAssignmentCompletionApprovedDate(long val) {
            assignmentCompletionApprovedDate = val;
            return this;
        }

        public Builder withCompletedDate(long val) {
            completedDate = val;
            return this;
        }

        public Builder withClientSiteId(long val) {
            clientSiteId = val;
            return this;
        }

        public Builder withObservationId(String val) {
            observationId = val;
            return this;
        }

        public Builder withEnclosingBeanTagKey(String val) {
            enclosingBeanTagKey = val;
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

        public Builder withHazardRating(short val) {
            hazardRating = val;
            return this;
        }

        public Builder withCreatedDate(long val) {
            createdDate = val;
            return this;
        }

        /**
         * Returns a new unmanaged instance; it is not stored in Realm until it is copied into a
         * Realm.
         */
        public AssignmentStringBean build() {
            return new AssignmentStringBean(this);
        }
    }

    /**
     * Realm needs a public no-argument constructor to create instances when it reads rows.
     */
    public AssignmentStringBean(){
        //do nothing
    }

    /**
     * Creates a placeholder StringBean from the basic data of a library item.
     * @param basicItemData   basic data of the placeholder workItem
     * @param observationId The observationId, may be null
     * @param enclosingBeanTagKey the enclosingBeanTagKey of the enclosing StringBean
     */
    public AssignmentStringBean(LibraryItemInFlow basicItemData, String observationId, String enclosingBeanTagKey){
        // Assigns fields directly instead of through the setters, so id, status, due date, clock
        // visibility and hazard icon keep their defaults of 0 or null.
        this.observationId = observationId;
        this.enclosingBeanTagKey = enclosingBeanTagKey;
        this.title = basicItemData.getLibTitle();
        this.details = basicItemData.getLibDesc();
        // A missing creator becomes 0; otherwise the value is converted with Long.valueOf.
        this.creatorId = basicItemData.getCreatedBy() != null ? Long.valueOf(basicItemData.getCreatedBy()): 0;
        // A missing level or a level of 0 makes the item top level; any other level, such as 2,
        // does not.
        this.isTopLevel = basicItemData.getLibLevel() == null || Integer.valueOf(basicItemData.getLibLevel()) == 0;
    }

    /**
     * Completed and approved assignments always get the green done icon, whatever their due date.
     */
    public int getDueDateClockResource() {
        if (getStatus() != null && (getStatus().equals(STATUS_COMPLETED) || getStatus().equals(STATUS_APPROVED))) {
            return R.drawable.ic_deadline_done_15dp_green;
        } else {
            // Example: a due date 1000 ms in the future gives diff -1000, so the key is true and
            // the on-time icon is chosen; a past due date, a due date of 0, or diff exactly 0
            // gives false and the overdue icon.
            long diff =  System.currentTimeMillis() - getDueDate();
            return lateDrawableMap.get(diff < 0);
        }
    }

    /**
     * Keeps dueDateClockVisibility in step with the date: any positive due date shows the clock,
     * and 0 or a negative value hides it with GONE.
     */
    public void setDueDate(long dueDate) {
        realmSet$dueDate(dueDate);
        if (dueDate > 0) {
            realmSet$dueDateClockVisibility(View.VISIBLE);
        } else {
            realmSet$dueDateClockVisibility(View.GONE);
        }
    }

    public void setHazardRating(short hazardRating) {
        realmSet$hazardRating(hazardRating);
        // The rating must be 0 through 5; for any other value the map has no entry, and unboxing
        // the null result to int throws a NullPointerException.
        realmSet$hazardLevelIconResource(hazardDrawableMap.get(hazardRating));
    }

    /**
     * Stores the string as given, with no check against the status constants; unknown values are
     * handled only when the status color or text is looked up.
     */
    public void setStatus(String status) {
        realmSet$status(status);
    }

    /**
     * Accepts the six workflow statuses only; null and the "default" status both return false.
     */
    private boolean isAValidStatus(String status) {
        return status != null && (
                status.equals(STATUS_ASSIGNED) ||
                status.equals(STATUS_ACCEPTED) ||
                status.equals(STATUS_REJECTED) ||
                status.equals(STATUS_STARTED) ||
                status.equals(STATUS_COMPLETED) ||
                status.equals(STATUS_APPROVED));
    }

    /**
     * Example: "new" gives the accent color, while null or a value that is not in the map gives
     * the color for "read".
     */
    public int getReadStatusColorResource() {
        if (realmGet$readStatus() != null) {
            Integer color = readStatusColorMap.get(realmGet$readStatus());
            if (color != null) {
                return color;
            }
        }
        return readStatusColorMap.get(READ_STATUS_READ);
    }

    /**
     * Copies every builder value through the public setters, so derived values such as the hazard
     * icon are computed as well. The due date goes through setDueDate, so dueDateClockVisibility
     * is derived from it.
     */
    private AssignmentStringBean(Builder builder) {
        setId(builder.id);
        setFilterId(builder.filterId);
        setTopLevel(builder.isTopLevel);
        setTitle(builder.title);
        setCreatorId(builder.creatorId);
        setFromUserUrl(builder.fromUserUrl);
        setDetails(builder.details);
        setLongitude(builder.longitude);
        setLatitude(builder.latitude);
        setAddress(builder.address);
        setDateAssigned(builder.dateAssigned);
        setDueDate(builder.dueDate);
        setStartedDate(builder.startedDate);
        setAllottedTime(builder.allottedTime);
        setInnerBeanIds(builder.innerBeanIds);
        setPercentageComplete(builder.percentageComplete);
        setAssignmentCompletionApprovedDate(builder.assignmentCompletionApprovedDate);
        setCompletedDate(builder.completedDate);
        setClientSiteId(builder.clientSiteId);
        setObservationId(builder.observationId);
        setEnclosingBeanTagKey(builder.enclosingBeanTagKey);
        setStatus(builder.status);
        setReadStatus(builder.readStatus);
        // The builder's rating must also be in 0 through 5 here, because it goes through the same
        // map lookup.
        setHazardRating(builder.hazardRating);
        setCreatedDate(builder.createdDate);
    }

    /**
     * Id accessors override interface methods and go through the Realm accessors like every other
     * property.
     */
    @Override
    public long getId() {
        return realmGet$id();
    }

    @Override
    public void setId(long id) {
        realmSet$id(id);
    }

    public long getFilterId() {
        return realmGet$filterId();
    }

    public void setFilterId(long filterId) {
        realmSet$filterId(filterId);
    }

    public boolean isTopLevel() {
        return realmGet$isTopLevel();
    }

    public void setTopLevel(boolean topLevel) {
        realmSet$isTopLevel(topLevel);
    }

    public String getObservationId() {
        return realmGet$observationId();
    }

    public void setObservationId(String observationId) {
        realmSet$observationId(observationId);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public long getCreatorId() {
        return realmGet$creatorId();
    }

    public void setCreatorId(long creatorId) {
        realmSet$creatorId(creatorId);
    }

    public void setCreatedDate(long createdDate) {
        realmSet$createdDate(createdDate);
    }

    public long getCreatedDate() {
        return realmGet$createdDate();
    }

    public String getFromUserUrl() {
        return realmGet$fromUserUrl();
    }

    public void setFromUserUrl(String fromUserUrl) {
        realmSet$fromUserUrl(fromUserUrl);
    }

    public String getDetails() {
        return realmGet$details();
    }

    public void setDetails(String details) {
        realmSet$details(details);
    }

    public String getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(String longitude) {
        realmSet$longitude(longitude);
    }

    public String getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(String latitude) {
        realmSet$latitude(latitude);
    }

    public String getAddress() {
        return realmGet$address();
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public long getDateAssigned() {
        return realmGet$dateAssigned();
    }

    public void setDateAssigned(long dateAssigned) {
        realmSet$dateAssigned(dateAssigned);
    }

    public long getDueDate() {
        return realmGet$dueDate();
    }

    /**
     * Writes only the due date; unlike setDueDate it leaves dueDateClockVisibility unchanged, so
     * the clock can show or hide according to an older date.
     */
    public void setDateDue(long dateDue) {
        realmSet$dueDate(dateDue);
    }

    public long getStartedDate() {
        return realmGet$startedDate();
    }

    public void setStartedDate(long startedDate) {
        realmSet$startedDate(startedDate);
    }

    public long getAllottedTime() {
        return realmGet$allottedTime();
    }

    public void setAllottedTime(long allottedTime) {
        realmSet$allottedTime(allottedTime);
    }

    public String getInnerBeanIds() {
        return realmGet$innerBeanIds();
    }

    public void setInnerBeanIds(String innerBeanIds) {
        realmSet$innerBeanIds(innerBeanIds);
    }

    /**
     * Example: "12,34" becomes [12, 34]; a null field gives a new empty list rather than null.
     */
    public List<Long> getInnerBeanIdsAsLongList() {
        if (realmGet$innerBeanIds() == null) {
            return new ArrayList<>();
        }
        // String.split drops trailing empty pieces, so "12,34," also gives two ids; whitespace is
        // not trimmed, so "12, 34" fails when it is parsed.
        String[] strs = realmGet$innerBeanIds().split(INNER_BEANS_IDS_DELIMITER);
        List<Long> longs = new ArrayList<>(strs.length);
        for (String str : strs) {
            // Each piece must parse as a long, or Long.valueOf throws NumberFormatException and no
            // list is returned.
            longs.add(Long.valueOf(str));
        }
        return longs;
    }

    public int getPercentageComplete() {
        return realmGet$percentageComplete();
    }

    public void setPercentageComplete(int percentageComplete) {
        realmSet$percentageComplete(percentageComplete);
    }

    public long getAssignmentCompletionApprovedDate() {
        return realmGet$assignmentCompletionApprovedDate();
    }

    public void setAssignmentCompletionApprovedDate(long assignmentCompletionApprovedDate) {
        realmSet$assignmentCompletionApprovedDate(assignmentCompletionApprovedDate);
    }

    public long getCompletedDate() {
        return realmGet$completedDate();
    }

    public void setCompletedDate(long completedDate) {
        realmSet$completedDate(completedDate);
    }

    public long getClientSiteId() {
        return realmGet$clientSiteId();
    }

    public void setClientSiteId(long clientSiteId) {
        realmSet$clientSiteId(clientSiteId);
    }

    /**
     * Returns the raw stored status, which may be null or a value outside the constants; use the
     * resource methods below for display.
     */
    public String getStatus() {
        return realmGet$status();
    }

    public String getReadStatus() {
        return realmGet$readStatus();
    }

    public void setReadStatus(String readStatus) {
        realmSet$readStatus(readStatus);
    }

    public String getEnclosingBeanTagKey() {
        return realmGet$enclosingBeanTagKey();
    }

    public void setEnclosingBeanTagKey(String enclosingBeanTagKey) {
        realmSet$enclosingBeanTagKey(enclosingBeanTagKey);
    }

    public short getHazardRating() {
        return realmGet$hazardRating();
    }

    /**
     * Only current when the rating was written through setHazardRating; 0 otherwise.
     */
    public int getHazardLevelIconResource() {
        return realmGet$hazardLevelIconResource();
    }

    /**
     * Example: "rejected" gives the started color, while null, "default" or an unknown string all
     * give the default color.
     */
    public int getStatusTextColorResource() {
        if (isAValidStatus(getStatus())) {
            return statusColorMap.get(getStatus());
        } else {
            return statusColorMap.get(STATUS_NO_STATUS);
        }
    }

    /**
     * Example: "approved" gives the submitted text, "accepted" the unstarted text, and null or an
     * unknown string the default text.
     */
    public int getStatusDisplayingTextStringResource() {
        if (isAValidStatus(getStatus())) {
            return statusDisplayTextStringMap.get(getStatus());
        } else {
            return statusDisplayTextStringMap.get(STATUS_NO_STATUS);
        }
    }
    /**
     * Since View.VISIBLE is 0, an object whose due date never went through setDueDate, such as a
     * placeholder, reports VISIBLE.
     */
    public int getDueDateClockVisibility() {
        return realmGet$dueDateClockVisibility();
    }

    /**
     * The realmGet$/realmSet$ pairs implement the Realm proxy interface: on an unmanaged object
     * they read and write these fields, while Realm's managed proxy subclass overrides them to
     * read and write the stored row, which is why every public accessor goes through them.
     */
    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public long realmGet$allottedTime() {
        return allottedTime;
    }

    @Override
    public long realmGet$assignmentCompletionApprovedDate() {
        return assignmentCompletionApprovedDate;
    }

    @Override
    public long realmGet$clientSiteId() {
        return clientSiteId;
    }

    @Override
    public long realmGet$completedDate() {
        return completedDate;
    }

    @Override
    public long realmGet$createdDate() {
        return createdDate;
    }

    @Override
    public long realmGet$creatorId() {
        return creatorId;
    }

    @Override
    public long realmGet$dateAssigned() {
        return dateAssigned;
    }

    @Override
    public String realmGet$details() {
        return details;
    }

    @Override
    public long realmGet$dueDate() {
        return dueDate;
    }

    @Override
    public int realmGet$dueDateClockVisibility() {
        return dueDateClockVisibility;
    }

    @Override
    public String realmGet$enclosingBeanTagKey() {
        return enclosingBeanTagKey;
    }

    @Override
    public long realmGet$filterId() {
        return filterId;
    }

    @Override
    public String realmGet$fromUserUrl() {
        return fromUserUrl;
    }

    @Override
    public int realmGet$hazardLevelIconResource() {
        return hazardLevelIconResource;
    }

    @Override
    public short realmGet$hazardRating() {
        return hazardRating;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$innerBeanIds() {
        return innerBeanIds;
    }

    @Override
    public boolean realmGet$isTopLevel() {
        return isTopLevel;
    }

    @Override
    public String realmGet$latitude() {
        return latitude;
    }

    @Override
    public String realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$observationId() {
        return observationId;
    }

    /**
     * Only Realm accessors exist for the original and source library ids, so code outside this
     * class and Realm cannot set them through a public setter here.
     */
    @Override
    public String realmGet$origStringbeanLibraryId() {
        return origStringbeanLibraryId;
    }

    @Override
    public int realmGet$percentageComplete() {
        return percentageComplete;
    }

    @Override
    public String realmGet$readStatus() {
        return readStatus;
    }

    @Override
    public String realmGet$srcStringbeanLibraryId() {
        return srcStringbeanLibraryId;
    }

    @Override
    public long realmGet$startedDate() {
        return startedDate;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$allottedTime(long allottedTime) {
        this.allottedTime = allottedTime;
    }

    @Override
    public void realmSet$assignmentCompletionApprovedDate(long assignmentCompletionApprovedDate) {
        this.assignmentCompletionApprovedDate = assignmentCompletionApprovedDate;
    }

    @Override
    public void realmSet$clientSiteId(long clientSiteId) {
        this.clientSiteId = clientSiteId;
    }

    @Override
    public void realmSet$completedDate(long completedDate) {
        this.completedDate = completedDate;
    }

    @Override
    public void realmSet$createdDate(long createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public void realmSet$creatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    @Override
    public void realmSet$dateAssigned(long dateAssigned) {
        this.dateAssigned = dateAssigned;
    }

    @Override
    public void realmSet$details(String details) {
        this.details = details;
    }

    @Override
    public void realmSet$dueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * Plain field write with no check; only setDueDate chooses the value.
     */
    @Override
    public void realmSet$dueDateClockVisibility(int dueDateClockVisibility) {
        this.dueDateClockVisibility = dueDateClockVisibility;
    }

    @Override
    public void realmSet$enclosingBeanTagKey(String enclosingBeanTagKey) {
        this.enclosingBeanTagKey = enclosingBeanTagKey;
    }

    @Override
    public void realmSet$filterId(long filterId) {
        this.filterId = filterId;
    }

    @Override
    public void realmSet$fromUserUrl(String fromUserUrl) {
        this.fromUserUrl = fromUserUrl;
    }

    /**
     * Plain field write; setHazardRating supplies the value from hazardDrawableMap.
     */
    @Override
    public void realmSet$hazardLevelIconResource(int hazardLevelIconResource) {
        this.hazardLevelIconResource = hazardLevelIconResource;
    }

    @Override
    public void realmSet$hazardRating(short hazardRating) {
        this.hazardRating = hazardRating;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$innerBeanIds(String innerBeanIds) {
        this.innerBeanIds = innerBeanIds;
    }

    @Override
    public void realmSet$isTopLevel(boolean isTopLevel) {
        this.isTopLevel = isTopLevel;
    }

    @Override
    public void realmSet$latitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$observationId(String observationId) {
        this.observationId = observationId;
    }

    @Override
    public void realmSet$origStringbeanLibraryId(String origStringbeanLibraryId) {
        this.origStringbeanLibraryId = origStringbeanLibraryId;
    }

    @Override
    public void realmSet$percentageComplete(int percentageComplete) {
        this.percentageComplete = percentageComplete;
    }

    @Override
    public void realmSet$readStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    @Override
    public void realmSet$srcStringbeanLibraryId(String srcStringbeanLibraryId) {
        this.srcStringbeanLibraryId = srcStringbeanLibraryId;
    }

    @Override
    public void realmSet$startedDate(long startedDate) {
        this.startedDate = startedDate;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @StringDef({STATUS_NO_STATUS, STATUS_REJECTED, STATUS_ACCEPTED, STATUS_ASSIGNED, STATUS_STARTED, STATUS_COMPLETED, STATUS_APPROVED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {}

    @StringDef({READ_STATUS_NEW, READ_STATUS_READ})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReadStatus {}
}
