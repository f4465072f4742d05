/*
 * Stores a library item as a Realm-persisted record and turns its raw state into Android display
 * resources. Instances come from a network LibraryItemInFlow, from the Builder, or from Realm
 * through the no-argument constructor. Every public setter routes through the realmGet$/realmSet$
 * accessors, which a Realm proxy subclass can override to reach stored data. A few setters also
 * derive display state when they write: setDueDate fixes the clock visibility and setHazardRating
 * caches the hazard icon resource, so those pairs stay consistent only if writes go through them.
 * The read side maps status, read status, hazard and due date to color, string and drawable ids
 * through unmodifiable lookup tables built once in static initializers.
 */
package com.bravotro.stringbean.db.models;

import android.support.annotation.ColorRes;
import android.support.annotation.StringDef;
import android.support.annotation.StringRes;
import android.view.View;

import com.bravotro.lib.db.realm.MaatayimRealmObject;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.network.domain.libraries.LibraryItemInFlow;

import io.realm.LibraryStringBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stringbeans from Libraries.
 */

public class LibraryStringBean extends RealmObject implements MaatayimRealmObject, LibraryStringBeanRealmProxyInterface {
    //<editor-fold desc="Constants">

    public static final String INNER_BEANS_IDS_DELIMITER = ",";

    /**
     * Status values are plain strings compared with equals, so a value that differs only in case,
     * such as "Started", matches none of them and gets the default display resources.
     */
    public static final String STATUS_NO_STATUS = "default";
    public static final String STATUS_ASSIGNED = "assigned";
    public static final String STATUS_ACCEPTED = "accepted";
    public static final String STATUS_REJECTED = "rejected";
    public static final String STATUS_STARTED = "started";
    public static final String STATUS_COMPLETED = "completed";
    public static final String STATUS_APPROVED = "approved";
    /**
     * Read status values; getReadStatusColorResource treats anything other than these two,
     * including null, as read.
     */
    public static final String READ_STATUS_NEW = "new";
    public static final String READ_STATUS_READ = "read";

