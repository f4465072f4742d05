/*
 * Keeps the on-screen list of display models for one open incident and mirrors it to the local
 * database and the server. loadBeansFromLocalDB rebuilds the list from stored records: a
 * description entry first, a map entry second, then the stored beans, with a published marker
 * placed by publish date. addBeanAndSave stores a new bean, links it to its parent record and,
 * once the parent is published, sends it at once. publish sends the incident itself, writes the
 * returned server id back, then merges one tag request per stored bean. A single shared instance
 * holds the current incident id, title and published flag, so loadBeansFromLocalDB or
 * addBeanAndSaveBackground must set the id before the other calls can act on the right record.
 */
package com.bravotro.stringbean.screens.incident;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.bravotro.lib.db.realm.RealmExtended;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.IncidentBeanTableHandler;
import com.bravotro.stringbean.db.IncidentStringBeanTableHandler;
import com.bravotro.stringbean.db.models.IncidentBean;
import com.bravotro.stringbean.db.models.IncidentStringBean;
import com.bravotro.stringbean.db.models.LocationWithAddress;
import com.bravotro.stringbean.db.models.User;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.libraries.AddTagResponse;
import com.bravotro.stringbean.network.domain.libraries.GetObservationOrSBRequest;
import com.bravotro.stringbean.network.domain.libraries.IncidentAddedResponse;
import com.bravotro.stringbean.network.requests.AddIncidentTagRequest;
import com.bravotro.stringbean.network.requests.GetClientSiteAddressRequest;
import com.bravotro.stringbean.network.requests.PublishNewIncident;
import com.bravotro.stringbean.network.response.GetClientSiteAddressResponse;
import com.bravotro.stringbean.network.response.StatusResponse;
import com.bravotro.stringbean.screens.incident.recycler.IncidentBeanDisplayModel;
import com.bravotro.stringbean.screens.incidentlog.IncidentLogAdapter;
import com.bravotro.stringbean.utils.LocationUtils;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.SbLoader;
import com.bravotro.stringbean.utils.StringBeanLocationProvider;
import com.bravotro.stringbean.utils.eventmessages.FirstBeanAddedEvent;
import com.bravotro.stringbean.utils.eventmessages.StopLoadingIndicationEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmResults;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

import static com.bravotro.stringbean.db.IncidentStringBeanTableHandler.get;
import static com.bravotro.stringbean.network.NetworkClient.client;
import static com.bravotro.stringbean.network.NetworkUtils.bearer;

public class IncidentBeansHolder implements BeanHolder {

  private static final String TAG = "SB.IncidentBeanHolder";

  /**
   * Server-side type names, sent as the tag type and, in uploadBeanToServer, passed as the
   * media-type string of the multipart file part.
   */
  private static final String TEXT_BEAN_TYPE = "text";
  private static final String AUDIO_BEAN_TYPE = "audio";
  private static final String IMAGE_BEAN_TYPE = "image";
  private static final String QR_BEAN_TYPE = "qr";
  private static final String SB_ASSIGNMENT_BEAN_TYPE = "sb_assignment";
  private static final String SB_INCIDENT_BEAN_TYPE = "sb_incident";

  /**
   * Address text that publish treats like a missing address: when the stored address equals it, a
   * fresh address is looked up before sending.
   */
  public static final String LOCATION_NOT_FOUND = "Location Not Found";


  /**
   * loadBeansFromLocalDB adds the description at index 0 and the map at this index, and
   * updateAddress and the client-site address callback replace the address at this position, so
   * the list must be loaded before either runs.
   */
  public static final int MAP_BEAN_INDEX = 1;

  /**
   * Number of entries loadBeansFromLocalDB puts ahead of any real bean; addBean compares the list
   * size against this count plus one to detect the first real bean.
   */
  public static final int AUTOMATIC_BEANS_AT_TOP_NUMBER = 2;

  /**
   * Local integer bean type to server type string. A local type not in the map yields null, which
   * getTagAddBody then sends as the tag type and uploadBeanToServer hands to MediaType.parse.
   */
  private static final Map<Integer, String> FROM_LOCAL_BEAN_TYPE_TO_SERVER_BEAN_TYPE = new HashMap<>();
  static {
    FROM_LOCAL_BEAN_TYPE_TO_SERVER_BEAN_TYPE.put(IncidentBean.BEAN_TYPE_TEXT, IncidentBeansHolder.TEXT_BEAN_TYPE);
    FROM_LOCAL_BEAN_TYPE_TO_SERVER_BEAN_TYPE.put(IncidentBean.BEAN_TYPE_AUDIO, IncidentBeansHolder.AUDIO_BEAN_TYPE);
    FROM_LOCAL_BEAN_TYPE_TO_SERVER_BEAN_TYPE.put(IncidentBean.BEAN_TYPE_IMAGE, IncidentBeansHolder.IMAGE_BEAN_TYPE);
    FROM_LOCAL_BEAN_TYPE_TO_SERVER_BEAN_TYPE.put(IncidentBean.BEAN_TYPE_QR, IncidentBeansHolder.QR_BEAN_TYPE);
    FROM_LOCAL_BEAN_TYPE_TO_SERVER_BEAN_TYPE.put(IncidentBean.BEAN_TYPE_SB_INCIDENT, IncidentBeansHolder.SB_INCIDENT_BEAN_TYPE);
    FROM_LOCAL_BEAN_TYPE_TO_SERVER_BEAN_TYPE.put(IncidentBean.BEAN_TYPE_SB_ASSIGNMENT, IncidentBeansHolder.SB_ASSIGNMENT_BEAN_TYPE);
  }


