/*
 * Holds one step of an assignment as a Realm model: its server ids, display text, attachment and
 * contact details, answers, thresholds and upload state. A bean comes from one of three
 * constructors. The no-argument one leaves most fields at their defaults. The Tag constructor maps
 * a server tag and its responses into fields. The private Builder constructor copies each value
 * collected by the nested Builder through the setters. The Tag constructor first reads the tag's
 * extra data JSON to choose attachment, choice, nested-bean and input settings. It then walks the
 * responses, creating ImageBean rows through ImageBeanTableHandler for image beans and otherwise
 * storing comma-joined URLs and hashtags. List-valued data is kept in single strings (comma-joined
 * for paths, URLs and the inner types preview, JSON for answer options), and the list getters and
 * setters convert between the two forms.
 */
package com.bravotro.stringbean.db.models;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravotro.lib.db.realm.MaatayimRealmObject;
import com.bravotro.stringbean.db.ImageBeanTableHandler;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.libraries.Tag;
import com.bravotro.stringbean.network.domain.libraries.TagResponse;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/*
 * AssignmentBean Model Class
 */
public class AssignmentBean extends RealmObject implements MaatayimRealmObject {


    /**
     * Separator for joining and splitting the inner bean types preview string. Answer options are
     * stored as a JSON array instead, so this separator is not used for them.
     */
    public static final String ANSWER_CHOICES_DELIMITER = ",";

    /**
     * Has no members and no meta-annotation beyond source retention, so it is dropped at compile
     * time and marks String values as bean types without restricting what they may hold.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BeanType {

    }

    /**
     * Possible values of beanType, which the Tag constructor copies from the tag type. That
     * constructor compares it against INSTRUCTION_BEAN_TYPE when handling contact extra data and
     * against IMAGE_BEAN_TYPE when handling responses.
     */
    public static final String SB_ASSIGNMENT_BEAN_TYPE = "sb_assignment";
    public static final String SB_INCIDENT_BEAN_TYPE = "sb_incident";
    public static final String IMAGE_BEAN_TYPE = "image";
    public static final String VIDEO_BEAN_TYPE = "video";
    public static final String AUDIO_BEAN_TYPE = "audio";
    public static final String DATA_BEAN_TYPE = "data";
    public static final String QR_BEAN_TYPE = "qr";
    public static final String DESCRIPTION_BEAN_TYPE = "description";
    public static final String INSTRUCTION_BEAN_TYPE = "instruction";
    public static final String SELFIE_BEAN_TYPE = "selfie";
    public static final String SIGNATURE_BEAN_TYPE = "signature";
    public static final String DATE_BEAN_TYPE = "date";
    public static final String ATTACH_BEAN_TYPE = "attach";
    public static final String CONTACT_BEAN_TYPE = "contact";
    public static final String YESNO_QUESTION_BEAN_TYPE = "yesno_question";
    public static final String CHOICE_QUESTION_BEAN_TYPE = "choice_question";
    public static final String OPEN_QUESTION_BEAN_TYPE = "open_question";

    /**
     * Package-private, unlike the other bean type constants, so only classes in this package can
     * refer to it.
     */
    static final String FINISH_LOCAL_BEAN_TYPE = "finish_sb";       // Local only

    /**
     * Like BeanType, this source-only marker documents which strings are attachment types and
     * checks nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AttachmentType {

    }

    /**
     * Values of attachmentType. The Tag constructor itself assigns CONTACT_ATTACHMENT_TYPE and
     * ADDRESS_ATTACHMENT_TYPE; the others reach the field from extra data or the Builder.
     */
    public static final String IMAGE_ATTACHMENT_TYPE = "image";
    public static final String VIDEO_ATTACHMENT_TYPE = "video";
    public static final String AUDIO_ATTACHMENT_TYPE = "audio";
    public static final String CONTACT_ATTACHMENT_TYPE = "contact";
    public static final String ADDRESS_ATTACHMENT_TYPE = "address";
    public static final String OTHER_FILE_ATTACHMENT_TYPE = "other";


    /**
     * Realm treats this as the primary key, so two stored beans cannot share the same id.
     */
    @PrimaryKey
    private long id;    // Unique id for overall db

    /**
     * Filled from the tag's library id in the Tag constructor.
     */
    private String stringBeanId;

    /*
     * Logical branch ids
     */
    private String tagId;
    /**
     * Overwritten by every response the Tag constructor walks, so after construction it holds the
     * tag id of the last response in the list.
     */
    private String observationTagId;

    /**
     * Copied from the tag's key by the Tag constructor and from the Builder otherwise.
     */
    private String tagKey;
    private String srcTagId;    // Src bean from which this one is forked
    private String srcStringbeanLibraryId;  // Src stringbeanlibrary id: the bean was originally from another library
    /**
     * Has accessors neither here nor in the Builder, so code in this class never assigns it.
     */
    private String srcStringbeanLibraryTagId;

    /**
     * Set only from the tag in the Tag constructor; the Builder carries no value for the two
     * original-library fields.
     */
    private String origStringbeanLibraryId;
    private String origStringbeanLibraryTagId;

