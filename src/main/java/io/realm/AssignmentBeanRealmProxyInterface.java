/*
 * Declares the accessor contract for a stored assignment bean record as realmGet$ and realmSet$
 * pairs, one pair per field, through which callers read and write values while implementors hold
 * the storage. Its fields closely match LibraryBeanRealmProxyInterface, with the same names and
 * types. It adds localAssignmentId, thresholdExceeded, observationId, observationTagId, an
 * ImageBean list, readyToUpload, maxSeqId and two hashtag strings, and it lacks libraryId. The
 * primitive accessors (long, int, short, double, boolean) cannot return null, so an unset value
 * there must appear as some value such as 0 or false.
 */
package io.realm;

import com.bravotro.stringbean.db.models.ImageBean;

public interface AssignmentBeanRealmProxyInterface {
    /**
     * Two distinct long identifiers are declared here, id and localAssignmentId, and the contract
     * states no rule tying one to the other.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$localAssignmentId();
    public void realmSet$localAssignmentId(long value);
    /**
     * inputType is an int while beanType below is a String, so code that switches on either one
     * must use the matching type.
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
     * answer, answerOptions and passAnswer are plain Strings, so any structure inside them, such
     * as several options, is encoded and decoded by callers. Equality tests between them need
     * equals, because == compares object identity.
     */
    public void realmSet$answer(String value);
    public String realmGet$answer();
    public void realmSet$answerOptions(String value);
    public String realmGet$answerOptions();
    public void realmSet$passAnswer(String value);
    public String realmGet$passAnswer();
    public void realmSet$lockerBean(boolean value);
    public boolean realmGet$lockerBean();
    /**
     * timeBeanWasOpen, startedDate and completedDate are longs and can never be null, so a bean
     * that was never started must carry some placeholder value such as 0.
     */
    public void realmSet$timeBeanWasOpen(long value);
    public long realmGet$timeBeanWasOpen();
    public void realmSet$startedDate(long value);
    public long realmGet$startedDate();
    public void realmSet$completedDate(long value);
    public long realmGet$completedDate();
    /**
     * The completion coordinates are doubles, unlike AssignmentStringBean, whose latitude and
     * longitude are Strings, so values moving between the two need conversion.
     */
    public void realmSet$completedLatitude(double value);
    public double realmGet$completedLatitude();
    public void realmSet$completedLongitude(double value);
    public double realmGet$completedLongitude();
    public void realmSet$locationAvailabilityString(String value);
    public String realmGet$locationAvailabilityString();
    public void realmSet$attachmentUrl(String value);
    public String realmGet$attachmentUrl();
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
     * lowerThreshold and upperThreshold are Strings, so comparing them as text misorders numbers.
     * For example, "10".compareTo("9") is negative, which puts 10 before 9, so parse them before
     * any numeric check.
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
     * thresholdExceeded is held as a String, not a boolean, so callers must agree among themselves
     * on the text values it takes.
     */
    public void realmSet$thresholdExceeded(String value);
    public String realmGet$thresholdExceeded();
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
    /**
     * observationId and observationTagId appear on this bean but not on
     * LibraryBeanRealmProxyInterface, so copying a library bean into an assignment bean leaves
     * them for the caller to fill.
     */
    public void realmSet$observationId(String value);
    public String realmGet$observationId();
    public void realmSet$stringBeanId(String value);
    public String realmGet$stringBeanId();
    public void realmSet$observationTagId(String value);
    public String realmGet$observationTagId();
    public void realmSet$skippable(boolean value);
    public boolean realmGet$skippable();
    /**
     * imageList is the only relation-typed field here. It is a RealmList of ImageBean records, so
     * images are linked records rather than inline strings.
     */
    public RealmList<ImageBean> realmGet$imageList();
    public void realmSet$imageList(RealmList<ImageBean> value);
    /**
     * readyToUpload and uploaded are two separate booleans, and the contract states no rule
     * linking them.
     */
    public void realmSet$readyToUpload(boolean value);
    public boolean realmGet$readyToUpload();
    public void realmSet$uploaded(boolean value);
    public boolean realmGet$uploaded();
    public void realmSet$maxSeqId(int value);
    public int realmGet$maxSeqId();
    public void realmSet$unitShortName(String value);
    public String realmGet$unitShortName();
    /**
     * hashtag_list and hashtag_id use underscore names, unlike ImageBean's hashtagList and
     * hashtagId, and accessor calls must use each spelling exactly as declared.
     */
    public void realmSet$hashtag_list(String value);
    public String realmGet$hashtag_list();
    public void realmSet$hashtag_id(String value);
    public String realmGet$hashtag_id();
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
    /**
     * responseResourceUrls, uploadedResourceUrlIds and responseResourceLocalPaths are each a
     * single String, so splitting them into, or joining them from, several entries is up to
     * callers.
     */
    public void realmSet$responseResourceUrls(String value);
    public String realmGet$responseResourceUrls();
    public void realmSet$uploadedResourceUrlIds(String value);
    public String realmGet$uploadedResourceUrlIds();
    public void realmSet$responseResourceLocalPaths(String value);
    public String realmGet$responseResourceLocalPaths();
    /**
     * responseResourceType is a short with a range of -32768 to 32767. An int needs an explicit
     * cast and wraps when out of range: for example, (short) 40000 becomes -25536.
     */
    public void realmSet$responseResourceType(short value);
    public short realmGet$responseResourceType();
    /**
     * responseResourceDuration is a long here, while IncidentBeanRealmProxyInterface stores its
     * mediaDuration as an int.
     */
    public void realmSet$responseResourceDuration(long value);
    public long realmGet$responseResourceDuration();
}