  /**
   * Lazily created by getInstance; it keeps the context passed on the first call, and the contexts
   * passed on later calls are ignored.
   */
  private static IncidentBeansHolder instance;
  /**
   * Display list bound to the screen: description, map, then beans in the parent's stored order,
   * with the published marker inserted where the publish point falls.
   */
  private List<IncidentBeanDisplayModel> incidentBeans;
  private Context context;
  /**
   * Local id of the incident now shown; clear sets it to -1, and getIncident, addBeanAndSave and
   * the publish paths read the record by this id.
   */
  private long stringBeanId;

  private String title;
  /**
   * Becomes true once the list has reached its publish point; from then on addBean calls publish
   * on each new display model.
   */
  private boolean published = false;

  private IncidentBeansHolder(Context context) {
    this.context = context;
    incidentBeans = new ArrayList<>();
  }

  /**
   * No locking guards the null check, so the lazy creation assumes calls come from one thread.
   */
  public static IncidentBeansHolder getInstance(Context context) {
    if (instance == null) {
      instance = new IncidentBeansHolder(context);
    }
    return instance;
  }

  /**
   * Reads the parent record fresh from the table on each call, using the id set by the last load.
   */
  public IncidentStringBean getIncident() {
    IncidentStringBeanTableHandler incidentTableHandler = get();
    IncidentStringBean localSb = null;
    localSb = incidentTableHandler.get(stringBeanId);
    return localSb;
  }

  public List<IncidentBeanDisplayModel> getBeans() {
    return incidentBeans;
  }

  public boolean isPublished() {
    return published;
  }

