/*
 * Holds one row of an incident's bean list: its time, title, media resource, publication state and
 * reply data, plus a display type. Three static tables drive the lookups: db bean type to display
 * type (used by the db-type constructor), display type to the adapter's view type (getBeanType),
 * and display type with publication state to an icon (getIconResourceId). Objects are made with
 * one of the two constructors and then filled through with* methods, which change the object and
 * return it so calls can be chained. Getters that unbox a map lookup throw NullPointerException
 * when the key has no entry.
 */
package com.bravotro.stringbean.screens.incident.recycler;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v4.util.Pair;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.IncidentBean;
import com.bravotro.stringbean.screens.incident.Bean;
import com.bravotro.stringbean.screens.incident.IncidentBeansHolder;
import com.bravotro.stringbean.utils.LocationUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ConstantConditions")
public class IncidentBeanDisplayModel implements Bean {

  public static final int DISPLAY_BEAN_TYPE_DESCRIPTION = 1;
  public static final int DISPLAY_BEAN_TYPE_MAP = 2;
  public static final int DISPLAY_BEAN_TYPE_TEXT = 3;
  public static final int DISPLAY_BEAN_TYPE_AUDIO = 4;
  public static final int DISPLAY_BEAN_TYPE_IMAGE = 5;
  public static final int DISPLAY_BEAN_TYPE_PUBLISH = 6;
  public static final int DISPLAY_BEAN_TYPE_QR = 7;
  public static final int DISPLAY_BEAN_TYPE_SB_ASSIGNMENT = 8;
  public static final int DISPLAY_BEAN_TYPE_SB_INCIDENT = 9;
  /**
   * Only six db types are mapped. DESCRIPTION, MAP and PUBLISH have no db counterpart, so rows of
   * those types must be made with the (type, time) constructor or setDisplayBeanType.
   */
  private static final Map<Integer, Integer> BEAN_TYPE_TO_DISPLAY_BEAN_TYPE = new HashMap<>();
  /**
   * These publication states form the second half of the icon key, and PUBLISHER has an icon only
   * for the PUBLISH type.
   */
  public static final String PRE_PUBLICATION = "pre_publication";
  public static final String PUBLISHER = "publisher";
  public static final String POST_PUBLICATION = "post_publication";
  private static final String TAG = "SB.IncdntBeanDsplModl";

  static {
    BEAN_TYPE_TO_DISPLAY_BEAN_TYPE.put(IncidentBean.BEAN_TYPE_TEXT,
            DISPLAY_BEAN_TYPE_TEXT);
    BEAN_TYPE_TO_DISPLAY_BEAN_TYPE.put(IncidentBean.BEAN_TYPE_AUDIO,
            DISPLAY_BEAN_TYPE_AUDIO);
    BEAN_TYPE_TO_DISPLAY_BEAN_TYPE.put(IncidentBean.BEAN_TYPE_IMAGE,
            DISPLAY_BEAN_TYPE_IMAGE);
    BEAN_TYPE_TO_DISPLAY_BEAN_TYPE.put(IncidentBean.BEAN_TYPE_QR,
            DISPLAY_BEAN_TYPE_QR);
    BEAN_TYPE_TO_DISPLAY_BEAN_TYPE.put(IncidentBean.BEAN_TYPE_SB_ASSIGNMENT,
            DISPLAY_BEAN_TYPE_SB_ASSIGNMENT);
    BEAN_TYPE_TO_DISPLAY_BEAN_TYPE.put(IncidentBean.BEAN_TYPE_SB_INCIDENT,
            DISPLAY_BEAN_TYPE_SB_INCIDENT);
  }

  /**
   * Lookups build a fresh Pair each time; it still matches a stored key because Pair compares both
   * members with equals and hashes them the same way.
   */
  private static final Map<
          Pair<Integer, String>, Integer> DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE = new HashMap<>();