    // Basic properties of assignment
    private String title;
    /**
     * Shown text of the step, taken from the tag description or the Builder.
     */
    private String description;


    /*
     * Local related data
     */
    private boolean skippable;
    /**
     * Each response with an observation id overwrites this, so the last such response decides the
     * stored reason.
     */
    private String skipReason;
    /**
     * Server boolean strings for isLocking are mapped through NetworkUtils before landing here.
     */
    private boolean lockerBean;
    /**
     * Library id of a nested bean set, copied from the tag or the Builder.
     */
    private String subSbLibraryId;

    private long localAssignmentId;        // Id for overall sb
    /**
     * Supplied by the caller of the Tag constructor, not read from the tag.
     */
    private String observationId;

    /**
     * The Tag constructor sets this true only when the first response has a non-null, non-empty
     * observation id. Otherwise it is false.
     */
    private boolean uploaded;
    /**
     * Forced to false by the Tag constructor. The Builder constructor does not touch it, so it
     * keeps the Java default of false there too.
     */
    private boolean readyToUpload;

    /*
     * Shared properties
     */

    private String responseResourceLocalPaths;
    /**
     * Comma-joined list of remote resource URLs. Every constructor starts it as an empty string
     * before any other assignment.
     */
    private String responseResourceUrls;
    /**
     * Filled from the response duration string via Long.valueOf, or 0 when the response gives
     * none.
     */
    private long responseResourceDuration;
    /**
     * Stored as given by the Builder; the Tag constructor leaves it at zero.
     */
    private short responseResourceType;
    /**
     * Plain string copied from the Builder; no splitting is applied to it here.
     */
    private String uploadedResourceUrlIds;
    private String note;                // Optional note for assignment
    /**
     * Set only through the Builder or the setter; the Tag constructor does not assign it.
     */
    private long startedDate;
    /**
     * Milliseconds since the epoch when set by the Tag constructor, taken from the response
     * creation date or the current time.
     */
    private long completedDate;
    /**
     * Completion coordinates come only from the Builder or setters. The Tag constructor leaves
     * both at 0.
     */
    private double completedLatitude;
    private double completedLongitude;
    /**
     * Returned by both isLocationAvailabilityString and getLocationAvailabilityString.
     */
    private String locationAvailabilityString;
    /**
     * Copied verbatim from the tag's pass answer.
     */
    private String passAnswer;
    /**
     * Raw strings from the tag for its SLA and category; no parsing is done here.
     */
    private String tagSla;
    private String tagCatg;


    /*
     * Bundling extra data for views
     */
    private int inputType; // For open question type. If type is number, make this InputType.TYPE_CLASS_NUMBER, otherwise multi-line text

    // Bean Type indicates how to view this bean properties (if is root, an assignment, or a result, etc)
    private @BeanType
    String beanType;


    /*
     * Contact bean specific fields
     */
    private String contactName;
    /**
     * Set from the tag's contact extra data, or overwritten by the first response's contact extra
     * data.
     */
    private String contactPhone;
    /**
     * Only the tag's extra data fills this, through a Context-aware getter; response extra data
     * never changes it.
     */
    private String contactImageUrl;


    /*
     * Question model specific fields
     */
    private String answer;
    /**
     * Holds a JSON array of strings, written by setAnswerOptions(List) and read back by
     * getAnswerOptionsAsList.
     */
    private String answerOptions;

    private long timeBeanWasOpen;   // Keep track of time to open this assignment

    /*
     * Support attachments such as text files, video, contact info, or address, etc.
     */
    private @AttachmentType
    String attachmentType;
    /**
     * Passed through NetworkUtils.replaceEmbeddedTokenWithPrefsEncodedToken by both the Tag
     * constructor and Builder.withAttachmentUrl before it is stored.
     */
    private String attachmentUrl;
    /**
     * Address and coordinates are filled only from location extra data. Each coordinate defaults
     * to 0 when its source value is null.
     */
    private String attachmentAddress;
    private double attachmentLongitude;
    private double attachmentLatitude;


    // Comma separated list of the nested sb bean types
    private String innerSbBeanTypesPreview;

    /**
     * Highest sequence id among the counted responses. It stays 0 when there are none or when the
     * bean comes from the Builder.
     */
    private int maxSeqId;
    /**
     * Title of the nested bean set, taken from the stringbean extra data.
     */
    private String subSbTitle;

    /**
     * Filled by the Tag constructor for image beans only. The Builder constructor does not assign
     * it, so it stays null for builder-made beans.
     */
    private RealmList<ImageBean> imageList;

    /**
     * Both hashtag fields line up with the URL list: one comma-separated entry per response, with
     * "#" standing in for a missing value.
     */
    private String hashtag_id;
    private String hashtag_list;

    /**
     * Threshold fields are kept as the raw strings from the tag or Builder; nothing here compares
     * them.
     */
    private String lowerThreshold;
    private String upperThreshold;
    private String operator;
    private String unitShortName;
    private String thresholdExceeded;


