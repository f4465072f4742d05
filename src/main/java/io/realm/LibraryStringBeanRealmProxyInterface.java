/*
 * Declares realmGet$/realmSet$ pairs for a stored library string bean, a container record with
 * title, status, type, location, hazard data, dates and inner bean ids. It mirrors
 * AssignmentStringBeanRealmProxyInterface in most fields. It adds libraryId, type and description
 * and lacks observationId. It declares latitude and longitude as longs.
 */
package io.realm;

public interface LibraryStringBeanRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public int realmGet$percentageComplete();
    public void realmSet$percentageComplete(int value);
    public String realmGet$libraryId();
    public void realmSet$libraryId(String value);
    /**
     * latitude and longitude are longs, so copying the String coordinates of AssignmentStringBean
     * needs Long.parseLong. That method throws NumberFormatException on text with a decimal point,
     * such as "12.75".
     */
    public long realmGet$latitude();
    public void realmSet$latitude(long value);
    public long realmGet$longitude();
    public void realmSet$longitude(long value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public int realmGet$hazardLevelIconResource();
    public void realmSet$hazardLevelIconResource(int value);
    public String realmGet$readStatus();
    public void realmSet$readStatus(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$fromUserUrl();
    public void realmSet$fromUserUrl(String value);
    /**
     * hazardRating is a short beside the int hazardLevelIconResource, matching the types on
     * AssignmentStringBean.
     */
    public short realmGet$hazardRating();
    public void realmSet$hazardRating(short value);
    public long realmGet$assignmentCompletionApprovedDate();
    public void realmSet$assignmentCompletionApprovedDate(long value);
    public boolean realmGet$isTopLevel();
    public void realmSet$isTopLevel(boolean value);
    public String realmGet$enclosingBeanTagKey();
    public void realmSet$enclosingBeanTagKey(String value);
    /**
     * innerBeanIds holds all inner bean ids in one String, which callers encode and split.
     */
    public String realmGet$innerBeanIds();
    public void realmSet$innerBeanIds(String value);
    /**
     * clientSiteId is a long, as on AssignmentStringBean, while ClientSite stores its clientSiteId
     * as a String.
     */
    public long realmGet$clientSiteId();
    public void realmSet$clientSiteId(long value);
    public long realmGet$dateAssigned();
    public void realmSet$dateAssigned(long value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$origStringbeanLibraryId();
    public void realmSet$origStringbeanLibraryId(String value);
    public String realmGet$srcStringbeanLibraryId();
    public void realmSet$srcStringbeanLibraryId(String value);
    public long realmGet$filterId();
    public void realmSet$filterId(long value);
    public long realmGet$createdDate();
    public void realmSet$createdDate(long value);
    public long realmGet$startedDate();
    public void realmSet$startedDate(long value);
    public String realmGet$details();
    public void realmSet$details(String value);
    public long realmGet$creatorId();
    public void realmSet$creatorId(long value);
    public long realmGet$allottedTime();
    public void realmSet$allottedTime(long value);
    public long realmGet$dueDate();
    public void realmSet$dueDate(long value);
    /**
     * dueDateClockVisibility is an int, not a boolean, so it can hold more than two states, and
     * the contract declares no allowed values.
     */
    public int realmGet$dueDateClockVisibility();
    public void realmSet$dueDateClockVisibility(int value);
    public long realmGet$completedDate();
    public void realmSet$completedDate(long value);
}
