/*
 * Declares realmGet$/realmSet$ pairs for a stored library bean, an item with tags, prompt and
 * answer fields, thresholds, contact and attachment data, and lineage ids. Most fields share names
 * and types with AssignmentBeanRealmProxyInterface, so values can be copied pair by pair between
 * the two. It adds localLibraryId and libraryId. It has no ImageBean list, readyToUpload,
 * maxSeqId, thresholdExceeded, observation or hashtag fields.
 */
package io.realm;

public interface LibraryBeanRealmProxyInterface {
    /**
     * localLibraryId and id are two long keys and libraryId below is a third, String-typed
     * identifier, and the contract relates none of them.
     */
    public long realmGet$localLibraryId();
    public void realmSet$localLibraryId(long value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public void realmSet$libraryId(String value);
    public String realmGet$libraryId();
    /**
     * inputType is an int and beanType a String, the same types used on
     * AssignmentBeanRealmProxyInterface.
     */
    public void realmSet$inputType(int value);
    public int realmGet$inputType();
    public void realmSet$tagKey(String value);
    public String realmGet$tagKey();
    public void realmSet$tagCatg(String value);
    public String realmGet$tagCatg();
    public void realmSet$tagId(String value);
    public String realmGet$tagId();
    public void realmSet$tagSla(String value);
    public String realmGet$tagSla();
    public void realmSet$beanType(String value);
    public String realmGet$beanType();
    public void realmSet$title(String value);
    public String realmGet$title();
    /**
     * answer and passAnswer are Strings, so checking one against the other needs equals, since ==
     * compares object identity.
     */
    public void realmSet$answer(String value);
    public String realmGet$answer();
    public void realmSet$answerOptions(String value);
    public String realmGet$answerOptions();
    public void realmSet$passAnswer(String value);
    public String realmGet$passAnswer();
    /**
     * The time fields are longs and cannot be null, so "not set" must be represented by a value
     * such as 0.
     */
    public void realmSet$timeBeanWasOpen(long value);
    public long realmGet$timeBeanWasOpen();
    public void realmSet$startedDate(long value);
    public long realmGet$startedDate();
    public void realmSet$completedDate(long value);
    public long realmGet$completedDate();
    public void realmSet$completedLatitude(double value);
    public double realmGet$completedLatitude();
    public void realmSet$completedLongitude(double value);
    public double realmGet$completedLongitude();
    public void realmSet$locationAvailabilityString(String value);
    public String realmGet$locationAvailabilityString();
    public void realmSet$attachmentUrl(String value);
    public String realmGet$attachmentUrl();
    /**
     * attachmentLatitude and attachmentLongitude are doubles kept apart from the completion
     * coordinates, so one bean can carry two separate locations.
     */
    public void realmSet$attachmentLatitude(double value);
    public double realmGet$attachmentLatitude();
    public void realmSet$attachmentLongitude(double value);
    public double realmGet$attachmentLongitude();
    public void realmSet$attachmentAddress(String value);
    public String realmGet$attachmentAddress();
    public void realmSet$attachmentType(String value);
    public String realmGet$attachmentType();
    public void realmSet$operator(String value);
    public String realmGet$operator();
    /**
     * The thresholds are Strings, so numeric checks need Double.parseDouble, which throws
     * NumberFormatException on text such as "n/a".
     */
    public void realmSet$lowerThreshold(String value);
    public String realmGet$lowerThreshold();
    public void realmSet$upperThreshold(String value);
    public String realmGet$upperThreshold();
    public void realmSet$subSbTitle(String value);
    public String realmGet$subSbTitle();
    public void realmSet$subSbLibraryId(String value);
    public String realmGet$subSbLibraryId();
    public void realmSet$innerSbBeanTypesPreview(String value);
    public String realmGet$innerSbBeanTypesPreview();
    /**
     * The contact fields are independent Strings, and the contract requires none of them.
     */
    public void realmSet$contactImageUrl(String value);
    public String realmGet$contactImageUrl();
    public void realmSet$description(String value);
    public String realmGet$description();
    public void realmSet$contactName(String value);
    public String realmGet$contactName();
    public void realmSet$contactPhone(String value);
    public String realmGet$contactPhone();
    public void realmSet$skipReason(String value);
    public String realmGet$skipReason();
    public void realmSet$note(String value);
    public String realmGet$note();
    public void realmSet$stringBeanId(String value);
    public String realmGet$stringBeanId();
    /**
     * skippable, lockerBean and uploaded are primitive booleans, so they read as true or false and
     * never as null.
     */
    public void realmSet$skippable(boolean value);
    public boolean realmGet$skippable();
    public void realmSet$lockerBean(boolean value);
    public boolean realmGet$lockerBean();
    public void realmSet$uploaded(boolean value);
    public boolean realmGet$uploaded();
    /**
     * The original and source ids for library and tag come as four separate Strings, plus
     * srcTagId, and copying lineage means carrying each one across.
     */
    public void realmSet$origStringbeanLibraryTagId(String value);
    public String realmGet$origStringbeanLibraryTagId();
    public void realmSet$srcStringbeanLibraryTagId(String value);
    public String realmGet$srcStringbeanLibraryTagId();
    public void realmSet$origStringbeanLibraryId(String value);
    public String realmGet$origStringbeanLibraryId();
    public void realmSet$srcStringbeanLibraryId(String value);
    public String realmGet$srcStringbeanLibraryId();
    public void realmSet$srcTagId(String value);
    public String realmGet$srcTagId();
    public void realmSet$responseResourceUrls(String value);
    public String realmGet$responseResourceUrls();
    public void realmSet$uploadedResourceUrlIds(String value);
    public String realmGet$uploadedResourceUrlIds();
    public void realmSet$responseResourceLocalPaths(String value);
    public String realmGet$responseResourceLocalPaths();
    /**
     * responseResourceType is a short and responseResourceDuration a long, the same types as on
     * AssignmentBean, so these values copy across without casts.
     */
    public void realmSet$responseResourceType(short value);
    public short realmGet$responseResourceType();
    public void realmSet$responseResourceDuration(long value);
    public long realmGet$responseResourceDuration();
    /**
     * unitShortName ends the list here but sits mid-list on AssignmentBean, and declaration order
     * has no effect on the contract.
     */
    public void realmSet$unitShortName(String value);
    public String realmGet$unitShortName();
}