    /**
     * Realm needs a public no-argument constructor to build model instances.
     */
    @SuppressWarnings("unused")
    public AssignmentBean() {
        //initialize the related value to ""
        responseResourceLocalPaths = "";
        // Starting both strings as empty lets the list getters and addRemoteUrl treat the bean as
        // having no resources yet.
        responseResourceUrls = "";
    }

/*
 * Receives object from server and converts it
 */
    public AssignmentBean(Context context, Tag tag, String localObservationId, long localAssignmentId) {
        //initialize the related value to ""
        responseResourceLocalPaths = "";
        // Set before anything else so the append steps below start from an empty string rather
        // than null.
        responseResourceUrls = "";

        // Try and parse as much as possible
        this.observationId = localObservationId;
        // Local ids come from the caller and link this bean to a local observation and assignment.
        this.localAssignmentId = localAssignmentId;

        // General properties
        this.srcTagId = tag.getSrcTagId();

        this.title = tag.getTitle();
        this.description = tag.getDescription();
        // The raw tag URL is rewritten with the token from preferences before storage.
        this.attachmentUrl = NetworkUtils.replaceEmbeddedTokenWithPrefsEncodedToken(context, tag.getObjUrl());
        // Must be set before the extra data switch and the response loop, since both read it.
        this.beanType = tag.getTagType();

        // Required on the server means not skippable here, so "required" true gives skippable
        // false.
        this.skippable = !NetworkUtils.convertServerBooleanStringToBoolean(tag.getIsRequired());
        this.lockerBean = NetworkUtils.convertServerBooleanStringToBoolean(tag.getIsLocking());

        this.stringBeanId = tag.getLibraryId();
        this.tagKey = tag.getTagKey();
        this.tagSla = tag.getSla();
        this.tagCatg = tag.getCatg();
        this.passAnswer = tag.getPassAnswer();
        this.subSbLibraryId = tag.getSubSbLibraryId();
        // Default keyboard for open questions. Only open_question extra data with answerType
        // "numbers" replaces it.
        this.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE;

        this.srcStringbeanLibraryId = tag.getSrcSbLibraryId();
        this.origStringbeanLibraryId = tag.getOrigSbLibraryId();
        this.origStringbeanLibraryTagId = tag.getOrigSbLibraryTagId();


        this.unitShortName = tag.getUnitShortName();
        this.upperThreshold = tag.getUpperThreshold();
        this.lowerThreshold = tag.getLowerThreshold();
        this.operator = tag.getOperator();
        this.thresholdExceeded = tag.getExceededThreshold();


        // Raised below to the highest sequence id among the responses
        this.maxSeqId = 0;
        // A fresh empty list, which the image branches below append to.
        this.imageList = new RealmList<>();

        // New beans from the server always start as not ready to upload.
        this.readyToUpload = false;


        if (tag.getExtraData() != null) {
            // Gson maps the extra data JSON onto ExtraDataModel. A malformed string makes Gson
            // throw out of this constructor.
            ExtraDataModel extraData = new Gson().fromJson(tag.getExtraData(), ExtraDataModel.class);
            // Taken from the extra data first; the contact and location cases below may replace
            // it.
            this.attachmentType = extraData.getAttachmentType();
            // A null type is switched on as "", so extra data without a type matches no case
            // below.
            switch (extraData.getType() != null ? extraData.getType() : "") {
                // Example: beanType "instruction" or null sets CONTACT_ATTACHMENT_TYPE, while
                // beanType "image" keeps the attachment type read above. The contact fields are
                // filled in both cases.
                case "contact":
                    /*Only change to contact type if the bean type is unset or an instruction.
                    */
                    if (this.beanType == null || this.beanType.equals(INSTRUCTION_BEAN_TYPE)) {
                        this.attachmentType = CONTACT_ATTACHMENT_TYPE;
                    }

                    ExtraDataModel.Contact contact = extraData.getContact();
                    if (contact != null) {
                        this.contactName = contact.getName();
                        this.contactPhone = contact.getPhone();
                        // Unlike name and phone, the image URL getter needs the Context passed to
                        // this constructor.
                        this.contactImageUrl = contact.getImageUrl(context);
                    }
                    break;
                // Location extra data always sets the address attachment type, whatever the bean
                // type is.
                case "location":
                    this.attachmentType= ADDRESS_ATTACHMENT_TYPE;

                    ExtraDataModel.Location location = extraData.getLocation();
                    if (location != null) {
                        this.attachmentAddress = location.getAddress();
                        // Each coordinate goes through Double.valueOf when present. A null value
                        // leaves 0.
                        this.attachmentLongitude = (location.getLongitude() != null ?
                                Double.valueOf(location.getLongitude()) : 0);
                        this.attachmentLatitude = (location.getLatitude() != null ?
                                Double.valueOf(location.getLatitude()) : 0);
                    }
                    break;
                // Choices are stored as a JSON array. A null or empty list leaves answerOptions
                // unset.
                case "choices":
                    List<String> choices = extraData.getChoices();
                    if (choices != null && choices.size() > 0) {
                        this.setAnswerOptions(choices);
                    }
                    break;

                // Example: a preview of image and video becomes the string "image,video", which
                // getInnerSbBeanTypesPreview splits back into two entries.
                case "stringbean":
                    ExtraDataModel.NestedSb innerSb = extraData.getNestedSb();
                    if (innerSb != null) {
                        this.innerSbBeanTypesPreview = TextUtils.join(ANSWER_CHOICES_DELIMITER, innerSb.getTypesPreview());
                        this.subSbTitle = innerSb.getTitle();
                    }
                    break;
                    // Only the answer type "numbers" switches to the numeric keyboard. Any other
                    // answer type keeps the multi-line default.
                    case "open_question":
                        if (extraData.answerType != null) {
                            switch(extraData.answerType) {
                                case "numbers": this.inputType = InputType.TYPE_CLASS_NUMBER; break;
                                default: break;
                            }
                        }
                        break;
            }
        }
        /****whether it has responses or requested SB**********/
        //if the first is uploaded, then simply update the uploaded value to skip this req to the
        //server
        if(tag.getResponse()!=null && tag.getResponse().size()>0
                && tag.getResponse().get(0).getObservationId()!=null
                && !tag.getResponse().get(0).getObservationId().equals("")){
            // Only the first response's observation id decides this flag. Responses are walked
            // only when it is set.
            this.uploaded = true;
            // False until the first response with an observation id has filled the main fields in
            // the else branch below.
            boolean firstResponseHandled = false;
            // Each response with an observation id raises maxSeqId and overwrites skipReason.
            // Example: sequence ids 2, 5, 3 leave maxSeqId at 5.
            for(TagResponse tagResponse: tag.getResponse()){
                this.observationTagId = tagResponse.getTagId();

                //make sure only add those has observation id
                if(tagResponse.getObservationId()==null)
                    continue;

                //get the latest (or say maximum) sequence id
                if(this.maxSeqId < tagResponse.getSequenceId())
                    this.maxSeqId = tagResponse.getSequenceId();

                // Reassigned on every counted response, so the last one wins.
                this.skipReason = tagResponse.getSkipReason();

                // After the first handled response, one with an object URL adds an image or
                // appends to the comma lists. A response without an object URL takes the else
                // branch, which fills the main fields again.
                if(firstResponseHandled && tagResponse.getObjUrl() != null) {
                    //special handling for the image
                    if (this.getBeanType().equals(IMAGE_BEAN_TYPE)) {
                        Timber.d("tagResponse.getObjUrl() = " + tagResponse.getObjUrl());

                        if (tagResponse.getObjUrl() != null) {
                            //adding a dummy entry for requesting others
                            ImageBean dummyImageBean =
                                    new ImageBean(true, true, tagResponse.getObjUrl(), tagResponse.tagId, tagResponse.getHashtag_id(), tagResponse.getHashtag_list());
                            // The bean is inserted through the handler, then re-read by the id
                            // that insert returned, and that returned instance is what goes into
                            // imageList.
                            ImageBeanTableHandler handler = ImageBeanTableHandler.get();
                            long id = handler.insert(dummyImageBean);

                            dummyImageBean = handler.get(id);
                            this.getImageList().add(dummyImageBean);
                        }

                    } else {
                        //separate by , for each entry from the server
                        this.responseResourceUrls = this.responseResourceUrls + "," + tagResponse.getObjUrl();
                        // Example: a first hashtag id "#" followed by a response with no hashtag
                        // id gives "#,#", keeping one position per URL.
                        this.setHashtag_id(this.hashtag_id + "," + ((tagResponse.getHashtag_id() == null) ? "#" : tagResponse.getHashtag_id()));
                        this.setHashtag_list(this.hashtag_list + "," + ((tagResponse.getHashtag_list() == null) ? "#" : tagResponse.getHashtag_list()));
                    }
                }
                else{
                    /*put the first or current one response attributes to the textbean*/
                    this.observationTagId = tagResponse.getTagId();

                    //special handling for the image
                    if(this.getBeanType().equals(IMAGE_BEAN_TYPE)){
                        //save a new entry into imageBean table and the current bean structure
                        if (tagResponse.getObjUrl() != null) {
                            // For image beans the first URL becomes an ImageBean row rather than
                            // an entry in responseResourceUrls.
                            ImageBean dummyImageBean =
                                    new ImageBean(true, true, tagResponse.getObjUrl(), tagResponse.tagId, tagResponse.getHashtag_id(), tagResponse.getHashtag_list());
                            ImageBeanTableHandler handler = ImageBeanTableHandler.get();
                            long id = handler.insert(dummyImageBean);

                            dummyImageBean = handler.get(id);
                            this.getImageList().add(dummyImageBean);
                        }
                    }
                    else{
                        // Replaces the initial empty string, so the first URL has no leading
                        // comma.
                        this.responseResourceUrls = tagResponse.getObjUrl();
                        // "#" stands in for a missing hashtag so later comma appends keep their
                        // positions.
                        this.setHashtag_id((tagResponse.getHashtag_id() == null)?"#":tagResponse.getHashtag_id());
                        this.setHashtag_list((tagResponse.getHashtag_list() == null) ? "#":tagResponse.getHashtag_list());
                    }

                    /*others extra info sharing*/
                    try {
                        // The server date is converted to milliseconds, with the current time as
                        // the default. A parse failure also falls back to the current time.
                        this.setCompletedDate(NetworkUtils.convertServerDateToMillisOrDefaultOrThrow(tagResponse.getCreatedDate(), (new Date()).getTime()));
                    }
                    catch (ParseException pe){
                        pe.printStackTrace();
                        this.setCompletedDate((new Date()).getTime());
                    }
                    // Note and answer come from the first handled response, and from any later
                    // response that takes this branch.
                    this.setNote(tagResponse.getNote());
                    this.setAnswer(tagResponse.getAnswer());

                    if (tagResponse.getObjDuration() != null) {
                        // The duration string is parsed with Long.valueOf. A missing value gives
                        // 0.
                        this.setResponseResourceDuration(Long.valueOf(tagResponse.getObjDuration()));
                    } else {
                        this.setResponseResourceDuration(0);
                    }

                    /*support the contact info for now*/
                    if (tagResponse.getExtraData() != null) {
                        // Only a contact name and phone in the response extra data are copied. Any
                        // other type in the response extra data is ignored.
                        ExtraDataModel extraData = new Gson().fromJson(tagResponse.getExtraData(), ExtraDataModel.class);
                        if (extraData.getType() != null) {
                            switch (extraData.getType()) {
                                case "contact":
                                    ExtraDataModel.Contact contact = extraData.getContact();
                                    if (contact != null) {
                                        this.setContactName(contact.getName());
                                        this.setContactPhone(contact.getPhone());
                                    }
                                    break;
                            }
                        }
                    }
                    // Set last, so every later response with an object URL goes through the append
                    // branch.
                    firstResponseHandled = true;
                }
                // Both hashtag strings are logged after each response is processed.
                Timber.d("Dana AssignmentBean.java" +
                        " getHashtag_list=" + this.hashtag_list);

                Timber.d("Dana AssignmentBean.java" +
                        " getHashtag_id=" + this.hashtag_id);
            }
        }
        else{
            //default value
            this.uploaded = false;
        }
    }