  /**
   * Builds a database bean from the display model, stamping it with the current user and the last
   * known location, inserts it, appends its new id to the parent record and adds the model to the
   * display list. When the parent is already published, it then sends the bean and mirrors the
   * result in the display model; otherwise the bean stays local and goes up later with publish.
   */
  public void addBeanAndSave(
          final IncidentBeanDisplayModel incidentBeanDisplayModel,
          final int localBeanType,
          final int resourceType) {
    IncidentStringBeanTableHandler incidentTableHandler = get();
    IncidentBeanTableHandler incidentBeansTableHandler = IncidentBeanTableHandler.get();


    Log.d(TAG, "addBeanAndSave: ID = " + stringBeanId);

    IncidentStringBean sb = incidentTableHandler.get(stringBeanId, true);
    RxSharedPreferences rxPref = Prefs.getRx(context);
    // The reply flag compares the parent's uploader id with the stored user id turned to text; an
    // uploader id of "42" and a user id of 42 are equal, so the bean is not marked as a reply.
    incidentBeanDisplayModel.setReply(!Objects.equals(sb.getUploaderId(), String.valueOf(rxPref.getLong("user_id").get())));
    incidentBeanDisplayModel.setReplierImage(rxPref.getString("user_url").get());
    // Coordinates and the location quality text come from the provider's last fix, not from a new
    // location request.
    Location myLocation = StringBeanLocationProvider.get().getLastLocation();
    IncidentBean incidentBean = getDbBeanFromIncidentBeanDisplayModel(
            incidentBeanDisplayModel,
            localBeanType,
            null,
            LocationUtils.getLocationQualityDescription(myLocation),
            myLocation.getLatitude(),
            myLocation.getLongitude(),
            resourceType
            );

    // The bean takes the parent's server library id so that queries on sbLibraryId find it
    // alongside the parent's other beans.
    incidentBean.setSbLibraryId(sb.getLibId());

    // insert returns the new local id; it must exist before sb.addBean links it, and the parent
    // update after it stores the longer id list.
    final long beanId = incidentBeansTableHandler.insert(incidentBean);

    sb.addBean(beanId);
    incidentTableHandler.update(sb);
    // Added after the database writes; addBean may also mark the model published and post the
    // first-bean event.
    addBean(incidentBeanDisplayModel);

    RealmResults results = RealmExtended.getInstance().where(IncidentBean.class).equalTo("sbLibraryId", incidentBean.getSbLibraryId()).findAll();
    for (int i = 0; i < results.size(); i ++) {
      boolean test = ((IncidentBean) results.get(i)).isSentToServer();
      IncidentBean bean = (IncidentBean) results.get(i);
    }

    String networkConnection = Prefs.getRx(context)
            .getString("network_connection", "yes").get();


    // Only a published parent sends a new bean right away; for an unpublished one,
    // getUploadBeansToServerObservable sends it when the incident is published.
    if (sb.isPublished()) {
      // A bean with no resource has no local file and is sent as a plain tag. Any other resource
      // type goes through the multipart upload, which reads getResourceLocalPath.
      if (resourceType == IncidentBean.RESOURCE_TYPE_NO_RESOURCE) {
          addBeanToServer(incidentBean, sb.getLibId(), null)
                  .subscribeWith(new DisposableObserver<AddTagResponse>() {
                    @Override
                    public void onNext(@NonNull AddTagResponse addTagResponse) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                      // A failed request leaves the model flagged unsent so the row shows as
                      // pending; onComplete marks it sent.
                      incidentBeanDisplayModel.setIsSentToServer(false);
                      incidentBeanDisplayModel.withPublished(false, false);
                    }

                    @Override
                    public void onComplete() {
                      incidentBeanDisplayModel.setIsSentToServer(true);
                      incidentBeanDisplayModel.withPublished(false, true);
                    }
                  });

      } else {
          uploadBeanToServer(incidentBean, sb.getLibId(), null)
                  .subscribeWith(new DisposableObserver<AddTagResponse>() {
                    @Override
                    public void onNext(@NonNull AddTagResponse addTagResponse) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                      incidentBeanDisplayModel.setIsSentToServer(false);
                      incidentBeanDisplayModel.withPublished(false, false);
                    }

                    @Override
                    public void onComplete() {
                      incidentBeanDisplayModel.setIsSentToServer(true);
                      incidentBeanDisplayModel.withPublished(false, true);
                    }
                  });
      }
    } else {
        // Unpublished parent: the bean is shown as not yet sent.
        incidentBeanDisplayModel.setIsSentToServer(false);
      incidentBeanDisplayModel.withPublished(false, false);
    }
  }

  /**
   * Sends an already-built bean for the given incident without inserting it, linking it to the
   * parent or touching the display list; the request results are ignored apart from the database
   * write done inside addBeanToServer or uploadBeanToServer.
   */
  public void addBeanAndSaveBackground(
            final IncidentBean incidentBean,
            final int localBeanType,
            final int resourceType,
            final long stringBeanId) {

    // Overwrites the shared current id, so later calls on this holder act on this incident until a
    // load or clear changes it.
    this.stringBeanId = stringBeanId;

        IncidentStringBeanTableHandler incidentTableHandler = get();
        IncidentBeanTableHandler incidentBeansTableHandler = IncidentBeanTableHandler.get();

        IncidentStringBean sb = incidentTableHandler.get(this.stringBeanId, true);

        // As in addBeanAndSave, nothing is sent for an unpublished parent.
        if (sb.isPublished()) {

          if (resourceType == IncidentBean.RESOURCE_TYPE_NO_RESOURCE) {
            addBeanToServer(incidentBean, sb.getLibId(), null)
                    .subscribeWith(new DisposableObserver<AddTagResponse>() {
                      @Override
                      public void onNext(@NonNull AddTagResponse addTagResponse) {

                      }

                      @Override
                      public void onError(@NonNull Throwable e) {

                      }

                      @Override
                      public void onComplete() {

                      }
                    });
          }
          else {
            uploadBeanToServer(incidentBean, sb.getLibId(), null)
                    .subscribeWith(new DisposableObserver<AddTagResponse>() {
                      @Override
                      public void onNext(@NonNull AddTagResponse addTagResponse) {

                      }

                      @Override
                      public void onError(@NonNull Throwable e) {

                      }

                      @Override
                      public void onComplete() {

                      }
                    });

          }
        }
      }

  /**
   * Uses the stored user id, or 0 when none is stored, and stamps the created date with the
   * current time. The bean starts with sent set to false; updateBeanWithTagId sets it once the
   * server returns a tag id. Resource path, url and media duration are taken from the display
   * model as they stand.
   */
  private IncidentBean getDbBeanFromIncidentBeanDisplayModel(IncidentBeanDisplayModel incidentBeanDisplayModel, int localBeanType, String innerStringBeanId, String locationAvailabilityString, double completedLatitude, double completedLongitude, int resourceType) {
    IncidentBean incidentBean;
      RxSharedPreferences rxPref = Prefs.getRx(context);
      Long userIdLong = rxPref.getLong("user_id").get();
      long userId = userIdLong != null ? userIdLong.longValue() : 0;
      incidentBean = new IncidentBean.Builder()
              .withTitle(incidentBeanDisplayModel.getTitle())
              .withUploaderId(userId)
              .withUploaderPhotoUrl(rxPref.getString("user_url").get())
              .withCreatedDate(new Date().getTime())
              .withBeanType(localBeanType)
              .withResourceType(resourceType)
              .withCompletedLongitude(completedLongitude)
              .withCompletedLatitude(completedLatitude)
              .withSentToServer(false)
              .withLocationAvailabilityString(locationAvailabilityString)
              .withInnerStringBeanID(innerStringBeanId)
              .withResourceLocalPath(incidentBeanDisplayModel.getResourceLocalPath())
              .withResourceUrl(incidentBeanDisplayModel.getResourceUrl())
              .withMediaDuration(incidentBeanDisplayModel.getMediaDuration())
              .build();
    return incidentBean;
  }

  /**
   * Adds one display model, publishing it first when the list is already past its publish point.
   */
  public void addBean(IncidentBeanDisplayModel bean) {
    if (published) {
      bean.publish();
    }

    incidentBeans.add(bean);
    // Equality, not greater-or-equal, makes the event fire once: description and map give size 2,
    // the first real bean makes it 3 and posts FirstBeanAddedEvent, and a fourth entry does not
    // post it again.
    if (incidentBeans.size() == AUTOMATIC_BEANS_AT_TOP_NUMBER + 1) {
      EventBus.getDefault().post(new FirstBeanAddedEvent());
    }
  }

  /**
   * Returns a cold observable: nothing is sent until it is subscribed. The request runs on the io
   * scheduler and results arrive on the main thread, where doOnNext stores the returned tag id
   * through updateBeanWithTagId before any subscriber's onNext runs.
   */
  private Observable<AddTagResponse> addBeanToServer(final IncidentBean incidentBean,
                                                     final String libId,
                                                     final String seqId) {
    return client(context).addIncidentTag(
            getTagAddBody(incidentBean, libId, seqId), bearer(Prefs.getRx(context).getString("user_token").get())
    ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(error -> Timber.d("Dana: Error", error))
            .doOnNext(addTagResponse -> updateBeanWithTagId(
                    incidentBean,
                    addTagResponse.getNewTagId()
            ));
  }

  /**
   * Sends a bean together with its local file as a multipart form part named "file", carrying the
   * file's own name; otherwise it follows the same threading and tag-id write-back as
   * addBeanToServer.
   */
  private Observable<AddTagResponse> uploadBeanToServer(final IncidentBean incidentBean,
                                                        final String libId,
                                                        final String seqId) {
    String type =
            FROM_LOCAL_BEAN_TYPE_TO_SERVER_BEAN_TYPE.get(incidentBean.getBeanType());

    AddIncidentTagRequest addTagBody = getTagAddBody(incidentBean, libId, seqId);

    String resourceLocalPath = incidentBean.getResourceLocalPath();
    // The File constructor throws NullPointerException on a null path, so only beans with a local
    // resource may come here; addBeanAndSave sends no-resource beans through addBeanToServer
    // instead.
    File file = new File(resourceLocalPath);
    RequestBody requestFile =
            RequestBody.create(MediaType.parse(type),
                    file);

    MultipartBody.Part imagePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);


    return client(context).uploadIncidentTag(
            addTagBody, imagePart, bearer(Prefs.getRx(context).getString("user_token").get())
    ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(error -> Timber.d("Dana: Error", error))
            .doOnNext(addTagResponse -> updateBeanWithTagId(
                    incidentBean,
                    addTagResponse.getNewTagId()
            ));
  }

  @android.support.annotation.NonNull
  private AddIncidentTagRequest getTagAddBody(IncidentBean incidentBean, String libId, String seqId) {
    LocationWithAddress locationWithAddress = StringBeanLocationProvider.get().getAddress(context);
    return new AddIncidentTagRequest.Builder()
              .seqId(seqId)
              .sbLibraryId(libId)
              .tagTitle(incidentBean.getTitle())
              .tagType(FROM_LOCAL_BEAN_TYPE_TO_SERVER_BEAN_TYPE.get(incidentBean.getBeanType()))
              .longitude(String.valueOf(locationWithAddress.getLocation().getLongitude()))
              .latitude(String.valueOf(locationWithAddress.getLocation().getLatitude()))
              .accuracy(String.valueOf(LocationUtils.getLocationQualityDescription(locationWithAddress.getLocation())))
              .createdDate(incidentBean.getCreatedDate() != 0 ? String.valueOf(incidentBean.getCreatedDate()) : String.valueOf(new Date().getTime()))
            .addType("add")
            .uploadType("add")
            .mediaDuration(incidentBean.getMediaDuration() > 0 ? String.valueOf(incidentBean.getMediaDuration()) : null)
              .subSbLibraryId(incidentBean.getBeanType() == IncidentBean.BEAN_TYPE_SB_ASSIGNMENT || incidentBean.getBeanType() == IncidentBean.BEAN_TYPE_SB_INCIDENT ? incidentBean.getInnerStringBeanID() : null)
              .build();
  }

  /**
   * Runs on the main thread through observeOn. The transaction is opened before the setters
   * because the bean may already be a database object, whose fields can only change inside a
   * transaction; copyToRealmOrUpdate then writes it back by its primary key.
   */
  private void updateBeanWithTagId(IncidentBean dbObject, String tagId) {
    RealmExtended.getInstance().beginTransaction();
    dbObject.setTagId(tagId);
    dbObject.setSentToServer(true);
    dbObject.setUploadedDate(System.currentTimeMillis());
    RealmExtended.getInstance().copyToRealmOrUpdate(dbObject);
    RealmExtended.getInstance().commitTransaction();
  }

  /**
   * Returns false as soon as one bean with this library id is unsent. It returns true when all are
   * sent, and also when no bean matches, for example a parent with no beans yet.
   */
  private boolean getIsUploadIncident(String id) {
    RealmResults results = RealmExtended.getInstance().where(IncidentBean.class).equalTo("sbLibraryId", id).findAll();

    for (int i = 0; i < results.size(); i ++) {
      boolean test = ((IncidentBean) results.get(i)).isSentToServer();
      IncidentBean bean = (IncidentBean) results.get(i);
      if (test == false) {
        return false;
      }
    }
    return true;
  }

  /**
   * Applies only when the given id is the incident on screen. It reads the record asynchronously,
   * replaces the map entry's address and posts an event so the view redraws.
   */
  public void updateAddress(long sbLocalId) {
    if (sbLocalId == stringBeanId) {
      IncidentStringBeanTableHandler incidentTableHandler = get();
      incidentTableHandler.getRx(sbLocalId).observeOn(AndroidSchedulers.mainThread()).subscribe(sb -> {
        incidentBeans.get(MAP_BEAN_INDEX).withMap(sb.getAddress());
        EventBus.getDefault().post(new UpdatedAddressForIncidentEvent());
      });
    }
  }

  /**
   * Decides whether to refresh the incident's tags from the server before handing the load to
   * SbLoader. With the preference "yes" and any unsent bean, or with "no", it loads local data at
   * once. Otherwise a published incident first fetches and applies its server tags, and an
   * unpublished one loads locally. It returns the title, or an empty string when the record is
   * missing.
   */
  public String loadBeansFromDB(Context context, long sbLocalId, boolean add) {
    IncidentStringBeanTableHandler incidentTableHandler = get();
    IncidentBeanTableHandler incidentBeansTableHandler = IncidentBeanTableHandler.get();
    IncidentStringBean sb = incidentTableHandler.get(sbLocalId);

    String networkConnection = Prefs.getRx(context)
            .getString("network_connection", "yes").get();


    if (sb == null) {
      Timber.e("loadBeansFromDB: a problem occurred fetching the incident object from the local db");
      return "";
    }

    // Example: preference "yes" and three beans with one unsent makes getIsUploadIncident false,
    // so the server fetch is skipped and the local beans load unchanged.
    if (networkConnection.equals("yes") && !getIsUploadIncident(sb.getLibId())) {
      SbLoader.getInstance(context).loadTopLevelSb(sbLocalId, true, add);
    } else if (networkConnection.equals("no")) {
      SbLoader.getInstance(context).loadTopLevelSb(sbLocalId, true, add);
    } else {
      if (sb.isPublished()) {
        client(context).getLibraryTags(
                new GetObservationOrSBRequest.Builder()
                        .withGetType("libtags_by_sb_library_id")
                        .withLibId(sb.getLibId())
                        .build(),
                bearer(Prefs.getRx(context).getString("user_token").get())
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .doOnError(error -> Timber.d("Dana: Error", error))
                .map(response -> NetworkUtils.updateBeansFromTagFlowResponse(context, response, null, 0))
                .subscribe(success ->
                      SbLoader.getInstance(context).loadTopLevelSb(sbLocalId, true, add),
                      error -> handleOpenIncidentError(error));
      } else {
        SbLoader.getInstance(context).loadTopLevelSb(sbLocalId, true, add);
      }
    }

    // Returned right away; in the fetch case the load finishes later, when the request completes.
    return sb.getTitle();
  }

  /**
   * Rebuilds the display list for one incident from the local database and returns its title. It
   * resets the holder, then adds the description entry, then the map entry, then one entry per
   * stored bean. Along the way it decides where the published marker goes and which entries are
   * replies.
   */
  @Override
  public String loadBeansFromLocalDB(Context context, long sbLocalId) {
    clear();
    this.stringBeanId = sbLocalId;
    IncidentStringBeanTableHandler incidentTableHandler = get();
    IncidentBeanTableHandler incidentBeansTableHandler = IncidentBeanTableHandler.get();
    IncidentStringBean sb = incidentTableHandler.get(sbLocalId);

    title = sb.getTitle();
    long incidentCreatedDate = sb.getDateCreated();
    incidentBeans.clear();
    // Description entry at index 0, carrying the incident details and its created date.
    incidentBeans.add(new IncidentBeanDisplayModel(
            IncidentBeanDisplayModel.DISPLAY_BEAN_TYPE_DESCRIPTION,
            incidentCreatedDate).withTitle(sb.getDetails()));
    // With no address, a main latitude of 0 and a client id set, the site address is fetched
    // asynchronously. Its callback indexes MAP_BEAN_INDEX, so it relies on the map entry added
    // below already being in the list.
    if (sb.getAddress() == null && sb.getMainLatitude() == 0 && sb.getClientId() != null) {
      client(context).getClientSiteAddress(
              new GetClientSiteAddressRequest.Builder()
                      .withClientSiteId(sb.getClientSiteId())
                      .build(),
              bearer(Prefs.getRx(context).getString("user_token").get())
      ).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
              .doOnError(error -> Timber.d("Dana: Error", error))
              .subscribe(success -> {
                //noinspection ConstantConditions
                GetClientSiteAddressResponse.AddressByClientSiteIdItem addressByClientSiteIdItem = success.getAddressByClientSiteIdItems().get(0);
                IncidentStringBeanTableHandler incidentTableHandler1 = get();
                // The record is read again by id inside the callback rather than reusing sb from
                // the outer method.
                IncidentStringBean sb1 = incidentTableHandler1.get(sb.getId(), true);
                sb1.setAddress(LocationUtils.getAddressStringFromParts(
                        addressByClientSiteIdItem.getAddr1(),
                        addressByClientSiteIdItem.getAddr2(),
                        addressByClientSiteIdItem.getCity(),
                        addressByClientSiteIdItem.getState(),
                        addressByClientSiteIdItem.getCountry(),
                        addressByClientSiteIdItem.getZip()
                ));
                incidentTableHandler1.update(sb1);
                incidentBeans.get(MAP_BEAN_INDEX).withMap(sb1.getAddress());
                EventBus.getDefault().post(new UpdatedAddressForIncidentEvent());
              }, error -> {
                NetworkUtils.processError(context, error);
              });
    }
    // Map entry at MAP_BEAN_INDEX, possibly with a null address until the fetch above or
    // updateAddress fills it.
    incidentBeans.add(new IncidentBeanDisplayModel(
            IncidentBeanDisplayModel.DISPLAY_BEAN_TYPE_MAP,
            incidentCreatedDate).withMap(sb.getAddress()));
    // Beans come back in the order of the parent's stored id list, which sets their display order.
    List<IncidentBean> incidentBeansDb = incidentBeansTableHandler.get(sb.getBeanIds());

    // Reset before the loop so the marker is inserted ahead of the first bean created after the
    // publish date. Example: publish date 1000 and beans created at 900, 1100 and 1200 give
    // description, map, bean 900, marker, bean 1100, bean 1200.
    published = false;
    IncidentBeanDisplayModel lastAddedBean;
    for (IncidentBean incidentBeanDb : incidentBeansDb) {
      if (!published && sb.getPublishDate() != 0 && incidentBeanDb.getCreatedDate() > sb.getPublishDate()) {
        publishNoSaving(context);
        published = true;
      }
      lastAddedBean = new IncidentBeanDisplayModel(
              incidentBeanDb.getCreatedDate(),
              incidentBeanDb.getBeanType())
              .withDbObject(incidentBeanDb);
      // The display model mirrors the stored sent flag so unsent beans still show as pending after
      // a reload.
      lastAddedBean.setIsSentToServer(incidentBeanDb.isSentToServer());
      lastAddedBean = lastAddedBean.withPublished(false, lastAddedBean.getIsSentToServer());
      // Only beans after the publish point are split into the owner's beans and replies; a reply
      // also shows its uploader's photo.
      if (published) {
        if (sb.getUploaderId() != null && sb.getUploaderId().equals(String.valueOf(incidentBeanDb.getUploaderId()))) {
          lastAddedBean.setReply(false);
        }
        else {
          lastAddedBean.setReply(true);
          lastAddedBean.setReplierImage(incidentBeanDb.getUploaderPhotoUrl());

        }
      }
      incidentBeans.add(lastAddedBean);
    }
    // A published incident with no bean after its publish date still gets the marker, appended at
    // the end.
    if (!published && sb.isPublished()) {
      publishNoSaving(context);
      published = true;
    }
    return title;
  }

  /**
   * Resets all per-incident state; -1 is held as the current id until the next load.
   */
  public void clear() {
    published = false;
    incidentBeans.clear();
    title = null;
    stringBeanId = -1;
  }

  /**
   * Adds the published marker locally without any database write or request.
   */
  public void publishNoSaving(Context context) {
    publish(context,
            false,
            (short)0,
            null);
  }

  /**
   * With saveToServer, sets the publish fields on the record, fills a missing address and sends
   * the incident and all its beans. Success stores the published state with the completion time,
   * adds the marker and posts an event, while failure clears the stored publish fields. Without
   * saveToServer, only the marker is added.
   */
  public void publish(Context context,
                      boolean saveToServer,
                      short hazardLevel,
                      List<User> recipients) {
    if (saveToServer) {
    final IncidentStringBean sb =
            setIncidentStringBeanPublishSettings(hazardLevel, recipients);


      // A null address or the LOCATION_NOT_FOUND text both trigger an address lookup before the
      // request is built.
      if (sb.getAddress() == null || sb.getAddress().equals(LOCATION_NOT_FOUND)) {
        LocationUtils.setAddressForIncident(context, sb);
      }


    // ignoreElements turns the merged tag responses into a completion signal, so onComplete runs
    // only after the publish request and every tag request have finished without error.
    publishToServerRx(context, recipients, sb)
            .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
            .ignoreElements()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(error -> {
              IncidentStringBeanTableHandler tableHandler = get();
              IncidentStringBean sb1 = tableHandler.get(stringBeanId, true);
              sb1.setPublishDate(0);
              sb1.setPublished(false);
              tableHandler.update(sb1);
            })
            .subscribe(
                    () -> { // OnComplete
                      // The same record object from the start of publish is updated, and its
                      // publish date is overwritten with the completion time.
                      IncidentStringBeanTableHandler tableHandler = get();
                      sb.setPublished(true);
                      sb.setPublishDate(new Date().getTime());
                      tableHandler.update(sb);
                      makePublishedAndAddPublishBean();
                      EventBus.getDefault().post(new PublishedIncidentToServerEvent());
                      Timber.d("Dana: publishing succeed %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
                    },
                    error -> { // OnError
                      handleServerPublishError(error);
                    }
            );
    } else {
      makePublishedAndAddPublishBean();
    }
  }

  /**
   * Sets the publish fields on the record read by the current id and returns it. The object
   * travels through the request chain, where setStringBeanIncidentId and the completion callback
   * both call update on it.
   */
  private IncidentStringBean setIncidentStringBeanPublishSettings(short hazardLevel, List<User> recipients) {
    IncidentStringBeanTableHandler tableHandler = get();
    IncidentStringBean sb = tableHandler.get(stringBeanId, true);
    sb.setPublishDate(new Date().getTime());
    sb.setPublished(true);
    sb.setHazardRating(hazardLevel);
    // Stored as comma-joined user ids, or null when there are no recipients.
    sb.setPublishRecipients(recipientsListToString(recipients));
    return sb;
  }

    /**
     * Builds the publish request. Coordinates and address are first taken from the provider, then
     * both branches below replace them with the record's main coordinates and stored address;
     * accuracy still comes from the provider's location. The tag list is the parent's local bean
     * ids.
     */
    private Observable<? extends StatusResponse> publishToServerRx(Context context, List<User> recipients, IncidentStringBean sb) {
      PublishNewIncident.Builder publishNewIncidentRequest = new PublishNewIncident.Builder();

      LocationWithAddress locationWithAddress = StringBeanLocationProvider.get().getAddress(context);

        publishNewIncidentRequest
                .withSbLibraryId(sb.getLibId())
                .withSbLibraryTitle(sb.getTitle())
                .withSbLibraryDesc(sb.getDetails())
                .withClientId(sb.getClientId())
                .withLongitude(String.valueOf(locationWithAddress.getLocation().getLongitude()))
                .withLatitude(String.valueOf(locationWithAddress.getLocation().getLatitude()))
                .withAccuracy(String.valueOf(LocationUtils.getLocationQualityDescription(locationWithAddress.getLocation())))
                .withAddress(locationWithAddress.getAddress())
                .withPublishedDate(String.valueOf(new Date().getTime()))
                .withTags(sb.getBeanIds());

            // A hazard rating of HAZARD_LEVEL_NA means none, and the field is then omitted from the
            // request.
            if (sb.getHazardRating() != IncidentLogAdapter.HAZARD_LEVEL_NA) {
              publishNewIncidentRequest.withHazardRating(String.valueOf(sb.getHazardRating()));
            }

            // Only the first recipient's id is sent as the target user; the full list lives in the
            // record's comma-joined field.
            if (recipients != null && !recipients.isEmpty()) {
              publishNewIncidentRequest.withToUserId(String.valueOf(recipients.get(0).getUserId()));
            }

            // The client site id goes into the request only when the record has one.
            if (sb.getClientSiteId() == null) {
              publishNewIncidentRequest
                      .withLongitude(String.valueOf(sb.getMainLongitude()))
                      .withLatitude(String.valueOf(sb.getMainLatitude()))
                      .withAccuracy(String.valueOf(LocationUtils.getLocationQualityDescription(locationWithAddress.getLocation())))
                      .withAddress(sb.getAddress());
            } else {
              publishNewIncidentRequest
                      .withClientSiteId(sb.getClientSiteId());
                publishNewIncidentRequest
                          .withLongitude(String.valueOf(sb.getMainLongitude()))
                          .withLatitude(String.valueOf(sb.getMainLatitude()))
                          .withAccuracy(String.valueOf(LocationUtils.getLocationQualityDescription(locationWithAddress.getLocation())))
                          .withAddress(sb.getAddress());
            }
        return getPublishIncidentRequestObservable(context, sb, publishNewIncidentRequest);

    }

    /**
     * Sets the published flag and appends the marker entry. Its text carries the record's publish
     * date, or the current time when that date is 0, formatted as two-digit month, day and year
     * with a 12-hour time and AM/PM.
     */
    private void makePublishedAndAddPublishBean() {
    published = true;
    IncidentBeanDisplayModel publishedBean;
    IncidentStringBeanTableHandler tableHandler = get();
    IncidentStringBean sb = tableHandler.get(stringBeanId, true);
    SimpleDateFormat dateFormat =
            new SimpleDateFormat("MM/dd/yy h:mm a");
    final String dateString = dateFormat.format(sb.getPublishDate() != 0 ? sb.getPublishDate() : new Date().getTime());

      if (Prefs.getRx(context).getString("network_connection", "yes").get().equals("yes")) {
        publishedBean = new IncidentBeanDisplayModel(
                6,
                0L
        ).withTitle("StringBean Published\n" + dateString);
        incidentBeans.add(publishedBean);
      } else {
        publishedBean = new IncidentBeanDisplayModel(
                6,
                0L).withTitle("StringBean Published\n" + dateString);
        incidentBeans.add(publishedBean);
      }
}

    /**
     * Returns null for a null or empty list; users with ids 5 and 9 give "5,9".
     */
    private String recipientsListToString(List<User> recipients) {
        if (recipients == null || recipients.size() == 0) {
            return null;
        } else {
            List<String> ids = new ArrayList<>(recipients.size());
            for (User recipient : recipients) {
                ids.add(String.valueOf(recipient.getUserId()));
            }

            return TextUtils.join(",", ids);
        }

    }

    /**
     * After the id is stored, flatMap replaces the single publish response with the merged tag
     * stream built from the new server id. Subscribers therefore see AddTagResponse items and
     * complete only after every tag request ends.
     */
    private Observable<? extends StatusResponse> getPublishIncidentRequestObservable(Context context, IncidentStringBean incidentStringBean, PublishNewIncident.Builder publishNewIncidentRequest) {
        // The new incident id is written to the local record in doOnNext, after the status check
        // in map. A response with a non-success status throws before libId is overwritten or the
        // record is marked uploaded.
        return client(context).publishIncident(
              publishNewIncidentRequest.build(),
              bearer(Prefs.getRx(context).getString("user_token").get())
      ).map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
              .doOnNext(incidentAddedResponse -> setStringBeanIncidentId(incidentStringBean,
              incidentAddedResponse.getNewIncidentId()))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(incidentAddedResponse ->
                        getUploadBeansToServerObservable(incidentStringBean,
                                        incidentAddedResponse.getNewIncidentId()));
    }

  /**
   * Builds a local success response carrying the record's existing library id, then runs the same
   * tag uploads through addUploadingBeansObservables without a new publish request.
   */
  private Observable<? extends StatusResponse> getPublishUploadedIncidentRx(IncidentStringBean sb) {
    return Observable.just((IncidentAddedResponse) new IncidentAddedResponse.Builder()
            .withNewIncidentId(sb.getLibId())
            .build()
            .withStatus("success"))
            .compose(addUploadingBeansObservables(sb));
  }

  /**
   * Switches to the main thread before building the tag requests, because
   * getUploadBeansToServerObservable reads beans from the database there.
   */
  private ObservableTransformer<IncidentAddedResponse, AddTagResponse> addUploadingBeansObservables(final IncidentStringBean incidentStringBean) {
    return observable -> observable
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(incidentAddedResponse ->
                    getUploadBeansToServerObservable(incidentStringBean, incidentAddedResponse.getNewIncidentId()));
  }

  /**
   * Stores the server's incident id as the record's library id and marks the record uploaded, so
   * that tag requests and later loads refer to the server id.
   */
  private void setStringBeanIncidentId(IncidentStringBean incidentStringBean, String newIncidentId) {
    incidentStringBean.setLibId(newIncidentId);
    incidentStringBean.setUploaded(true);
    IncidentStringBeanTableHandler incidentStringBeanTableHandle = get();
    incidentStringBeanTableHandle.update(incidentStringBean);
  }

    /**
     * Creates one request per bean in the parent's id order, giving each a sequence id starting at
     * 1, and merges them. The requests can therefore run concurrently and finish in any order,
     * while an empty id list gives an observable that completes at once. Example: beans text,
     * image, qr give seq "1" plain add, "2" multipart upload, "3" plain add.
     */
    private Observable<AddTagResponse> getUploadBeansToServerObservable(final IncidentStringBean incidentStringBean,
                                                                        final String newIncidentId) {

        List<Long> beanIds = incidentStringBean.getBeanIds();
        Observable<AddTagResponse> osRes = Observable.empty();
        int i = 1;
        for (Long beanId : beanIds) {
            IncidentBeanTableHandler incidentBeansTableHandler = IncidentBeanTableHandler.get();
            IncidentBean incidentBean = incidentBeansTableHandler.get(beanId, true);
            Observable<AddTagResponse> os;

            // Audio and image beans carry a file and go through the multipart upload
            if (incidentBean.getBeanType() == IncidentBean.BEAN_TYPE_IMAGE || incidentBean.getBeanType() == IncidentBean.BEAN_TYPE_AUDIO) {
                os = uploadBeanToServer(incidentBean, newIncidentId, String.valueOf(i));
            } else {
                os = addBeanToServer(incidentBean, newIncidentId, String.valueOf(i));
            }

            if (osRes == null) {
                osRes = os;
            } else {
                // mergeWith subscribes to every request at once rather than one after another.
                osRes = osRes.mergeWith(os);
            }
            i++;

        }
        return osRes;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Used when fetching tags for an open incident fails: it logs the error, stops the loading
     * indicator, shows a short message and passes the error to NetworkUtils.processError.
     */
    private void handleOpenIncidentError(Throwable error) {
        Timber.e(error, "error opening an incident from server");
        EventBus.getDefault().post(new StopLoadingIndicationEvent());
        Toast.makeText(context, context.getString(R.string.incident_open_incident_error_user_text), Toast.LENGTH_SHORT).show();
        NetworkUtils.processError(context, error);
    }
  /**
   * Hands the incident straight to SbLoader as a top-level load, with no server refresh.
   */
  private void loadTopLevelIncident(long sbLocalId, boolean add) {
    SbLoader.getInstance(context).loadTopLevelSb(sbLocalId, true, add);

  }

  private void unpublish() {
    published = false;
  }

  /**
   * The short message is shown only when processError returns false, and the stop-loading event is
   * posted in every case so the indicator never stays on.
   */
  private void handleServerPublishError(Throwable error) {
    Timber.e(error, "SB.IncidentBeanHolder in handleServerPublishError method");

    boolean isLoadingStopped = NetworkUtils.processError(context, error);

    if (!isLoadingStopped) {
      Toast.makeText(context, R.string.publishing_incident_error_text, Toast.LENGTH_SHORT).show();
    }
    EventBus.getDefault().post(new StopLoadingIndicationEvent());
  }
}
