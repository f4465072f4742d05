/*
 * Declares realmGet$/realmSet$ pairs for a stored incident bean: one item of an incident with its
 * media resource, dates, completion coordinates, uploader data and library lineage ids.
 * sentToServer is a boolean kept apart from the long uploadedDate, and the contract ties neither
 * to the other.
 */
package io.realm;

public interface IncidentBeanRealmProxyInterface {
    public boolean realmGet$sentToServer();
    public void realmSet$sentToServer(boolean value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$sbLibraryId();
    public void realmSet$sbLibraryId(String value);
    public String realmGet$innerStringBeanID();
    public void realmSet$innerStringBeanID(String value);
    public void realmSet$tagId(String value);
    public String realmGet$tagId();
    public void realmSet$tagKey(String value);
    public String realmGet$tagKey();
    public void realmSet$title(String value);
    public String realmGet$title();
    /**
     * beanType is an int here, while the assignment and library beans keep beanType as a String.
     */
    public int realmGet$beanType();
    public void realmSet$beanType(int value);
    public String realmGet$resourceUrl();
    public void realmSet$resourceUrl(String value);
    public String realmGet$resourceLocalPath();
    public void realmSet$resourceLocalPath(String value);
    /**
     * resourceType and mediaDuration are both ints, whereas AssignmentBean uses a short and a long
     * for its response resource type and duration, so copying between them needs casts.
     */
    public int realmGet$resourceType();
    public void realmSet$resourceType(int value);
    public long realmGet$uploadedDate();
    public void realmSet$uploadedDate(long value);
    public int realmGet$mediaDuration();
    public void realmSet$mediaDuration(int value);
    public long realmGet$createdDate();
    public void realmSet$createdDate(long value);
    public double realmGet$completedLatitude();
    public void realmSet$completedLatitude(double value);
    public double realmGet$completedLongitude();
    public void realmSet$completedLongitude(double value);
    /**
     * uploaderId is a long here but a String on IncidentStringBeanRealmProxyInterface, so linking
     * the two needs conversion, for example Long.parseLong("7") giving 7.
     */
    public long realmGet$uploaderId();
    public void realmSet$uploaderId(long value);
    public String realmGet$uploaderPhotoUrl();
    public void realmSet$uploaderPhotoUrl(String value);
    public String realmGet$locationAvailabilityString();
    public void realmSet$locationAvailabilityString(String value);
    public String realmGet$origStringbeanLibraryId();
    public void realmSet$origStringbeanLibraryId(String value);
    public void realmSet$srcStringbeanLibraryId(String value);
    public String realmGet$srcStringbeanLibraryId();
    public void realmSet$srcStringbeanLibraryTagId(String value);
    public String realmGet$srcStringbeanLibraryTagId();
    public void realmSet$origStringbeanLibraryTagId(String value);
    public String realmGet$origStringbeanLibraryTagId();
}