    /**
     * Copies every Builder value through the setters. The list setters turn a null or empty list
     * into an empty string. imageList, inputType, maxSeqId, readyToUpload and observationTagId are
     * not assigned here and keep their Java defaults.
     */
    private AssignmentBean(Builder builder) {
        //initialize the related value to ""
        responseResourceLocalPaths = "";
        responseResourceUrls = "";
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
        setObservationId(builder.observationId);
        setLocalAssignmentId(builder.localAssignmentId);
        // A null or empty path list from the Builder is stored as "".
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
        // builder.answerOptions is a String, so this picks the String overload and stores the
        // value unchanged, with no JSON conversion.
        setAnswerOptions(builder.answerOptions);
        setContactName(builder.contactName);
        setContactPhone(builder.contactPhone);
        setContactImageUrl(builder.contactImageUrl);
        setAttachmentAddress(builder.attachmentAddress);
        setAttachmentLongitude(builder.attachmentLongitude);
        setAttachmentLatitude(builder.attachmentLatitude);
        setTimeBeanWasOpen(builder.timeBeanWasOpen);
        // The Builder keeps a List, which the setter joins with ANSWER_CHOICES_DELIMITER.
        setInnerSbBeanTypesPreview(builder.innerSbBeanTypesPreview);
        setSubSbTitle(builder.subSbTitle);

        setHashtag_list(builder.hashtag_list);
        setHashtag_id(builder.hashtag_id);
        setLowerThreshold(builder.lowerThreshold);
        setUpperThreshold(builder.upperThreshold);
        setOperator(builder.operator);
        setUnitShortName(builder.unitShortName);
        setThresholdExceeded(builder.thresholdExceeded);
        // Logs the unit short name on every Builder construction.
        Log.d("MORGAN", "AssignmentBean: the unit short name??? *"+ builder.unitShortName+"*   !!!");
    }