    /**
     * RetentionPolicy.SOURCE keeps the annotation for lint only, and nothing checks at runtime
     * that a stored status is one of these values. That is why the status lookups below guard
     * against unknown strings before unboxing.
     */
    @StringDef({STATUS_NO_STATUS, STATUS_ASSIGNED, STATUS_ACCEPTED, STATUS_REJECTED, STATUS_STARTED, STATUS_COMPLETED, STATUS_APPROVED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    @StringDef({READ_STATUS_NEW, READ_STATUS_READ})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReadStatus {
    }

    /**
     * Static initializers run in textual order, so this map is ready before any instance method
     * can use it.
     */
    private static final Map<String, Integer> readStatusColorMap;

    static {
        // Capacity 2 holds exactly two entries. After wrapping in unmodifiableMap, any later put
        // throws UnsupportedOperationException.
        Map<String, Integer> readStatusColorsMap = new HashMap<>(2);
        readStatusColorsMap.put(READ_STATUS_NEW, R.color.colorAccent);
        readStatusColorsMap.put(READ_STATUS_READ, R.color.rackley);

        readStatusColorMap = Collections.unmodifiableMap(readStatusColorsMap);
    }

    /**
     * Every Status value has an entry, and pairs of statuses share a color; for example, assigned
     * and accepted both give the unstarted color.
     */
    private static final Map<String, Integer> statusColorMap;
    /**
     * Grouped the same way as statusColorMap, so completed and approved both show the submitted
     * text.
     */
    private static final Map<String, Integer> statusDisplayTextStringMap;

    /**
     * Keyed by Short, not Integer, so a lookup must pass a short for autoboxing to produce a
     * matching Short key.
     */
    private static final Map<Short, Integer> hazardDrawableMap;

    /**
     * Has entries for both false and true, so a get with any boolean returns a non-null id.
     */
    private static final Map<Boolean, Integer> lateDrawableMap;

    static {
        Map<String, Integer> colorsMap = new HashMap<>(7);
        colorsMap.put(STATUS_NO_STATUS, R.color.colorSRStatusDefault);
        colorsMap.put(STATUS_ASSIGNED, R.color.colorSRStatusUnstarted);
        colorsMap.put(STATUS_ACCEPTED, R.color.colorSRStatusUnstarted);
        // Rejected is grouped with started here, not with the unstarted statuses.
        colorsMap.put(STATUS_STARTED, R.color.colorSRStatusStarted);
        colorsMap.put(STATUS_REJECTED, R.color.colorSRStatusStarted);
        colorsMap.put(STATUS_COMPLETED, R.color.colorSRStatusSubmitted);
        colorsMap.put(STATUS_APPROVED, R.color.colorSRStatusSubmitted);

        statusColorMap = Collections.unmodifiableMap(colorsMap);

        Map<String, Integer> displayTextsMap = new HashMap<>(7);

        displayTextsMap.put(STATUS_NO_STATUS, R.string.sr_status_default);
        displayTextsMap.put(STATUS_ASSIGNED, R.string.sr_status_unstarted);
        displayTextsMap.put(STATUS_ACCEPTED, R.string.sr_status_unstarted);
        displayTextsMap.put(STATUS_STARTED, R.string.sr_status_started);
        displayTextsMap.put(STATUS_REJECTED, R.string.sr_status_started);

        displayTextsMap.put(STATUS_COMPLETED, R.string.sr_status_submitted);
        displayTextsMap.put(STATUS_APPROVED, R.string.sr_status_submitted);

        statusDisplayTextStringMap = Collections.unmodifiableMap(displayTextsMap);

        //Hazard icons
        Map<Short, Integer> icons = new HashMap<>(6);
        // The (short) casts matter: without them the literals would box to Integer keys, and the
        // get with a short in setHazardRating would find nothing. Ratings 0 and 3 both map to the
        // mid icon, 1 and 2 to low, and 4 and 5 to high.
        icons.put((short) 0, R.drawable.hazard_mid);
        icons.put((short) 1, R.drawable.hazard_low);
        icons.put((short) 2, R.drawable.hazard_low);
        icons.put((short) 3, R.drawable.hazard_mid);
        icons.put((short) 4, R.drawable.hazard_high);
        icons.put((short) 5, R.drawable.hazard_high);
        hazardDrawableMap = Collections.unmodifiableMap(icons);

        Map<Boolean, Integer> lateDrawablesMap = new HashMap<>(2);
        lateDrawablesMap.put(false, R.drawable.ic_deadline_ok_15dp_white);
        lateDrawablesMap.put(true, R.drawable.ic_deadline_overdue_15dp_red);

        lateDrawableMap = Collections.unmodifiableMap(lateDrawablesMap);
    }

    //</editor-fold>

    private int dueDateClockVisibility;

    /**
     * Completed or approved beans get the done icon whatever their due date; any other status,
     * including null, picks the overdue or on-time icon from lateDrawableMap.
     */
    public int getDueDateClockResource() {
        if (getStatus() != null && (getStatus().equals(STATUS_COMPLETED) || getStatus().equals(STATUS_APPROVED))) {
            return R.drawable.ic_deadline_done_15dp_green;
        } else {
            // The due date is compared against epoch milliseconds. With dueDate 1000 and a clock
            // reading 2000, the difference 1000 is above 0, so the bean is overdue; a due date
            // exactly equal to now gives 0 and counts as on time. A due date of 0 also counts as
            // overdue, though setDueDate hides the clock in that case.
            boolean isOverdue =  System.currentTimeMillis() - getDueDate() > 0;
            return lateDrawableMap.get(isOverdue);
        }
    }

    /**
     * Use this setter rather than setDateDue whenever the clock should follow the date: 0 or a
     * negative value hides it with GONE, and any positive date shows it.
     */
    public void setDueDate(long dueDateLong) {
        realmSet$dueDate(dueDateLong);
        realmSet$dueDateClockVisibility(dueDateLong > 0 ? View.VISIBLE : View.GONE);
    }

    public void setHazardRating(short hazardRating) {
        realmSet$hazardRating(hazardRating);
        // The line above has already stored the rating when this lookup runs. An unmapped rating
        // such as 6 or -1 therefore leaves the new rating with the old icon, then throws
        // NullPointerException when the null result is unboxed into the int parameter.
        realmSet$hazardLevelIconResource(hazardDrawableMap.get(hazardRating));
    }

    /**
     * Stores any string, including null or unlisted values; the display getters fall back to the
     * default resources for those.
     */
    public void setStatus(String status) {
        realmSet$status(status);
    }

    //<editor-fold desc="Fields">

    @PrimaryKey
    private long id;
    private long filterId;
    private boolean isTopLevel;
    private String libraryId;
    private String title;
    private long creatorId;
    private String fromUserUrl;
    private String details;
    private String description;
    private long longitude;
    private long latitude;
    private String address;
    private long dateAssigned;
    /**
     * Read by getDueDateClockResource as epoch milliseconds; when it is set to 0 or below through
     * setDueDate, the clock is hidden.
     */
    private long dueDate;
    private long startedDate;
    private long createdDate;
    private long allottedTime;
    // a comma-separated list of inner beans IDs or null if there are no inner beans
    private String innerBeanIds;
    private int percentageComplete;
    private long assignmentCompletionApprovedDate;
    private long completedDate;
    private long clientSiteId;
    /**
     * May hold a Status string, null or any other value; every read path here tolerates all three.
     */
    private String status;
    private String readStatus;
    /**
     * hazardLevelIconResource is derived from this rating by setHazardRating. Writing the rating
     * through realmSet$hazardRating alone leaves the icon stale.
     */
    private short hazardRating;
    private int hazardLevelIconResource;
    private String srcStringbeanLibraryId;
    private String origStringbeanLibraryId;
    private String enclosingBeanTagKey;
    private String type;

    //</editor-fold>

    //<editor-fold desc="Converter">

    public LibraryStringBean(LibraryItemInFlow libraryItemInFlow, String libraryId, String enclosingBeanTagKey) {
        // Runs before the setters in this constructor, so when the instance is a Realm proxy, its
        // object context is injected before any realmSet$ call.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setLibraryId(libraryId);
        setEnclosingBeanTagKey(enclosingBeanTagKey);
        setTitle(libraryItemInFlow.getLibTitle());
        setDetails(libraryItemInFlow.getLibDesc());
        // A null creator becomes 0.
        setCreatorId(libraryItemInFlow.getCreatedBy() != null ? Long.valueOf(libraryItemInFlow.getCreatedBy()) : 0);
        // A null level counts as top level, as does level 0, while level 1 gives false. Id,
        // status, hazard rating and due date are never set here, so they keep zero or null
        // defaults.
        setTopLevel(libraryItemInFlow.getLibLevel() == null || Integer.valueOf(libraryItemInFlow.getLibLevel()) == 0);
    }

    //</editor-fold>

    //<editor-fold desc="Realm Constructors">
    public LibraryStringBean() {
        // Realm uses this no-argument constructor; the instanceof check lets a proxy subclass
        // inject its context, and a plain instance skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //</editor-fold>

    private LibraryStringBean(Builder builder) {
        // Copies each builder field through the public setters so the derived fields, clock
        // visibility and hazard icon, are computed. The source and original library id fields have
        // no builder values and stay null. Here the proxy context injection comes after the
        // setters, the reverse of the converter constructor.
        setId(builder.id);
        setFilterId(builder.filterId);
        setTopLevel(builder.isTopLevel);
        setTitle(builder.title);
        setCreatorId(builder.creatorId);
        setFromUserUrl(builder.fromUserUrl);
        setDetails(builder.details);
        setDescription(builder.description);
        setLongitude(builder.longitude);
        setLatitude(builder.latitude);
        setAddress(builder.address);
        setDateAssigned(builder.dateAssigned);
        // setDateDue would store only the due date and leave dueDateClockVisibility at its field
        // default of 0, which is View.VISIBLE, even when the due date is 0. setDueDate is the
        // setter that also derives the visibility.
        setDueDate(builder.dueDate);
        setStartedDate(builder.startedDate);
        setAllottedTime(builder.allottedTime);
        setInnerBeanIds(builder.innerBeanIds);
        setPercentageComplete(builder.percentageComplete);
        setLibraryCompletionApprovedDate(builder.assignmentCompletionApprovedDate);
        setCompletedDate(builder.completedDate);
        setClientSiteId(builder.clientSiteId);
        setLibraryId(builder.libraryId);

        setEnclosingBeanTagKey(builder.enclosingBeanTagKey);
        // Null if withStatus was never called; the status getters then return the default
        // resources.
        setStatus(builder.status);
        setReadStatus(builder.readStatus);
        // With no withHazardRating call the rating is 0, which maps to the mid icon, so the
        // default never fails the hazard lookup.
        setHazardRating(builder.hazardRating);
        setCreatedDate(builder.createdDate);
        setType(builder.type);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //<editor-fold desc="Getters">

    @Override
    public long getId() {
        // getId and setId override a supertype declaration, so code holding the bean through that
        // type can read and set the primary key.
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

    public void setCreatedDate(long createdDate) {
        realmSet$createdDate(createdDate);
    }

    public String getLibraryId() {
        return realmGet$libraryId();
    }

    public void setLibraryId(String libraryId) {
        realmSet$libraryId(libraryId);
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

    public String getFromUserUrl() {
        return realmGet$fromUserUrl();
    }

    public void setFromUserUrl(String fromUserUrl) {
        realmSet$fromUserUrl(fromUserUrl);
    }

    /**
     * The lib_desc from libraryitem_flow cast as a String.
     */
    public String getDetails() {
        return realmGet$details();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDetails(String details) {
        realmSet$details(details);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public long getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(long longitude) {
        realmSet$longitude(longitude);
    }

    public long getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(long latitude) {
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
     * Writes only the date, so the clock visibility keeps whatever an earlier setDueDate left. For
     * example, raising the date from 0 to a future value this way leaves the clock GONE.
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

    /**
     * Stored as given without checking, but getInnerBeanIdsAsLongList expects the comma-separated
     * numeric form.
     */
    public void setInnerBeanIds(String innerBeanIds) {
        realmSet$innerBeanIds(innerBeanIds);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    /**
     * Parses the stored string on every call and returns a new list each time. "12,34" gives [12,
     * 34], and "12,34," gives the same because String.split drops trailing empty pieces. Spaces
     * are not trimmed, so "12, 34" throws NumberFormatException on " 34".
     */
    public List<Long> getInnerBeanIdsAsLongList() {
        // Null means no inner beans, and callers get an empty mutable list instead of null.
        if (realmGet$innerBeanIds() == null) {
            return new ArrayList<>();
        }
        String[] innerBeanIdsStringArray = realmGet$innerBeanIds().split(INNER_BEANS_IDS_DELIMITER);

        // Presized to the piece count because each piece becomes exactly one element.
        List<Long> innerBeanIdsLong = new ArrayList<>(innerBeanIdsStringArray.length);
        for (String aInnerBeanIdString : innerBeanIdsStringArray) {
            innerBeanIdsLong.add(Long.valueOf(aInnerBeanIdString));
        }
        return innerBeanIdsLong;
    }

    public int getPercentageComplete() {
        return realmGet$percentageComplete();
    }

    /**
     * Stored as given; nothing here clamps it to 0..100.
     */
    public void setPercentageComplete(int percentageComplete) {
        realmSet$percentageComplete(percentageComplete);
    }

    /**
     * Reads and writes the assignmentCompletionApprovedDate field, which the Builder fills through
     * withLibraryCompletionApprovedDate.
     */
    public long getLibraryCompletionApprovedDate() {
        return realmGet$assignmentCompletionApprovedDate();
    }

    public void setLibraryCompletionApprovedDate(long assignmentCompletionApprovedDate) {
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
     * Can return null
     */
    public String getStatus() {
        return realmGet$status();
    }

    @ReadStatus
    public String getReadStatus() {
        // @ReadStatus is only a lint hint, so the stored value can be null or any string.
        return realmGet$readStatus();
    }

    public void setReadStatus(@ReadStatus String readStatus) {
        realmSet$readStatus(readStatus);
    }

    public String getEnclosingBeanTagKey() {
        return realmGet$enclosingBeanTagKey();
    }

    public void setEnclosingBeanTagKey(String key) {
        realmSet$enclosingBeanTagKey(key);
    }

    public short getHazardRating() {
        return realmGet$hazardRating();
    }

    /**
     * Returns the id cached by setHazardRating. A bean from the converter constructor never sets
     * the rating, so it returns 0.
     */
    public int getHazardLevelIconResource() {
        return realmGet$hazardLevelIconResource();
    }

    /**
     * Null is checked first so equals is never called on null. STATUS_NO_STATUS is not in the
     * list, so "default" takes the callers' fallback branch, which yields the same default
     * resources anyway.
     */
    private boolean isAValidStatus(String status) {
        return status != null && (status.equals(STATUS_ASSIGNED)
                || status.equals(STATUS_ACCEPTED)
                || status.equals(STATUS_REJECTED)
                || status.equals(STATUS_STARTED)
                || status.equals(STATUS_COMPLETED)
                || status.equals(STATUS_APPROVED));
    }

    /**
     * @return Returns the resource id for the color of the read status.
     * Returns the color for the read status if it has a value, else will return the "read" color.
     */
    @ColorRes
    public int getReadStatusColorResource() {
        // For example, "new" gives colorAccent, while null or an unlisted value such as "seen"
        // gives rackley, the read color.
        if (realmGet$readStatus() != null) {
            Integer result = readStatusColorMap.get(realmGet$readStatus());
            if (result != null) {
                return result;
            }
        }

        // This get cannot return null because READ_STATUS_READ is always in the unmodifiable map.
        return readStatusColorMap.get(READ_STATUS_READ);
    }

    /**
     * Returns the resource id for the color of the status.
     * Returns the resource id for {@link LibraryStringBean#STATUS_NO_STATUS} if {@link #getStatus()}
     * returns a null or an invalid value.
     * <p>
     * Null or invalid values do not cause exceptions.
     * </p>
     *
     * @return Color resource id as set in {@link #statusColorMap}.
     */
    @ColorRes
    public int getStatusTextColorResource() {
        // The validity check matters because get on an unknown key returns null, and unboxing that
        // to int would throw. For example, "rejected" gives colorSRStatusStarted, while "paused"
        // or null gives colorSRStatusDefault.
        return isAValidStatus(getStatus())
                ? statusColorMap.get(getStatus())
                : statusColorMap.get(STATUS_NO_STATUS);
    }

    /**
     * @return String resource id for the status text, falling back to the one for
     * {@link LibraryStringBean#STATUS_NO_STATUS} on a null or invalid status.
     */
    @StringRes
    public int getStatusDisplayingTextStringResource() {
        // Same guard as the color getter. "accepted" gives sr_status_unstarted, and both
        // "completed" and "approved" give sr_status_submitted.
        return isAValidStatus(getStatus())
                ? statusDisplayTextStringMap.get(getStatus())
                : statusDisplayTextStringMap.get(STATUS_NO_STATUS);
    }

    /**
     * Returns what setDueDate derived. Beans that never went through setDueDate, such as those
     * from the converter constructor, hold the int default.
     */
    public int getDueDateClockVisibility() {
        return realmGet$dueDateClockVisibility();
    }

    //</editor-fold>

    //<editor-fold desc="Realm accessors">

    @Override
    public String realmGet$address() {
        // These are plain field reads and writes. The public accessors above always go through
        // these methods rather than the fields, so a Realm-generated proxy subclass that overrides
        // them can serve the managed object's data.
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
    public String realmGet$description() {
        return description;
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
    public long realmGet$latitude() {
        return latitude;
    }

    @Override
    public String realmGet$libraryId() {
        return libraryId;
    }

    @Override
    public long realmGet$longitude() {
        return longitude;
    }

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
    public String realmGet$type() {
        return type;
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
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$details(String details) {
        this.details = details;
    }

    @Override
    public void realmSet$dueDate(long dueDate) {
        // Sets only the date; visibility is derived in setDueDate, not here.
        this.dueDate = dueDate;
    }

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

    @Override
    public void realmSet$hazardLevelIconResource(int hazardLevelIconResource) {
        this.hazardLevelIconResource = hazardLevelIconResource;
    }

    @Override
    public void realmSet$hazardRating(short hazardRating) {
        // Sets only the rating; the icon is derived in setHazardRating, not here.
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
    public void realmSet$latitude(long latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$libraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    @Override
    public void realmSet$longitude(long longitude) {
        this.longitude = longitude;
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

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    //</editor-fold>

    //<editor-fold desc="Builder">


    public static final class Builder {
        /**
         * Values are held here until build, and unset ones stay false, 0 or null and are copied to
         * the bean as such.
         */
        private boolean isTopLevel;
        private long id;
        private long filterId;
        private String libraryId;
        private String title;
        private long creatorId;
        private String fromUserUrl;
        private String details;
        private String description;
        private long longitude;
        private long latitude;
        private long dueDate;
        private String address;
        private long dateAssigned;
        private long startedDate;
        private long allottedTime;
        private long createdDate;
        private String innerBeanIds;
        private int percentageComplete;
        private long assignmentCompletionApprovedDate;
        private long completedDate;
        private long clientSiteId;
        private String status;
        private String readStatus;
        private short hazardRating;
        private String enclosingBeanTagKey;
        private String type;

        public Builder() {
        }

        public Builder withId(long id) {
            this.id = id;
            return this;
        }

        public Builder withFilterId(long filterId) {
            this.filterId = filterId;
            return this;
        }

        public Builder withIsTopLevel(boolean isTopLevel) {
            this.isTopLevel = isTopLevel;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withCreatorId(long creatorId) {
            this.creatorId = creatorId;
            return this;
        }

        public Builder withFromUserUrl(String fromUserUrl) {
            this.fromUserUrl = fromUserUrl;
            return this;
        }

        public Builder withDetails(String details) {
            this.details = details;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withLongitude(long longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder withLatitude(long latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder withAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder withDateAssigned(long dateAssigned) {
            this.dateAssigned = dateAssigned;
            return this;
        }

        /**
         * Applied through setDueDate in the private constructor, so the built bean also gets a
         * matching clock visibility.
         */
        public Builder withDueDate(long dateDue) {
            this.dueDate = dateDue;
            return this;
        }

        public Builder withStartedDate(long startedDate) {
            this.startedDate = startedDate;
            return this;
        }

        public Builder withCreatedDate(long createdDate) {
            this.createdDate = createdDate;
            return this;
        }

        public Builder withAllottedTime(long allottedTime) {
            this.allottedTime = allottedTime;
            return this;
        }

        public Builder withInnerBeanIds(String innerBeanIds) {
            this.innerBeanIds = innerBeanIds;
            return this;
        }

        public Builder withPercentageComplete(int percentageComplete) {
            this.percentageComplete = percentageComplete;
            return this;
        }

        public Builder withLibraryCompletionApprovedDate(long assignmentCompletionApprovedDate) {
            this.assignmentCompletionApprovedDate = assignmentCompletionApprovedDate;
            return this;
        }

        public Builder withCompletedDate(long completedDate) {
            this.completedDate = completedDate;
            return this;
        }

        public Builder withClientSiteId(long clientSiteId) {
            this.clientSiteId = clientSiteId;
            return this;
        }

        public Builder withLibraryId(String libraryId) {
            this.libraryId = libraryId;
            return this;
        }

        public Builder withEnclosingBeanTagKey(String key) {
            this.enclosingBeanTagKey = key;
            return this;
        }

        public Builder withStatus(@Status String status) {
            this.status = status;
            return this;
        }

        public Builder withReadStatus(@ReadStatus String readStatus) {
            this.readStatus = readStatus;
            return this;
        }

        /**
         * A rating outside 0..5 is accepted here but makes build throw NullPointerException from
         * setHazardRating.
         */
        public Builder withHazardRating(short hazardRating) {
            this.hazardRating = hazardRating;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Each call creates a new bean from the current values, so one builder can produce several
         * beans, and later with calls do not change beans already built.
         */
        public LibraryStringBean build() {
            return new LibraryStringBean(this);
        }

    }

    //</editor-fold>
}
