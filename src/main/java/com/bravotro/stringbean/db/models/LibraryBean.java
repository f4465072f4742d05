/*
 * Holds one library entry's definition and its user response as a Realm-persisted object. It is
 * built either from a server Tag plus that tag's optional JSON extra data, or value by value
 * through the nested Builder. Every public getter and setter goes through a realmGet$/realmSet$
 * pair that reads or writes the plain field, so a subclass overriding that pair redirects all
 * access. Lists are flattened for storage. Resource paths, resource URLs and the nested type
 * preview become comma-joined strings, and answer options become a JSON array string; the list
 * getters split or parse them back.
 */
package com.bravotro.stringbean.db.models;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravotro.lib.db.realm.MaatayimRealmObject;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.libraries.Tag;

import io.realm.LibraryBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements Realm's per-class proxy interface itself. That makes the realmGet$/realmSet$ methods
 * at the bottom the unmanaged versions, which touch the Java fields directly with no conversion.
 */
public class LibraryBean extends RealmObject implements MaatayimRealmObject, LibraryBeanRealmProxyInterface {
    /**
     * Bean type values stored in beanType. The Tag constructor copies the server tag type without
     * checking it against this set, and it compares against INSTRUCTION_BEAN_TYPE when choosing
     * the contact attachment type.
     */
    public static final String OPEN_QUESTION_BEAN_TYPE = "open_question";
    public static final String CHOICE_QUESTION_BEAN_TYPE = "choice_question";
    public static final String YESNO_QUESTION_BEAN_TYPE = "yesno_question";
    public static final String SIGNATURE_BEAN_TYPE = "signature";
    public static final String AUDIO_BEAN_TYPE = "audio";
    public static final String IMAGE_BEAN_TYPE = "image";
    public static final String VIDEO_BEAN_TYPE = "video";
    public static final String QR_BEAN_TYPE = "qr";
    public static final String DESCRIPTION_BEAN_TYPE = "description";
    public static final String INSTRUCTION_BEAN_TYPE = "instruction";
    public static final String ATTACH_BEAN_TYPE = "attach";
    public static final String DATE_BEAN_TYPE = "date";
    public static final String SELFIE_BEAN_TYPE = "selfie";
    public static final String CONTACT_BEAN_TYPE = "contact";
    public static final String SB_LIBRARY_BEAN_TYPE = "sb_assignment";
    public static final String SB_INCIDENT_BEAN_TYPE = "sb_incident";
    public static final String DATA_BEAN_TYPE = "data";

    /**
     * Attachment type values. audio, video, image and contact are the same strings as the matching
     * bean type constants, so an equals check against either group gives the same result for those
     * four.
     */
    public static final String AUDIO_ATTACHMENT_TYPE = "audio";
    public static final String VIDEO_ATTACHMENT_TYPE = "video";
    public static final String IMAGE_ATTACHMENT_TYPE = "image";
    public static final String ADDRESS_ATTACHMENT_TYPE = "address";
    public static final String CONTACT_ATTACHMENT_TYPE = "contact";
    public static final String OTHER_FILE_ATTACHMENT_TYPE = "other";
    /**
     * Separator used when getInnerSbBeanTypesPreview splits the stored string. The joining side
     * writes a literal comma, so changing this constant alone would stop reads from matching what
     * was written.
     */
    public static final String ANSWER_CHOICES_DELIMITER = ",";

    // bean type used for locally finishing sb tags
    static final String FINISH_LOCAL_BEAN_TYPE = "finish_sb";

    /**
     * Realm primary key. The Tag constructor never assigns it, so it stays 0 until setId is
     * called. The Builder copies whatever withId supplied, which is also 0 if withId was never
     * called.
     */
    @PrimaryKey
    private long id;
    private String tagId;
    private String tagKey;
    private String srcTagId;
    private String title;
    private String description;

    /**
     * Source-retention marker with no elements. The compiler discards it, so on beanType it only
     * documents the expected values and checks nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BeanType {
    }

    private @BeanType
    String beanType;
    private String attachmentUrl;
    private boolean skippable;
    private String skipReason;
    private boolean lockerBean;
    private String stringBeanId;
    private String libraryId;
    private long localLibraryId;
    /**
     * Comma-joined list of paths. Every constructor starts it at "" rather than null, and
     * setResponseResourceLocalPaths writes "" for a null or empty list.
     */
    private String responseResourceLocalPaths;
    /**
     * Comma-joined list of URLs, kept under the same rules as the local paths above.
     */
    private String responseResourceUrls;
    private long responseResourceDuration;
    private short responseResourceType;
    private String uploadedResourceUrlIds;
    private String note;
    private long startedDate;
    private long completedDate;
    private boolean uploaded;
    private double completedLongitude;
    private double completedLatitude;
    private String locationAvailabilityString;
    private String answer;
    private String answerOptions; // list of possible answers for a closed question bean
    private String attachmentType;
    private long timeBeanWasOpen;
    private String contactName;
    private String contactPhone;
    private String contactImageUrl;
    private String attachmentAddress;
    private double attachmentLongitude;
    private double attachmentLatitude;
    /**
     * Android InputType flags for answering this bean. Only the Tag constructor writes it, and
     * there is no public setter.
     */
    private int inputType;
    private String passAnswer;
    private String tagSla;
    private String lowerThreshold;
    private String upperThreshold;
    private String operator;
    private String tagCatg;
    private String unitShortName;
    private String subSbLibraryId;
    /**
     * Comma-joined form of the nested type preview list. Unlike the two resource strings, it can
     * be null.
     */
    private String innerSbBeanTypesPreview;
    private String subSbTitle;