    /**
     * Returns null when nothing is stored. Otherwise it splits on the delimiter into a fixed-size
     * list, so callers cannot add to it.
     */
    public List<String> getInnerSbBeanTypesPreview() {
        return ((innerSbBeanTypesPreview == null) ? null : Arrays.asList(innerSbBeanTypesPreview.split(ANSWER_CHOICES_DELIMITER)));
    }

    public void setInnerSbBeanTypesPreview(List<String> innerSbBeanTypesPreview) {
        // A null list clears the field to null, not to an empty string, so the getter returns null
        // again.
        if (innerSbBeanTypesPreview != null) {
            this.innerSbBeanTypesPreview = TextUtils.join(ANSWER_CHOICES_DELIMITER, innerSbBeanTypesPreview);
        } else {
            this.innerSbBeanTypesPreview = null;
        }

    }

    /**
     * Returns the stored list itself, so callers that add to it change this bean's images. Beans
     * made by the Builder return null here.
     */
    public RealmList<ImageBean> getImageList() {
        return imageList;
    }

    public void setImageList(RealmList<ImageBean> imageList) {
        this.imageList = imageList;
    }

/***util part**************************/
    @Override
    public long getId() {
        return id;
    }

    public String getTagKey() {
        return tagKey;
    }

    public void setTagKey(String tagKey) {
        this.tagKey = tagKey;
    }

    /**
     * setId and getId fulfil the MaatayimRealmObject contract.
     */
    @Override
    public void setId(long id) {
        this.id = id;
    }

