/*
 * Declares realmGet$/realmSet$ pairs for a stored assignment string bean, a container record with
 * title, status, location, dates, due-date data, hazard data and inner bean ids. It overlaps
 * LibraryStringBeanRealmProxyInterface in most fields but keeps latitude and longitude as Strings
 * where that interface uses longs. It also has observationId, which the library version lacks.
 */
package io.realm;

public interface AssignmentStringBeanRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    /**
     * The coordinates are Strings, so distance or arithmetic needs parsing. Double.parseDouble
     * throws NumberFormatException on text that is not a number, such as "abc".
     */
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$details();
    public void realmSet$details(String value);
    public String realmGet$readStatus();
    public void realmSet$readStatus(String value);
    /**
     * hazardLevelIconResource (an int) and hazardRating (a short, below) are declared as separate
     * fields, and setting one has no declared effect on the other.
     */
    public int realmGet$hazardLevelIconResource();
    public void realmSet$hazardLevelIconResource(int value);
    public long realmGet$dateAssigned();
    public void realmSet$dateAssigned(long value);
    public long realmGet$startedDate();
    public void realmSet$startedDate(long value);
    public long realmGet$completedDate();
    public void realmSet$completedDate(long value);
    public String realmGet$fromUserUrl();
    public void realmSet$fromUserUrl(String value);
    public long realmGet$creatorId();
    public void realmSet$creatorId(long value);
    public int realmGet$dueDateClockVisibility();
    public void realmSet$dueDateClockVisibility(int value);
    public long realmGet$dueDate();
    public void realmSet$dueDate(long value);
    public long realmGet$allottedTime();
    public void realmSet$allottedTime(long value);
    /**
     * percentageComplete is a plain int with no declared range, so any bound such as 0 to 100 is
     * kept by callers.
     */
    public int realmGet$percentageComplete();
    public void realmSet$percentageComplete(int value);
    public short realmGet$hazardRating();
    public void realmSet$hazardRating(short value);
    public long realmGet$assignmentCompletionApprovedDate();
    public void realmSet$assignmentCompletionApprovedDate(long value);
    public boolean realmGet$isTopLevel();
    public void realmSet$isTopLevel(boolean value);
    public String realmGet$enclosingBeanTagKey();
    public void realmSet$enclosingBeanTagKey(String value);
    /**
     * clientSiteId is a long here but a String on ClientSiteRealmProxyInterface and
     * IncidentStringBeanRealmProxyInterface. Matching across them needs conversion: for example,
     * Long.parseLong("42") gives 42.
     */
    public long realmGet$clientSiteId();
    public void realmSet$clientSiteId(long value);
    public String realmGet$observationId();
    public void realmSet$observationId(String value);
    /**
     * innerBeanIds holds all inner bean ids in one String, which callers encode and split.
     */
    public String realmGet$innerBeanIds();
    public void realmSet$innerBeanIds(String value);
    public String realmGet$srcStringbeanLibraryId();
    public void realmSet$srcStringbeanLibraryId(String value);
    public String realmGet$origStringbeanLibraryId();
    public void realmSet$origStringbeanLibraryId(String value);
    public long realmGet$filterId();
    public void realmSet$filterId(long value);
    public long realmGet$createdDate();
    public void realmSet$createdDate(long value);
}