    /**
     * These four are reached only through their realmGet$/realmSet$ pairs. No public accessor or
     * constructor here writes them.
     */
    private String origStringbeanLibraryId;
    private String origStringbeanLibraryTagId;
    private String srcStringbeanLibraryId;
    private String srcStringbeanLibraryTagId;

    /**
     * No-argument constructor as Realm requires. The proxy check lets a managed subclass attach
     * its object context before the two resource strings are set to "" through the realmSet$
     * accessors.
     */
    public LibraryBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$responseResourceLocalPaths("");
        realmSet$responseResourceUrls("");
    }

    /**
     * Builds a bean from a server Tag. First the core tag fields are copied, then isRequired is
     * inverted into skippable, and finally the tag's JSON extra data, if present, fills the
     * type-specific fields. For example, a tag whose isRequired converts to true yields skippable
     * false.
     */
    public LibraryBean(Context context, Tag tag, String libraryId, long localLibraryId) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$responseResourceLocalPaths("");
        realmSet$responseResourceUrls("");
        setTagId(tag.getTagId());
        setLibraryId(libraryId);
        setLocalLibraryId(localLibraryId);
        setSrcTagId(tag.getSrcTagId());
        setTitle(tag.getTitle());
        setDescription(tag.getDescription());
        // The object URL passes through NetworkUtils with the context before it is stored, so
        // attachmentUrl can differ from tag.getObjUrl().
        setAttachmentUrl(NetworkUtils.replaceEmbeddedTokenWithPrefsEncodedToken(context, tag.getObjUrl()));
        setBeanType(tag.getTagType());
        setSkippable(!NetworkUtils.convertServerBooleanStringToBoolean(tag.getIsRequired()));
        // isLocking is converted the same way as isRequired but is not inverted.
        setLockerBean(NetworkUtils.convertServerBooleanStringToBoolean(tag.getIsLocking()));
        // stringBeanId comes from the tag's own library id, which is separate from the libraryId
        // argument stored above.
        setStringBeanId(tag.getLibraryId());
        setTagKey(tag.getTagKey());
        setTagSla(tag.getSla());
        setTagCatg(tag.getCatg());
        setPassAnswer(tag.getPassAnswer());
        setSubSbLibraryId(tag.getSubSbLibraryId());
        // The multi-line default is written before extra data is read, so the open_question case
        // below can replace it with a number input type.
        realmSet$inputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE); // default input type if not otherwise specified
        setUnitShortName(tag.getUnitShortName());
        setUpperThreshold(tag.getUpperThreshold());
        setLowerThreshold(tag.getLowerThreshold());
        setOperator(tag.getOperator());

        // set values for extra data if there is extra data
        if (tag.getExtraData() != null) {
            // Gson maps the extra-data JSON onto ExtraDataModel. Text that is not valid JSON makes
            // Gson throw, and the constructor fails with it.
            ExtraDataModel extraDataModel = new Gson().fromJson(tag.getExtraData(), ExtraDataModel.class);
            // The attachment type is set first from the model. The contact and location cases
            // below may then overwrite it.
            setAttachmentType(extraDataModel.getAttachmentType());
            // for each case set the attributes relevant to that case
            String extraType = extraDataModel.getType();
            // A null type is switched on as "", so extra data without a type matches no case
            // below.
            switch (extraType != null ? extraType : "") {
                case "contact":
                    // Overwrite only when the bean type is absent or an instruction. Any other
                    // bean type, such as a contact bean, keeps the attachment type read from the
                    // model.
                    if (getBeanType() == null || getBeanType().equals(INSTRUCTION_BEAN_TYPE)) {
                        setAttachmentType(CONTACT_ATTACHMENT_TYPE);
                    }
                    // Contact details are filled only when the model holds a contact object. The
                    // image URL is resolved using the context.
                    ExtraDataModel.Contact contact = extraDataModel.getContact();
                    if (contact != null) {
                        setContactName(contact.getName());
                        setContactPhone(contact.getPhone());
                        setContactImageUrl(contact.getImageUrl(context));
                    }
                    break;
                case "choices":
                    List<String> choices = extraDataModel.getChoices();
                    // An absent or empty choice list leaves answerOptions null, so
                    // getAnswerOptionsAsList later returns null rather than an empty list.
                    if (choices != null && choices.size() > 0) {
                        setAnswerOptions(choices);
                    }
                    break;
                case "location":
                    // Location extra data always forces the address attachment type, even when the
                    // model named another attachment type.
                    setAttachmentType(ADDRESS_ATTACHMENT_TYPE);

                    ExtraDataModel.Location location = extraDataModel.getLocation();
                    if (location != null) {
                        setAttachmentAddress(location.getAddress());
                        // A missing coordinate is stored as 0.0, so a stored 0.0 cannot be told
                        // apart from a location that had no coordinate.
                        setAttachmentLongitude(location.getLongitude() != null ? Double
                                .valueOf(location.getLongitude()) : 0.0d);
                        setAttachmentLatitude(location.getLatitude() != null ? Double
                                .valueOf(location.getLatitude()) : 0.0d);
                    }
                    break;
                case "stringbean":
                    ExtraDataModel.NestedSb nestedSb = extraDataModel.getNestedSb();
                    if (nestedSb != null) {
                        // Joins the preview entries with commas, the same format
                        // setInnerSbBeanTypesPreview writes; for example, entries a and b become
                        // "a,b".
                        realmSet$innerSbBeanTypesPreview(TextUtils.join(",", nestedSb.getTypesPreview()));
                        setSubSbTitle(nestedSb.getTitle());
                    }
                    break;
                case "open_question":
                    // Only an answerType of "numbers" changes the input type. Any other value, or
                    // none, keeps the multi-line default set earlier.
                    if (extraDataModel.answerType != null) {
                        switch (extraDataModel.answerType) {
                            case "numbers":
                                realmSet$inputType(InputType.TYPE_CLASS_NUMBER);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Any other extra type keeps only the attachment type read from the model.
                default:
                    break;
            }
        }
    }

    /**
     * Copies each builder value through the public setters, so list inputs get the same comma
     * flattening as direct setter calls. inputType and the four orig/src stringbean ids are not
     * among the copied values, so inputType stays 0 on a built bean.
     */
    private LibraryBean(Builder builder) {
        realmSet$responseResourceLocalPaths("");
        realmSet$responseResourceUrls("");
        setId(builder.id);
        setTagId(builder.tagId);
        setTagKey(builder.tagKey);
        setSrcTagId(builder.srcTagId);
        setTitle(builder.title);
        setDescription(builder.description);
        setBeanType(builder.beanType);
        setAttachmentUrl(builder.attachmentUrl);
        setSkippable(builder.skippable);
        setSkipReason(builder.skipReason);
        setLockerBean(builder.lockerBean);
        setStringBeanId(builder.stringBeanId);
        setLibraryId(builder.libraryId);
        setLocalLibraryId(builder.localLibraryId);
        // A null or empty builder list is stored as "", matching the initial value set at the top
        // of this constructor.
        setResponseResourceLocalPaths(builder.responseResourceLocalPaths);
        setResponseResourceUrls(builder.responseResourceUrls);
        setResponseResourceDuration(builder.responseResourceDuration);
        setResponseResourceType(builder.responseResourceType);
        setUploadedResourceUrlIds(builder.uploadedResourceUrlIds);
        setNote(builder.note);
        setStartedDate(builder.startedDate);
        setCompletedDate(builder.completedDate);
        setCompletedLongitude(builder.completedLongitude);
        setCompletedLatitude(builder.completedLatitude);
        setLocationAvailabilityString(builder.locationAvailabilityString);
        setUploaded(builder.uploaded);
        setPassAnswer(builder.passAnswer);
        setTagSla(builder.tagSla);
        setTagCatg(builder.tagCatg);
        setSubSbLibraryId(builder.subSbLibraryId);
        setAnswer(builder.answer);
        setAttachmentType(builder.attachmentType);
        // The builder's string is stored verbatim with no JSON check. A value given through
        // withAnswerOptions must already be a JSON string array for getAnswerOptionsAsList to
        // parse it.
        setAnswerOptions(builder.answerOptions);
        setContactName(builder.contactName);
        setContactPhone(builder.contactPhone);
        setContactImageUrl(builder.contactImageUrl);
        setAttachmentAddress(builder.attachmentAddress);
        setAttachmentLongitude(builder.attachmentLongitude);
        setAttachmentLatitude(builder.attachmentLatitude);
        setTimeBeanWasOpen(builder.timeBeanWasOpen);
        // A null preview list stays null here, whereas the two resource lists become "".
        setInnerSbBeanTypesPreview(builder.innerSbBeanTypesPreview);
        setSubSbTitle(builder.subSbTitle);
        setLowerThreshold(builder.lowerThreshold);
        setUpperThreshold(builder.upperThreshold);
        setOperator(builder.operator);
        setUnitShortName(builder.unitShortName);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Collects values in plain fields through chainable withX methods. Nothing is validated, and
     * every field that was never set keeps its Java default (null, 0 or false) when build runs.
     */
    public static final class Builder {
        private long id;
        private String tagId;
        private String tagKey;
        private String srcTagId;
        private String title;
        private String description;
        private String beanType;
        private String attachmentUrl;
        private boolean skippable;
        private String skipReason;
        private boolean lockerBean;
        private String stringBeanId;
        private String libraryId;
        private long localLibraryId;
        /**
         * Held as lists until build. They are joined with commas only when the bean constructor
         * copies them.
         */
        private List<String> responseResourceLocalPaths;
        private List<String> responseResourceUrls;
        private long responseResourceDuration;
        private short responseResourceType;
        private String uploadedResourceUrlIds;
        private String note;
        private long startedDate;
        private long completedDate;
        private boolean uploaded;
        private double completedLongitude;
        private double completedLatitude;
        private String locationAvailabilityString;
        private String answer;
        /**
         * Public, unlike the other fields, so it can be assigned directly as well as through
         * withAnswerOptions or withAnswerOptionsList.
         */
        public String answerOptions;
        private String passAnswer;
        private String tagSla;
        private String tagCatg;
        private String subSbLibraryId;
        private String attachmentType;
        private long timeBeanWasOpen;
        private String contactName;
        private String contactPhone;
        private String contactImageUrl;
        private String attachmentAddress;
        private double attachmentLongitude;
        private double attachmentLatitude;
        private List<String> innerSbBeanTypesPreview;
        private String subSbTitle;
        private String lowerThreshold;
        private String upperThreshold;
        private String operator;
        private String unitShortName;

        /**
         * Each with method assigns one field and returns this, so calls can be chained in any
         * order. A later call for the same field replaces the earlier value.
         */
        public Builder withId(long val) {
            id = val;
            return this;
        }

        public Builder withTagId(String val) {
            tagId = val;
            return this;
        }

        public Builder withTagKey(String val) {
            tagKey = val;
            return this;
        }

        public Builder withSrcTagId(String val) {
            srcTagId = val;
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

        public Builder withBeanType(String val) {
            beanType = val;
            return this;
        }

        /**
         * Unlike the other with methods, this one transforms its input. It passes the URL through
         * NetworkUtils with the context, just as the Tag constructor does.
         */
        public Builder withAttachmentUrl(Context context, String val) {
            attachmentUrl = NetworkUtils.replaceEmbeddedTokenWithPrefsEncodedToken(context, val);
            return this;
        }

        public Builder withSkippable(boolean val) {
            skippable = val;
            return this;
        }

        public Builder withSkipReason(String val) {
            skipReason = val;
            return this;
        }

        public Builder withLockerBean(boolean val) {
            lockerBean = val;
            return this;
        }

        public Builder withStringBeanId(String val) {
            stringBeanId = val;
            return this;
        }

        public Builder withLibraryId(String val) {
            libraryId = val;
            return this;
        }

        public Builder withLocalLibraryId(long val) {
            localLibraryId = val;
            return this;
        }

        public Builder withResponseResourceLocalPaths(List<String> val) {
            responseResourceLocalPaths = val;
            return this;
        }

        public Builder withResponseResourceUrls(List<String> val) {
            responseResourceUrls = val;
            return this;
        }

        public Builder withResponseResourceDuration(long val) {
            responseResourceDuration = val;
            return this;
        }

        public Builder withResponseResourceType(short val) {
            responseResourceType = val;
            return this;
        }

        public Builder withUploadedResourceUrlIds(String val) {
            uploadedResourceUrlIds = val;
            return this;
        }

        public Builder withNote(String val) {
            note = val;
            return this;
        }

        public Builder withStartedDate(long val) {
            startedDate = val;
            return this;
        }

        public Builder withCompletedDate(long val) {
            completedDate = val;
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

        public Builder withLocationAvailabilityString(String val) {
            locationAvailabilityString = val;
            return this;
        }

        public Builder withUploaded(boolean val) {
            uploaded = val;
            return this;
        }

        public Builder withPassAnswer(String val) {
            passAnswer = val;
            return this;
        }

        public Builder withTagSla(String val) {
            tagSla = val;
            return this;
        }

        public Builder withTagCatg(String val) {
            tagCatg = val;
            return this;
        }

        public Builder withSubSbLibraryId(String val) {
            subSbLibraryId = val;
            return this;
        }

        public Builder withAnswer(String val) {
            answer = val;
            return this;
        }

        public Builder withAttachmentType(String val) {
            attachmentType = val;
            return this;
        }

        /**
         * Takes the raw string as is. Pair it with a JSON array so that getAnswerOptionsAsList can
         * read it back.
         */
        public Builder withAnswerOptions(String val) {
            answerOptions = val;
            return this;
        }

        public Builder withAnswerOptionsList(List<String> val) {
            // Writes the list as a JSON array, so [Yes, No] becomes ["Yes","No"]. This is the form
            // that reaches setAnswerOptions(String) in the builder constructor.
            answerOptions = new Gson().toJson(val, new TypeToken<List<String>>() {
            }.getType());
            return this;
        }

        public Builder withContactName(String val) {
            contactName = val;
            return this;
        }

        public Builder withContactPhone(String val) {
            contactPhone = val;
            return this;
        }

        public Builder withContactImageUrl(String val) {
            contactImageUrl = val;
            return this;
        }

        public Builder withAttachmentAddress(String val) {
            attachmentAddress = val;
            return this;
        }

        public Builder withAttachmentLongitude(double val) {
            attachmentLongitude = val;
            return this;
        }

        public Builder withAttachmentLatitude(double val) {
            attachmentLatitude = val;
            return this;
        }

        public Builder withTimeBeanWasOpen(long val) {
            timeBeanWasOpen = val;
            return this;
        }

        /**
         * Kept as a list. The bean constructor joins it with commas, and a null list stays null.
         */
        public Builder withInnerSbBeanTypesPreview(List<String> val) {
            innerSbBeanTypesPreview = val;
            return this;
        }

        public Builder withSubSbTitle(String val) {
            subSbTitle = val;
            return this;
        }

        public Builder withLowerThreshold(String val) {
            lowerThreshold = val;
            return this;
        }

        public Builder withUpperThreshold(String val) {
            upperThreshold = val;
            return this;
        }

        public Builder withOperator(String val) {
            operator = val;
            return this;
        }

        public Builder withUnitShortName(String val) {
            unitShortName = val;
            return this;
        }


        /**
         * Each call creates a new bean from the builder's current values, so one builder can
         * produce several beans.
         */
        public LibraryBean build() {
            return new LibraryBean(this);
        }
    }

    /**
     * Splits the stored string on ANSWER_CHOICES_DELIMITER; for example, "a,b" gives [a, b]. It
     * returns null when nothing is stored, and a stored "" gives a one-element list holding "".
     * Arrays.asList makes the result fixed-size, so callers cannot add or remove entries.
     */
    public List<String> getInnerSbBeanTypesPreview() {
        if (realmGet$innerSbBeanTypesPreview() != null) {
            return Arrays.asList(realmGet$innerSbBeanTypesPreview().split(ANSWER_CHOICES_DELIMITER));
        }
        return null;
    }

    /**
     * Joins the entries with commas, so an entry that itself contains a comma reads back as two
     * entries. A null list clears the field to null.
     */
    public void setInnerSbBeanTypesPreview(List<String> val) {
        if (val != null) {
            realmSet$innerSbBeanTypesPreview(TextUtils.join(",", val));
        } else {
            realmSet$innerSbBeanTypesPreview(null);
        }
    }

    /**
     * Overrides a supertype declaration. Like every accessor here, it reads through realmGet$ so a
     * proxy subclass can supply the stored value.
     */
    @Override
    public long getId() {
        return realmGet$id();
    }

    public String getTagKey() {
        return realmGet$tagKey();
    }

    public void setTagKey(String tagKey) {
        realmSet$tagKey(tagKey);
    }

    @Override
    public void setId(long id) {
        realmSet$id(id);
    }

    public String getTagId() {
        return realmGet$tagId();
    }

    public void setTagId(String tagId) {
        realmSet$tagId(tagId);
    }

    public String getSrcTagId() {
        return realmGet$srcTagId();
    }

    public void setSrcTagId(String srcTagId) {
        realmSet$srcTagId(srcTagId);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    /**
     * Returns a new empty ArrayList when the stored string is null, empty or only whitespace.
     * Otherwise it returns a fixed-size list from splitting on commas; for example,
     * "/a.jpg,/b.jpg" gives two paths. split drops trailing empty parts, so "a," gives [a].
     */
    public List<String> getResponseResourceLocalPaths() {
        if (realmGet$responseResourceLocalPaths() != null && !realmGet$responseResourceLocalPaths().trim().equals("")) {
            return Arrays.asList(realmGet$responseResourceLocalPaths().split(","));
        }
        return new ArrayList<>();
    }

    /**
     * StringUtils.join writes the entries comma-separated. Entries must not contain commas if they
     * are to come back unchanged from the getter.
     */
    public void setResponseResourceLocalPaths(List<String> responseResourceLocalPaths) {
        if (responseResourceLocalPaths != null && responseResourceLocalPaths.size() != 0) {
            realmSet$responseResourceLocalPaths(StringUtils.join(responseResourceLocalPaths, ","));
        } else {
            realmSet$responseResourceLocalPaths("");
        }
    }

    /**
     * Stores the single path as is, replacing any earlier list. A null argument makes the getter
     * return an empty list.
     */
    public void setSingleResponseResourceLocalPath(String responseResourceLocalPath) {
        realmSet$responseResourceLocalPaths(responseResourceLocalPath);
    }

    /**
     * Splits the same way as the local paths, but here only a null or zero-length string counts as
     * empty. A whitespace-only value therefore returns a one-element list.
     */
    public List<String> getResponseResourceUrls() {
        if (realmGet$responseResourceUrls() != null && !realmGet$responseResourceUrls().isEmpty()) {
            return Arrays.asList(realmGet$responseResourceUrls().split(","));
        }
        return new ArrayList<>();
    }

    /**
     * Null or empty input stores "", which the getter turns back into an empty list.
     */
    public void setResponseResourceUrls(List<String> responseResourceUrls) {
        if (responseResourceUrls != null && responseResourceUrls.size() != 0) {
            realmSet$responseResourceUrls(StringUtils.join(responseResourceUrls, ","));
        } else {
            realmSet$responseResourceUrls("");
        }
    }

    /**
     * Can be null for a Builder bean when withBeanType was never called, or when the tag carried
     * no type.
     */
    public String getBeanType() {
        return realmGet$beanType();
    }

    public void setBeanType(String beanType) {
        realmSet$beanType(beanType);
    }

    public String getNote() {
        return realmGet$note();
    }

    public void setNote(String note) {
        realmSet$note(note);
    }

    public String getUploadedResourceUrlIds() {
        return realmGet$uploadedResourceUrlIds();
    }

    public void setUploadedResourceUrlIds(String uploadedResourceUrlIds) {
        realmSet$uploadedResourceUrlIds(uploadedResourceUrlIds);
    }

    /**
     * For Tag-built beans, this is true when the server's isRequired value converts to false.
     */
    public boolean isSkippable() {
        return realmGet$skippable();
    }

    public void setSkippable(boolean skippable) {
        realmSet$skippable(skippable);
    }

    public String getSkipReason() {
        return realmGet$skipReason();
    }

    public void setSkipReason(String skipReason) {
        realmSet$skipReason(skipReason);
    }

    public boolean isLockerBean() {
        return realmGet$lockerBean();
    }

    public void setLockerBean(boolean lockerBean) {
        realmSet$lockerBean(lockerBean);
    }

    public long getStartedDate() {
        return realmGet$startedDate();
    }

    public void setStartedDate(long startedDate) {
        realmSet$startedDate(startedDate);
    }

    public long getCompletedDate() {
        return realmGet$completedDate();
    }

    public void setCompletedDate(long completedDate) {
        realmSet$completedDate(completedDate);
    }

    public boolean isUploaded() {
        return realmGet$uploaded();
    }

    public void setUploaded(boolean uploaded) {
        realmSet$uploaded(uploaded);
    }

    public String getStringBeanId() {
        return realmGet$stringBeanId();
    }

    public void setStringBeanId(String stringBeanId) {
        realmSet$stringBeanId(stringBeanId);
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

    /**
     * Returns the same stored string as getLocationAvailabilityString, despite the is prefix and
     * the String return type.
     */
    public String isLocationAvailabilityString() {
        return realmGet$locationAvailabilityString();
    }

    public void setLocationAvailabilityString(String locationAvailabilityString) {
        realmSet$locationAvailabilityString(locationAvailabilityString);
    }

    public short getResponseResourceType() {
        return realmGet$responseResourceType();
    }

    public void setResponseResourceType(short responseResourceType) {
        realmSet$responseResourceType(responseResourceType);
    }

    public String getAnswer() {
        return realmGet$answer();
    }

    public void setAnswer(String answer) {
        realmSet$answer(answer);
    }

    public String getAnswerOptions() {
        return realmGet$answerOptions();
    }

    /**
     * Stores the string verbatim. Use the List overload when the value must later be read by
     * getAnswerOptionsAsList.
     */
    public void setAnswerOptions(String answer) {
        realmSet$answerOptions(answer);
    }

    /**
     * Parses the stored JSON array back into a list; for example, ["Yes","No"] gives [Yes, No]. A
     * null stored value gives null, and text that is not a JSON string array makes Gson throw.
     */
    public List<String> getAnswerOptionsAsList() {
        Gson gson = new Gson();
        return gson.fromJson(realmGet$answerOptions(), new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Serialises through Gson, so [Red, Blue] is stored as ["Red","Blue"]. A null list is written
     * as the JSON text null, which getAnswerOptionsAsList reads back as null.
     */
    public void setAnswerOptions(List<String> answerOptions) {
        Gson gson = new Gson();
        realmSet$answerOptions(gson.toJson(answerOptions, new TypeToken<List<String>>() {
        }.getType()));
    }

    public long getTimeBeanWasOpen() {
        return realmGet$timeBeanWasOpen();
    }

    public void setTimeBeanWasOpen(long timeBeanWasOpen) {
        realmSet$timeBeanWasOpen(timeBeanWasOpen);
    }

    public String getLocationAvailabilityString() {
        return realmGet$locationAvailabilityString();
    }

    public String getPassAnswer() {
        return realmGet$passAnswer();
    }

    public void setPassAnswer(String passAnswer) {
        realmSet$passAnswer(passAnswer);
    }

    public String getTagSla() {
        return realmGet$tagSla();
    }

    public void setTagSla(String tagSla) {
        realmSet$tagSla(tagSla);
    }

    public String getTagCatg() {
        return realmGet$tagCatg();
    }

    public void setTagCatg(String tagCatg) {
        realmSet$tagCatg(tagCatg);
    }

    public String getSubSbLibraryId() {
        return realmGet$subSbLibraryId();
    }

    public void setSubSbLibraryId(String subSbLibraryId) {
        realmSet$subSbLibraryId(subSbLibraryId);
    }

    public long getResponseResourceDuration() {
        return realmGet$responseResourceDuration();
    }

    public void setResponseResourceDuration(long responseResourceDuration) {
        realmSet$responseResourceDuration(responseResourceDuration);
    }

    public String getLibraryId() {
        return realmGet$libraryId();
    }

    public void setLibraryId(String libraryId) {
        realmSet$libraryId(libraryId);
    }

    public long getLocalLibraryId() {
        return realmGet$localLibraryId();
    }

    public void setLocalLibraryId(long localLibraryId) {
        realmSet$localLibraryId(localLibraryId);
    }

    public String getAttachmentUrl() {
        return realmGet$attachmentUrl();
    }

    public void setAttachmentUrl(String attachmentUrl) {
        realmSet$attachmentUrl(attachmentUrl);
    }

    public String getContactName() {
        return realmGet$contactName();
    }

    public void setContactName(String val) {
        realmSet$contactName(val);
    }

    public String getContactPhone() {
        return realmGet$contactPhone();
    }

    public void setContactPhone(String val) {
        realmSet$contactPhone(val);
    }

    public String getContactImageUrl() {
        return realmGet$contactImageUrl();
    }

    public void setContactImageUrl(String val) {
        realmSet$contactImageUrl(val);
    }

    public String getAttachmentAddress() {
        return realmGet$attachmentAddress();
    }

    public void setAttachmentAddress(String val) {
        realmSet$attachmentAddress(val);
    }

    public double getAttachmentLongitude() {
        return realmGet$attachmentLongitude();
    }

    public void setAttachmentLongitude(double val) {
        realmSet$attachmentLongitude(val);
    }

    /**
     * Returns the InputType chosen by the Tag constructor: multi-line text by default, or a number
     * for open questions whose answerType is numbers. Beans made by the Builder or the no-argument
     * constructor return 0.
     */
    public int getInputType() {
        return realmGet$inputType();
    }

    public double getAttachmentLatitude() {
        return realmGet$attachmentLatitude();
    }

    public void setAttachmentLatitude(double val) {
        realmSet$attachmentLatitude(val);
    }

    public String getAttachmentType() {
        return realmGet$attachmentType();
    }

    public void setAttachmentType(String attachmentType) {
        realmSet$attachmentType(attachmentType);
    }

    public String getSubSbTitle() {
        return realmGet$subSbTitle();
    }

    public void setSubSbTitle(String subSbTitle) {
        realmSet$subSbTitle(subSbTitle);
    }

    public String getLowerThreshold() {
        return realmGet$lowerThreshold();
    }

    public void setLowerThreshold(String lowerThreshold) {
        realmSet$lowerThreshold(lowerThreshold);
    }

    public String getUpperThreshold() {
        return realmGet$upperThreshold();
    }

    public void setUpperThreshold(String upperThreshold) {
        realmSet$upperThreshold(upperThreshold);
    }

    public String getUnitShortName() {
        return realmGet$unitShortName();
    }

    public void setUnitShortName(String unitShortName) {
        realmSet$unitShortName(unitShortName);
    }

    public String getOperator() {
        return realmGet$operator();
    }

    public void setOperator(String operator) {
        realmSet$operator(operator);
    }

    /**
     * Unmanaged accessors required by the proxy interface. Each realmGet$ returns its field
     * unchanged, and the public getters above rely on these for every read.
     */
    @Override
    public String realmGet$answer() {
        return answer;
    }

    @Override
    public String realmGet$answerOptions() {
        return answerOptions;
    }

    @Override
    public String realmGet$attachmentAddress() {
        return attachmentAddress;
    }

    @Override
    public double realmGet$attachmentLatitude() {
        return attachmentLatitude;
    }

    @Override
    public double realmGet$attachmentLongitude() {
        return attachmentLongitude;
    }

    @Override
    public String realmGet$attachmentType() {
        return attachmentType;
    }

    @Override
    public String realmGet$attachmentUrl() {
        return attachmentUrl;
    }

    @Override
    public String realmGet$beanType() {
        return beanType;
    }

    @Override
    public long realmGet$completedDate() {
        return completedDate;
    }

    @Override
    public double realmGet$completedLatitude() {
        return completedLatitude;
    }

    @Override
    public double realmGet$completedLongitude() {
        return completedLongitude;
    }

    @Override
    public String realmGet$contactImageUrl() {
        return contactImageUrl;
    }

    @Override
    public String realmGet$contactName() {
        return contactName;
    }

    @Override
    public String realmGet$contactPhone() {
        return contactPhone;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    /**
     * Returns the raw comma-joined string. Use getInnerSbBeanTypesPreview for the split list.
     */
    @Override
    public String realmGet$innerSbBeanTypesPreview() {
        return innerSbBeanTypesPreview;
    }

    @Override
    public int realmGet$inputType() {
        return inputType;
    }

    @Override
    public String realmGet$libraryId() {
        return libraryId;
    }

    @Override
    public long realmGet$localLibraryId() {
        return localLibraryId;
    }

    @Override
    public String realmGet$locationAvailabilityString() {
        return locationAvailabilityString;
    }

    @Override
    public boolean realmGet$lockerBean() {
        return lockerBean;
    }

    @Override
    public String realmGet$lowerThreshold() {
        return lowerThreshold;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public String realmGet$operator() {
        return operator;
    }

    /**
     * These orig/src stringbean accessors are the only code in this class that reads or writes
     * those four fields.
     */
    @Override
    public String realmGet$origStringbeanLibraryId() {
        return origStringbeanLibraryId;
    }

    @Override
    public String realmGet$origStringbeanLibraryTagId() {
        return origStringbeanLibraryTagId;
    }

    @Override
    public String realmGet$passAnswer() {
        return passAnswer;
    }

    @Override
    public long realmGet$responseResourceDuration() {
        return responseResourceDuration;
    }

    /**
     * Raw comma-joined string, possibly a single path written by
     * setSingleResponseResourceLocalPath.
     */
    @Override
    public String realmGet$responseResourceLocalPaths() {
        return responseResourceLocalPaths;
    }

    @Override
    public short realmGet$responseResourceType() {
        return responseResourceType;
    }

    @Override
    public String realmGet$responseResourceUrls() {
        return responseResourceUrls;
    }

    @Override
    public String realmGet$skipReason() {
        return skipReason;
    }

    @Override
    public boolean realmGet$skippable() {
        return skippable;
    }

    @Override
    public String realmGet$srcStringbeanLibraryId() {
        return srcStringbeanLibraryId;
    }

    @Override
    public String realmGet$srcStringbeanLibraryTagId() {
        return srcStringbeanLibraryTagId;
    }

    @Override
    public String realmGet$srcTagId() {
        return srcTagId;
    }

    @Override
    public long realmGet$startedDate() {
        return startedDate;
    }

    @Override
    public String realmGet$stringBeanId() {
        return stringBeanId;
    }

    @Override
    public String realmGet$subSbLibraryId() {
        return subSbLibraryId;
    }

    @Override
    public String realmGet$subSbTitle() {
        return subSbTitle;
    }

    @Override
    public String realmGet$tagCatg() {
        return tagCatg;
    }

    @Override
    public String realmGet$tagId() {
        return tagId;
    }

    @Override
    public String realmGet$tagKey() {
        return tagKey;
    }

    @Override
    public String realmGet$tagSla() {
        return tagSla;
    }

    @Override
    public long realmGet$timeBeanWasOpen() {
        return timeBeanWasOpen;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$unitShortName() {
        return unitShortName;
    }

    @Override
    public boolean realmGet$uploaded() {
        return uploaded;
    }

    @Override
    public String realmGet$uploadedResourceUrlIds() {
        return uploadedResourceUrlIds;
    }

    @Override
    public String realmGet$upperThreshold() {
        return upperThreshold;
    }

    /**
     * Setters mirror the getters above. The public setters and all constructors call these rather
     * than assigning fields, so a subclass overriding them receives every write.
     */
    @Override
    public void realmSet$answer(String answer) {
        this.answer = answer;
    }

    @Override
    public void realmSet$answerOptions(String answerOptions) {
        this.answerOptions = answerOptions;
    }

    @Override
    public void realmSet$attachmentAddress(String attachmentAddress) {
        this.attachmentAddress = attachmentAddress;
    }

    @Override
    public void realmSet$attachmentLatitude(double attachmentLatitude) {
        this.attachmentLatitude = attachmentLatitude;
    }

    @Override
    public void realmSet$attachmentLongitude(double attachmentLongitude) {
        this.attachmentLongitude = attachmentLongitude;
    }

    @Override
    public void realmSet$attachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    @Override
    public void realmSet$attachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    @Override
    public void realmSet$beanType(String beanType) {
        this.beanType = beanType;
    }

    @Override
    public void realmSet$completedDate(long completedDate) {
        this.completedDate = completedDate;
    }

    @Override
    public void realmSet$completedLatitude(double completedLatitude) {
        this.completedLatitude = completedLatitude;
    }

    @Override
    public void realmSet$completedLongitude(double completedLongitude) {
        this.completedLongitude = completedLongitude;
    }

    @Override
    public void realmSet$contactImageUrl(String contactImageUrl) {
        this.contactImageUrl = contactImageUrl;
    }

    @Override
    public void realmSet$contactName(String contactName) {
        this.contactName = contactName;
    }

    @Override
    public void realmSet$contactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$innerSbBeanTypesPreview(String innerSbBeanTypesPreview) {
        this.innerSbBeanTypesPreview = innerSbBeanTypesPreview;
    }

    /**
     * The only writer of inputType. The Tag constructor calls it directly because there is no
     * public setter.
     */
    @Override
    public void realmSet$inputType(int inputType) {
        this.inputType = inputType;
    }

    @Override
    public void realmSet$libraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    @Override
    public void realmSet$localLibraryId(long localLibraryId) {
        this.localLibraryId = localLibraryId;
    }

    @Override
    public void realmSet$locationAvailabilityString(String locationAvailabilityString) {
        this.locationAvailabilityString = locationAvailabilityString;
    }

    @Override
    public void realmSet$lockerBean(boolean lockerBean) {
        this.lockerBean = lockerBean;
    }

    @Override
    public void realmSet$lowerThreshold(String lowerThreshold) {
        this.lowerThreshold = lowerThreshold;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public void realmSet$operator(String operator) {
        this.operator = operator;
    }

    @Override
    public void realmSet$origStringbeanLibraryId(String origStringbeanLibraryId) {
        this.origStringbeanLibraryId = origStringbeanLibraryId;
    }

    @Override
    public void realmSet$origStringbeanLibraryTagId(String origStringbeanLibraryTagId) {
        this.origStringbeanLibraryTagId = origStringbeanLibraryTagId;
    }

    @Override
    public void realmSet$passAnswer(String passAnswer) {
        this.passAnswer = passAnswer;
    }

    @Override
    public void realmSet$responseResourceDuration(long responseResourceDuration) {
        this.responseResourceDuration = responseResourceDuration;
    }

    /**
     * Accepts any string, including null; the list getter treats null the same as an empty string.
     */
    @Override
    public void realmSet$responseResourceLocalPaths(String responseResourceLocalPaths) {
        this.responseResourceLocalPaths = responseResourceLocalPaths;
    }

    @Override
    public void realmSet$responseResourceType(short responseResourceType) {
        this.responseResourceType = responseResourceType;
    }

    @Override
    public void realmSet$responseResourceUrls(String responseResourceUrls) {
        this.responseResourceUrls = responseResourceUrls;
    }

    @Override
    public void realmSet$skipReason(String skipReason) {
        this.skipReason = skipReason;
    }

    @Override
    public void realmSet$skippable(boolean skippable) {
        this.skippable = skippable;
    }

    @Override
    public void realmSet$srcStringbeanLibraryId(String srcStringbeanLibraryId) {
        this.srcStringbeanLibraryId = srcStringbeanLibraryId;
    }

    @Override
    public void realmSet$srcStringbeanLibraryTagId(String srcStringbeanLibraryTagId) {
        this.srcStringbeanLibraryTagId = srcStringbeanLibraryTagId;
    }

    @Override
    public void realmSet$srcTagId(String srcTagId) {
        this.srcTagId = srcTagId;
    }

    @Override
    public void realmSet$startedDate(long startedDate) {
        this.startedDate = startedDate;
    }

    @Override
    public void realmSet$stringBeanId(String stringBeanId) {
        this.stringBeanId = stringBeanId;
    }

    @Override
    public void realmSet$subSbLibraryId(String subSbLibraryId) {
        this.subSbLibraryId = subSbLibraryId;
    }

    @Override
    public void realmSet$subSbTitle(String subSbTitle) {
        this.subSbTitle = subSbTitle;
    }

    @Override
    public void realmSet$tagCatg(String tagCatg) {
        this.tagCatg = tagCatg;
    }

    @Override
    public void realmSet$tagId(String tagId) {
        this.tagId = tagId;
    }

    @Override
    public void realmSet$tagKey(String tagKey) {
        this.tagKey = tagKey;
    }

    @Override
    public void realmSet$tagSla(String tagSla) {
        this.tagSla = tagSla;
    }

    @Override
    public void realmSet$timeBeanWasOpen(long timeBeanWasOpen) {
        this.timeBeanWasOpen = timeBeanWasOpen;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$unitShortName(String unitShortName) {
        this.unitShortName = unitShortName;
    }

    @Override
    public void realmSet$uploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    @Override
    public void realmSet$uploadedResourceUrlIds(String uploadedResourceUrlIds) {
        this.uploadedResourceUrlIds = uploadedResourceUrlIds;
    }

    @Override
    public void realmSet$upperThreshold(String upperThreshold) {
        this.upperThreshold = upperThreshold;
    }

    /**
     * Source-retention marker like BeanType, with no elements. The compiler drops it, so it has no
     * effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AttachmentType {
    }
}