    public String getTagId() {
        return tagId;
    }

    public void setObservationTagId(String observationTagId) {
        this.observationTagId = observationTagId;
    }

    public String getObservationTagId() {
        return observationTagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getSrcTagId() {
        return srcTagId;
    }

    public void setSrcTagId(String srcTagId) {
        this.srcTagId = srcTagId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Only the Tag constructor computes this value; this setter overrides it directly.
     */
    public void setMaxSeqId(int maxSeqId) {
        this.maxSeqId = maxSeqId;
    }
    public int getMaxSeqId() {
        return maxSeqId;
    }

    public List<String> getResponseResourceLocalPaths() {
        // A null or blank string, after trimming, gives a new mutable empty list. Otherwise the
        // result is fixed-size; for example "a.jpg,b.jpg" gives two entries.
        if(responseResourceLocalPaths==null||responseResourceLocalPaths.trim().equals("")) {
            return new ArrayList<>();
        }
        return Arrays.asList(responseResourceLocalPaths.split(","));
    }

    public void setResponseResourceLocalPaths(List<String> responseResourceLocalPaths) {
        // Joins with a comma, so a path that itself contains a comma reads back as two entries.
        if (responseResourceLocalPaths != null && responseResourceLocalPaths.size() != 0) {
            this.responseResourceLocalPaths = StringUtils.join(responseResourceLocalPaths, ",");
        } else {
            this.responseResourceLocalPaths = "";
        }
    }

    /****adding a single (string) resource path********/
    public void setSingleResponseResourceLocalPath(String responseResourceLocalPath) {
        // Stores the string as is, so reading it back yields one entry unless the string contains
        // commas.
        this.responseResourceLocalPaths = responseResourceLocalPath;
    }


    public List<String> getResponseResourceUrls() {
        // Unlike the local paths getter, this checks isEmpty without trimming, so a string of
        // spaces yields one blank entry.
        if(responseResourceUrls==null||responseResourceUrls.isEmpty()){
            return new ArrayList<>();
        }
        return Arrays.asList(responseResourceUrls.split(","));
    }

    public void setResponseResourceUrls(List<String> responseResourceUrls) {
        // Replaces the whole URL string. addRemoteUrl appends a single URL instead.
        if (responseResourceUrls != null && responseResourceUrls.size() != 0) {
            this.responseResourceUrls = StringUtils.join(responseResourceUrls, ",");
        } else {
            this.responseResourceUrls = "";
        }
    }

    public String getBeanType() {
        return beanType;
    }

    public void setBeanType(String beanType) {
        this.beanType = beanType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUploadedResourceUrlIds() {
        return uploadedResourceUrlIds;
    }

    public void setUploadedResourceUrlIds(String uploadedResourceUrlIds) {
        this.uploadedResourceUrlIds = uploadedResourceUrlIds;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public String getSkipReason() {
        return skipReason;
    }

    public void setSkipReason(String skipReason) {
        this.skipReason = skipReason;
    }

    public boolean isLockerBean() {
        return lockerBean;
    }

    public void setLockerBean(boolean lockerBean) {
        this.lockerBean = lockerBean;
    }

    public long getStartedDate() {
        return startedDate;
    }

    public void setStartedDate(long startedDate) {
        this.startedDate = startedDate;
    }

    public long getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(long completedDate) {
        this.completedDate = completedDate;
    }


    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isReadyToUpload() {
        return readyToUpload;
    }

    public void setReadyToUpload(boolean readyToUpload) {
        this.readyToUpload = readyToUpload;
    }

    public String getStringBeanId() {
        return stringBeanId;
    }

    public void setStringBeanId(String stringBeanId) {
        this.stringBeanId = stringBeanId;
    }



    public double getCompletedLongitude() {
        return completedLongitude;
    }

    public void setCompletedLongitude(double completedLongitude) {
        this.completedLongitude = completedLongitude;
    }

    public double getCompletedLatitude() {
        return completedLatitude;
    }

    public void setCompletedLatitude(double completedLatitude) {
        this.completedLatitude = completedLatitude;
    }

    /**
     * Returns the same field as getLocationAvailabilityString.
     */
    public String isLocationAvailabilityString() {
        return locationAvailabilityString;
    }

    public void setLocationAvailabilityString(String locationAvailabilityString) {
        this.locationAvailabilityString = locationAvailabilityString;
    }



    public short getResponseResourceType() {
        return responseResourceType;
    }

    public void setResponseResourceType(short responseResourceType) {
        this.responseResourceType = responseResourceType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerOptions() {
        return answerOptions;
    }

    public void setAnswerOptions(String answerOptions) {
        this.answerOptions = answerOptions;
    }

    public List<String> getAnswerOptionsAsList() {
        // Parses the stored JSON array. For example, the stored text ["Yes","No"] gives a two-item
        // list. A value that is not a JSON array makes Gson throw, which can happen when a raw
        // string came in through the String setter or Builder.withAnswerOptions.
        Type listOfStrings = new TypeToken<List<String>>(){}.getType();

        return new Gson().fromJson(this.answerOptions, listOfStrings);
    }

    public void setAnswerOptions(List<String> answerOptions) {
        // Serializes the list as a JSON array so getAnswerOptionsAsList can read it back.
        Type listOfStrings = new TypeToken<List<String>>(){}.getType();
        this.answerOptions = new Gson().toJson(answerOptions, listOfStrings);
    }



    public long getTimeBeanWasOpen() {
        return timeBeanWasOpen;
    }

    public void setTimeBeanWasOpen(long timeBeanWasOpen) {
        this.timeBeanWasOpen = timeBeanWasOpen;
    }

    public String getLocationAvailabilityString() {
        return locationAvailabilityString;
    }

    public String getPassAnswer() {
        return passAnswer;
    }

    public void setPassAnswer(String passAnswer) {
        this.passAnswer = passAnswer;
    }

    public String getTagSla() {
        return tagSla;
    }

    public void setTagSla(String tagSla) {
        this.tagSla = tagSla;
    }

    public String getTagCatg() {
        return tagCatg;
    }

    public void setTagCatg(String tagCatg) {
        this.tagCatg = tagCatg;
    }


    public String getSubSbLibraryId() {
        return subSbLibraryId;
    }

    public void setSubSbLibraryId(String subSbLibraryId) {
        this.subSbLibraryId = subSbLibraryId;
    }

    public long getResponseResourceDuration()
    {
        return responseResourceDuration;
    }

    public void setResponseResourceDuration(long responseResourceDuration)
    {
        this.responseResourceDuration = responseResourceDuration;
    }

    public String getObservationId() {
        return observationId;
    }

    public void setObservationId(String observationId) {
        this.observationId = observationId;
    }

    public long getLocalAssignmentId()
    {
        return localAssignmentId;
    }

    public void setLocalAssignmentId(long localAssignmentId)
    {
        this.localAssignmentId = localAssignmentId;
    }

    public String getAttachmentUrl()
    {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl)
    {
        this.attachmentUrl = attachmentUrl;
    }


    public String getContactName()
    {
        return contactName;
    }

    public void setContactName(String contactName)
    {
        this.contactName = contactName;
    }

    public String getContactPhone()
    {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone)
    {
        this.contactPhone = contactPhone;
    }


    public String getContactImageUrl()
    {
        return contactImageUrl;
    }

    public void setContactImageUrl(String contactImageUrl)
    {
        this.contactImageUrl = contactImageUrl;
    }

    public String getAttachmentAddress() {
        return attachmentAddress;
    }

    public void setAttachmentAddress(String attachmentAddress) {
        this.attachmentAddress = attachmentAddress;
    }

    public double getAttachmentLongitude()
    {
        return attachmentLongitude;
    }

    public void setAttachmentLongitude(double attachmentLongitude)
    {
        this.attachmentLongitude = attachmentLongitude;
    }

    /**
     * Has no setter. Only the Tag constructor assigns it, so beans from the Builder or the
     * no-argument constructor report 0.
     */
    public int getInputType() {
        return inputType;
    }

    public double getAttachmentLatitude()
    {
        return attachmentLatitude;
    }

    public void setAttachmentLatitude(double attachmentLatitude)
    {
        this.attachmentLatitude = attachmentLatitude;
    }

    public @AttachmentType String getAttachmentType() {
        return attachmentType;

    }
    public void setAttachmentType(@AttachmentType String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getSubSbTitle() {
        return subSbTitle;
    }

    public void setSubSbTitle(String subSbTitle) {
        this.subSbTitle = subSbTitle;
    }

    /****insert url as a single entry*******/
    public void addRemoteUrl(String newUrl){
        // Example: starting from "" and adding "u1" then "u2" gives "u1,u2". A null field is
        // treated the same as an empty one.
        if(!(responseResourceUrls==null||responseResourceUrls.isEmpty()))
            this.responseResourceUrls = responseResourceUrls+","+newUrl;
        else
            this.responseResourceUrls = newUrl;
    }


    public String getHashtag_list() {
        // Logs the hashtag list at warning level on every call.
        Timber.w("Dana AssignmentBean.java" +
                " getHashTag_list=" + this.hashtag_list);
        return hashtag_list;
    }

    public void setHashtag_list(String hashtag_list) {
        this.hashtag_list = hashtag_list;
    }

    public String getHashtag_id() {
        return hashtag_id;
    }

    public void setHashtag_id(String hashtag_id) {
        this.hashtag_id = hashtag_id;
    }

    public String getOrigStringbeanLibraryId() {
        return origStringbeanLibraryId;
    }

    public void setOrigStringbeanLibraryId(String origStringbeanLibraryId) {
        this.origStringbeanLibraryId = origStringbeanLibraryId;
    }

    public String getOrigStringbeanLibraryTagId() {
        return origStringbeanLibraryTagId;
    }

    public void setOrigStringbeanLibraryTagId(String origStringbeanLibraryTagId) {
        this.origStringbeanLibraryTagId = origStringbeanLibraryTagId;
    }

    public String getSrcStringbeanLibraryId() {
        return srcStringbeanLibraryId;
    }

    public void setSrcStringbeanLibraryId(String srcStringbeanLibraryId) {
        this.srcStringbeanLibraryId = srcStringbeanLibraryId;
    }

    public String getLowerThreshold() {
        return lowerThreshold;
    }

    public void setLowerThreshold(String lowerThreshold) {
        this.lowerThreshold = lowerThreshold;
    }

    public String getUpperThreshold() {
        return upperThreshold;
    }

    public void setUpperThreshold(String upperThreshold) {
        this.upperThreshold = upperThreshold;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getUnitShortName() {
        return unitShortName;
    }

    public void setUnitShortName(String unitShortName) {
        this.unitShortName = unitShortName;
    }

    public String getThresholdExceeded() {
        return thresholdExceeded;
    }

    public void setThresholdExceeded(String thresholdExceeded) {
        this.thresholdExceeded = thresholdExceeded;
    }


    /**
     * Collects values through chained with-methods; build() passes the builder to the private
     * constructor. Paths, URLs and the inner types preview are kept as lists until the bean's
     * setters join them.
     */
    public static final class Builder {
        private long id;
        private String tagId;
        private String tagKey;
        private String srcTagId;
        private String title;
        private String description;
        private @AssignmentBean.BeanType String beanType;
        private String attachmentUrl;
        private boolean skippable;
        private String skipReason;
        private boolean lockerBean;
        private String stringBeanId;
        private String observationId;
        private long localAssignmentId;
        /**
         * These lists are joined into strings when the bean is built, so changes made to them
         * afterwards do not affect beans already built.
         */
        private List<String> responseResourceLocalPaths;
        private List<String> responseResourceUrls;
        private List<String> innerSbBeanTypesPreview;
        private long responseResourceDuration;
        private short responseResourceType;
        private String uploadedResourceUrlIds;
        private String note;
        private long startedDate;
        private long completedDate;
        private double completedLongitude;
        private double completedLatitude;
        /**
         * Public, so callers can assign it directly without the with-methods. It is copied as a
         * raw string, and getAnswerOptionsAsList expects a JSON array.
         */
        public String answerOptions;
        private String locationAvailabilityString;
        private boolean uploaded;
        private String passAnswer;
        private String tagSla;
        private String tagCatg;
        private String subSbLibraryId;
        private String answer;
        private String contactName;
        private String contactPhone;
        private String subSbTitle;
        private String contactImageUrl;
        private @AttachmentType String attachmentType;
        private String attachmentAddress;
        private double attachmentLongitude;
        private double attachmentLatitude;
        private long timeBeanWasOpen;

        private String hashtag_list;
        private String hashtag_id;
        private String lowerThreshold;
        private String upperThreshold;
        private String operator;
        private String unitShortName;
        private String thresholdExceeded;


        /**
         * Every field starts at its Java default until a with-method sets it.
         */
        public Builder() {
        }

        public Builder withId(long id) {
            this.id = id;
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

        public Builder withBeanType(@AssignmentBean.BeanType String val) {
            beanType = val;
            return this;
        }

        /**
         * Needs a Context because the URL goes through the same token replacement as in the Tag
         * constructor.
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

        public Builder withObservationId(String val) {
            observationId = val;
            return this;
        }

        public Builder withLocalAssignmentId(long val) {
            localAssignmentId = val;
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

        public Builder withAnswer(String answer) {
            this.answer = answer;
            return this;
        }

        public Builder withAttachmentType(@AttachmentType String type) {
            this.attachmentType = type;
            return this;
        }

        /**
         * Stored unchanged. Pass a JSON array string here, or use withAnswerOptionsList, if
         * getAnswerOptionsAsList will read it.
         */
        public Builder withAnswerOptions(String options) {
            this.answerOptions = options;
            return this;
        }

        public Builder withAnswerOptionsList(List<String> options) {
            // Writes a JSON array, as setAnswerOptions(List) does, which getAnswerOptionsAsList reads.
            this.answerOptions = new Gson().toJson(options, new TypeToken<List<String>>() {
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
         * Kept as a list here and joined with ANSWER_CHOICES_DELIMITER when the bean is built.
         */
        public Builder withInnerSbBeanTypesPreview(List<String> val) {
            innerSbBeanTypesPreview = val;
            return this;
        }

        public Builder withSubSbTitle(String subSbTitle) {
            this.subSbTitle = subSbTitle;
            return this;
        }

        public Builder withHashtag_list(String hashtag_list) {
            this.hashtag_list = hashtag_list;
            return this;
        }

        public Builder withHashtag_id(String hashtag_id) {
            this.hashtag_id = hashtag_id;
            return this;
        }

        public Builder withLowerThreshold(String lowerThreshold) {
            this.lowerThreshold = lowerThreshold;
            return this;
        }

        public Builder withUpperThreshold(String upperThreshold) {
            this.upperThreshold = upperThreshold;
            return this;
        }

        public Builder withOperator(String operator) {
            this.operator = operator;
            return this;
        }

        public Builder withUnitShortName(String unitShortName) {
            this.unitShortName = unitShortName;
            return this;
        }

        public Builder withThresholdExceeded(String thresholdExceeded) {
            this.thresholdExceeded = thresholdExceeded;
            return this;
        }

        public AssignmentBean build() {
            // Each call makes a new bean from the builder's current values, so one builder can
            // produce several independent beans.
            return new AssignmentBean(this);
        }
    }

}