  static {
    // PRE_PUBLICATION and POST_PUBLICATION each have an entry for all nine display types. Icons
    // are gray in the first state and green in the second, except PUBLISH, which is green in every
    // state.
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_DESCRIPTION, PRE_PUBLICATION), R.drawable.ic_icon_details_25dp_gray);
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_MAP, PRE_PUBLICATION), R.drawable.ic_icon_location_25dp_gray);
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_TEXT, PRE_PUBLICATION), R.drawable.ic_icon_description_25dp_gray);
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_AUDIO, PRE_PUBLICATION), R.drawable.ic_icon_record_voice_25dp_gray);
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_IMAGE, PRE_PUBLICATION), R.drawable.ic_icon_take_photo_25dp_gray);
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_SB_ASSIGNMENT, PRE_PUBLICATION), R.drawable.ic_icon_stringbean_25dp_gray);
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_SB_INCIDENT, PRE_PUBLICATION), R.drawable.ic_icon_incident_25dp_gray);
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_QR, PRE_PUBLICATION), R.drawable.ic_icon_scan_qr_25dp_gray);
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_PUBLISH, PRE_PUBLICATION), R.drawable.ic_icon_published_25dp_green);

    // This is the only PUBLISHER entry, so no type other than PUBLISH has an icon in that state.
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_PUBLISH, PUBLISHER), R.drawable.ic_icon_published_25dp_green);

    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_PUBLISH, POST_PUBLICATION), R.drawable.ic_icon_published_25dp_green);
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_DESCRIPTION, POST_PUBLICATION), R.drawable.ic_icon_details_25dp_green);
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_MAP, POST_PUBLICATION), R.drawable.ic_icon_location_25dp_green);
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_TEXT, POST_PUBLICATION), R.drawable.ic_icon_description_25dp_green);
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_AUDIO, POST_PUBLICATION), R.drawable.ic_icon_record_voice_25dp_green);
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_IMAGE, POST_PUBLICATION), R.drawable.ic_icon_take_photo_25dp_green);
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_SB_ASSIGNMENT, POST_PUBLICATION), R.drawable.ic_icon_stringbean_25dp_green);
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_SB_INCIDENT, POST_PUBLICATION), R.drawable.ic_icon_incident_25dp_green);
    DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE.put(new Pair<>(DISPLAY_BEAN_TYPE_QR, POST_PUBLICATION), R.drawable.ic_icon_scan_qr_25dp_green);
  }
  /**
   * Several display types share a holder type: DESCRIPTION, TEXT and QR all map to TEXT_TYPE, and
   * both SB types map to SB_TYPE.
   */
  private static final Map<
          Integer, Integer> DISPLAY_BEAN_TYPE_TO_ADAPTER_BEAN_TYPE = new HashMap<>();
  static {
    DISPLAY_BEAN_TYPE_TO_ADAPTER_BEAN_TYPE.put(
            DISPLAY_BEAN_TYPE_DESCRIPTION, StringBeanIncidentRecAdapter.TEXT_TYPE);
    DISPLAY_BEAN_TYPE_TO_ADAPTER_BEAN_TYPE.put(
            DISPLAY_BEAN_TYPE_MAP, StringBeanIncidentRecAdapter.IMAGE_AND_TEXT_TYPE);
    DISPLAY_BEAN_TYPE_TO_ADAPTER_BEAN_TYPE.put(
            DISPLAY_BEAN_TYPE_TEXT, StringBeanIncidentRecAdapter.TEXT_TYPE);
    DISPLAY_BEAN_TYPE_TO_ADAPTER_BEAN_TYPE.put(
            DISPLAY_BEAN_TYPE_IMAGE, StringBeanIncidentRecAdapter.IMAGE_TYPE);
    DISPLAY_BEAN_TYPE_TO_ADAPTER_BEAN_TYPE.put(
            DISPLAY_BEAN_TYPE_AUDIO, StringBeanIncidentRecAdapter.AUDIO_TYPE);
    DISPLAY_BEAN_TYPE_TO_ADAPTER_BEAN_TYPE.put(
            DISPLAY_BEAN_TYPE_PUBLISH, StringBeanIncidentRecAdapter.PUBLISH_TYPE);
    DISPLAY_BEAN_TYPE_TO_ADAPTER_BEAN_TYPE.put(
            DISPLAY_BEAN_TYPE_QR, StringBeanIncidentRecAdapter.TEXT_TYPE);
    DISPLAY_BEAN_TYPE_TO_ADAPTER_BEAN_TYPE.put(
            DISPLAY_BEAN_TYPE_SB_ASSIGNMENT, StringBeanIncidentRecAdapter.SB_TYPE);
    DISPLAY_BEAN_TYPE_TO_ADAPTER_BEAN_TYPE.put(
            DISPLAY_BEAN_TYPE_SB_INCIDENT, StringBeanIncidentRecAdapter.SB_TYPE);
  }
  public IncidentBeansHolder incidentBeansHolder;
  private long id;
  private long datetime;
  private int displayBeanType;
  private String title;
  private int mediaDuration;
  private String resourceLocalPath;
  private String resourceUrl;
  /**
   * Defaults to POST_PUBLICATION, so a row shows its green icon until withPublished or
   * setPublicationState changes the state.
   */
  private String publicationState = POST_PUBLICATION;
  private boolean reply;
  private String replierImage;

  private Context context;

  public void setReply(boolean reply){
    this.reply = reply;
  }

  @SuppressWarnings("WeakerAccess")
  public void setReplierImage(String replierImage){
    this.replierImage = replierImage;
  }

  @SuppressWarnings("WeakerAccess")
  public void setIsSentToServer(boolean isSentToServer){
    this.isSentToServer = isSentToServer;
  }

  public boolean getIsSentToServer(){
    return isSentToServer;
  }

  /**
   * Stays false until setIsSentToServer is called.
   */
  private boolean isSentToServer;

  /**
   * Takes a db bean type; note the argument order is (time, type), the reverse of the other
   * constructor. A db type outside 0 to 5 throws NullPointerException on unboxing.
   */
  public IncidentBeanDisplayModel(long dateTime, int dbBeanType) {
    super();
    this.datetime = dateTime;
    this.displayBeanType = BEAN_TYPE_TO_DISPLAY_BEAN_TYPE.get(dbBeanType);
  }

  @SuppressWarnings("SameParameterValue")
  public IncidentBeanDisplayModel(@IncidentBeanDisplayModel.DisplayBeanTypeEnum int displayBeanType,
                                  long dateTime) {
    super();
    this.datetime = dateTime;
    // The value is stored unchecked; the IntDef annotation is checked only by lint at call sites.
    this.displayBeanType = displayBeanType;
  }

  @SuppressWarnings("WeakerAccess")
  public IncidentBeanDisplayModel withDbObject(IncidentBean incidentBean) {
    // Switches on the db type: text and QR carry only a title, audio also a duration and
    // resources, and image only resources. The SB types copy nothing.
    switch (incidentBean.getBeanType()) {
      case IncidentBean.BEAN_TYPE_TEXT:
        return withTitle(incidentBean.getTitle());
      case IncidentBean.BEAN_TYPE_AUDIO:
        setMediaDuration(incidentBean.getMediaDuration());
        // For audio the duration is set first, then both the local path and the remote URL are
        // copied.
        return withResourceFromDbBean(incidentBean);
      case IncidentBean.BEAN_TYPE_IMAGE:
        return withResourceFromDbBean(incidentBean);
      case IncidentBean.BEAN_TYPE_QR:
        return withTitle(incidentBean.getTitle());
      default:
        // The display type stays as the constructor set it; this method never changes it.
        return this;
    }
  }

  private IncidentBeanDisplayModel withResourceFromDbBean(IncidentBean incidentBean) {
    // Copies both locations even when one is null, overwriting any value set earlier.
    return withLocalResource(incidentBean.getResourceLocalPath())
            .withRemoteResource(incidentBean.getResourceUrl());
  }

  @SuppressWarnings("WeakerAccess")
  public IncidentBeanDisplayModel withTitle(String title) {
    this.title = title;
    return this;
  }

  @SuppressWarnings("WeakerAccess")
  public String getPublicationState() {
    return publicationState;
  }

  @SuppressWarnings("WeakerAccess")
  public void setPublicationState(String publicationState) {
    this.publicationState = publicationState;
  }

  @Override
  public int getIconResourceId() {
    // For example, a QR row in the default POST_PUBLICATION state gets ic_icon_scan_qr_25dp_green.
    // After withPublished(true) the key becomes (QR, PUBLISHER), which has no entry, so unboxing
    // the null result throws NullPointerException.
    return DISPLAY_BEAN_TYPE_TO_ICON_RESOURCE
            .get(new Pair<>(displayBeanType, publicationState));
  }

  @Override
  public long getId() {
    return id;
  }

  @SuppressWarnings("WeakerAccess")
  public void setId(long id) {
    this.id = id;
  }

  @Override
  public long getDatetime() {
    return datetime;
  }

  @SuppressWarnings("WeakerAccess")
  public void setDatetime(long datetime) {
    this.datetime = datetime;
  }
  @Override
  public String getTitle() {
    return title;
  }

  @SuppressWarnings("WeakerAccess")
  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public int getMediaDuration() {
    return mediaDuration;
  }

  @SuppressWarnings("WeakerAccess")
  public void setMediaDuration(int mediaDuration) {
    this.mediaDuration = mediaDuration;
  }

  @SuppressWarnings("WeakerAccess")
  public IncidentBeanDisplayModel withLocalAudio(String audioLocalPath, int audioMediaDuration) {
    setMediaDuration(audioMediaDuration);
    // Sets only the local path; resourceUrl keeps whatever value it had.
    return withLocalResource(audioLocalPath);
  }

  @SuppressWarnings("WeakerAccess")
  public IncidentBeanDisplayModel withRemoteAudio(String audioRemoteUri, int audioMediaDuration) {
    setMediaDuration(audioMediaDuration);
    return withRemoteResource(audioRemoteUri);
  }

  @SuppressWarnings("WeakerAccess")
  public IncidentBeanDisplayModel withLocalPhoto(String imageLocalPath) {
    return withLocalResource(imageLocalPath);
  }

  @SuppressWarnings("WeakerAccess")
  public IncidentBeanDisplayModel withRemotePhoto(String imageRemoteUri) {
    return withRemoteResource(imageRemoteUri);
  }

  @SuppressWarnings("WeakerAccess")
  public IncidentBeanDisplayModel withRemoteResource(String remoteUri) {
    this.resourceUrl = remoteUri;
    return this;
  }

  @SuppressWarnings("WeakerAccess")
  public IncidentBeanDisplayModel withLocalResource(String localPath) {
    this.resourceLocalPath = localPath;
    return this;
  }

  @SuppressWarnings("WeakerAccess")
  public IncidentBeanDisplayModel withMap(String addressForMap) {
    // A null address becomes the empty string, which is stored as the title and passed to
    // LocationUtils. The map URL it returns is stored as the remote resource, while
    // resourceLocalPath and the display type stay as they were.
    if (addressForMap == null) {
      addressForMap = "";
    }
    title = addressForMap;
    return withRemotePhoto(LocationUtils.getMapUrlFromAddress(addressForMap));
  }

  @SuppressWarnings("WeakerAccess")
  public IncidentBeanDisplayModel withPublished(boolean published) {
    // This overload never yields PRE_PUBLICATION: true gives PUBLISHER and false gives
    // POST_PUBLICATION.
    publicationState = published ? PUBLISHER : POST_PUBLICATION;
    return this;
  }

  public IncidentBeanDisplayModel withPublished(
          @SuppressWarnings("SameParameterValue") boolean currentlyPublished,
          boolean wasPublished) {
    // The current state wins: (true, any) gives PUBLISHER, (false, true) gives POST_PUBLICATION
    // and (false, false) gives PRE_PUBLICATION.
    publicationState = currentlyPublished
            ? PUBLISHER : (wasPublished ? POST_PUBLICATION : PRE_PUBLICATION);
    return this;
  }

  @SuppressWarnings("WeakerAccess")
  public String getResourceUrl() {
    return resourceUrl;
  }

  @SuppressWarnings("WeakerAccess")
  public void setResourceUrls(String uri) {
    // Writes the same field as withRemoteResource.
    this.resourceUrl = uri;
  }

  @SuppressWarnings("WeakerAccess")
  public String getResourceLocalPath() {
    return resourceLocalPath;
  }

  @SuppressWarnings("WeakerAccess")
  public void setResourceLocalPath(String resourceLocalPath) {
    this.resourceLocalPath = resourceLocalPath;
  }

  @Override
  public int getBeanType() {
    // All nine display types have an entry, so this returns a value for any DisplayBeanTypeEnum
    // constant and throws NullPointerException for any other number. For example, MAP returns
    // IMAGE_AND_TEXT_TYPE.
    return DISPLAY_BEAN_TYPE_TO_ADAPTER_BEAN_TYPE.get(displayBeanType);
  }

  public int getDisplayBeanType() {
    return displayBeanType;
  }

  @SuppressWarnings("WeakerAccess")
  public void setDisplayBeanType(
          @SuppressWarnings("SameParameterValue")
          @IncidentBeanDisplayModel.DisplayBeanTypeEnum int displayBeanType) {
    this.displayBeanType = displayBeanType;
  }

  @SuppressWarnings("SameParameterValue")
  public IncidentBeanDisplayModel withDisplayBeanType(int displayBeanType) {
    setDisplayBeanType(displayBeanType);
    return this;
  }

  public boolean isReply() {
    return reply;
  }

  @SuppressWarnings("WeakerAccess")
  public String getReplierImage() {
    return replierImage;
  }

  public void publish() {

  }

  /**
   * SOURCE retention means the annotation is gone at run time. It only lets lint flag int
   * arguments outside these nine constants wherever the annotation is applied.
   */
  @IntDef({DISPLAY_BEAN_TYPE_DESCRIPTION,
          DISPLAY_BEAN_TYPE_MAP,
          DISPLAY_BEAN_TYPE_TEXT,
          DISPLAY_BEAN_TYPE_AUDIO,
          DISPLAY_BEAN_TYPE_IMAGE,
          DISPLAY_BEAN_TYPE_PUBLISH,
          DISPLAY_BEAN_TYPE_QR,
          DISPLAY_BEAN_TYPE_SB_ASSIGNMENT,
          DISPLAY_BEAN_TYPE_SB_INCIDENT})
  @Retention(RetentionPolicy.SOURCE)
  public @interface DisplayBeanTypeEnum {
  }
}
