/*
 * Keeps one shared holder for the stringbean currently open on the library screen and the display
 * rows built from its beans. loadBeansFromLocalDB reads the stringbean and its inner beans from
 * the local database and turns each bean type into a task logic and a display model;
 * loadBeansFromDB instead refreshes a library from the server and hands loading to SbLoader. The
 * navigation methods walk the tree of nested stringbeans, going down into uncompleted
 * sub-stringbeans and up to enclosing beans, to choose the next bean to perform, ending at a
 * virtual finish bean. The status methods upload completed beans, send started or completed status
 * to the server and copy a successful result into the local database and the display rows. Most
 * instance methods read libraryStringBean, so loadBeansFromLocalDB must run before them.
 */
package com.bravotro.stringbean.screens.library;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;
import android.support.v4.util.Pair;
import android.util.Log;
import android.widget.Toast;

import com.bravotro.lib.db.realm.RealmExtended;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.LibraryBeanTableHandler;
import com.bravotro.stringbean.db.LibraryStringBeanTableHandler;
import com.bravotro.stringbean.db.models.LibraryBean;
import com.bravotro.stringbean.db.models.LibraryStringBean;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.libraries.AssignmentOrSBTagsResponse;
import com.bravotro.stringbean.network.domain.libraries.GetObservationOrSBRequest;
import com.bravotro.stringbean.network.requests.UpdateAssignmentStatusRequest;
import com.bravotro.stringbean.network.response.StatusResponse;
import com.bravotro.stringbean.screens.incident.BeanHolder;
import com.bravotro.stringbean.screens.library.recycler.LibraryBeanAttachmentDisplayModel;
import com.bravotro.stringbean.screens.library.recycler.LibraryBeanContactDisplayModel;
import com.bravotro.stringbean.screens.library.recycler.LibraryBeanDisplayModel;
import com.bravotro.stringbean.screens.library.recycler.LibraryBeanMapDisplayModel;
import com.bravotro.stringbean.screens.library.recycler.LibraryBeanSBDisplayModel;
import com.bravotro.stringbean.screens.library.recycler.logic.DetailsLibraryBeanLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.InstructionLibraryBeanLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.LibraryAudioTaskLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.LibraryBeanTypeLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.LibraryCameraTaskLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.LibraryContactTaskLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.LibraryDataTaskLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.LibraryDateTaskLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.LibraryDescriptionTaskLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.LibraryMultipleSelectionQuestionTaskLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.LibraryOpenQuestionTaskLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.LibraryQrTaskLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.LibrarySelfieTaskLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.LibrarySignatureTaskLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.LibraryYesNoQuestionTaskLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.SubIncidentLibraryBeanLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.SubLibraryBeanLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.TaskLibraryBeanLogic;
import com.bravotro.stringbean.screens.library.task.LibraryTaskPresenter;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.RxUtils;
import com.bravotro.stringbean.utils.SbLoader;
import com.bravotro.stringbean.utils.eventmessages.StopLoadingIndicationEvent;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * State lives in a single lazily created instance, while the static helpers above the instance
 * methods work only from the local database tables.
 */
public class LibraryBeansHolder implements BeanHolder {


    /**
     * Message of the IllegalArgumentException that getNextNonCompletedBeanOrLastBean throws when
     * the bean id is not among the stringbean's inner bean ids.
     */
    public static final String BEAN_NOT_FOUND_IN_SB_ERROR = "The given LibraryBean was not found in " +
            "the supplied LibraryStringBean.";
    /**
     * Id given to the description row at index 0 of libraryBeans, which
     * areAllNonSkippableBeansDone ignores.
     */
    public static final long NO_BEAN_ID = -1;
    /**
     * Id of the virtual finish bean: getNextBeanToPerform returns null when handed it, the
     * readiness check ignores it, and makeLocalLibraryCompleted marks it done when it is the last
     * display row.
     */
    public static final long FINISH_BEAN_VIRTUAL_BEAN_ID = -2;
    private static final String TAG = "SB.LibraryBeanHolder";

    /**
     * Created on the first getInstance call and then reused, so the loaded state lasts until clear
     * or the next load.
     */
    private static LibraryBeansHolder instance;

    /**
     * Set by both load methods; loadBeansFromDB sets it even when the library is not found
     * locally.
     */
    private String libraryId;
    private String title;
    private LibraryBean currentlyLockingBean;

    /**
     * The stringbean whose inner beans fill libraryBeans; set by loadBeansFromLocalDB and reset to
     * null by clear.
     */
    private LibraryStringBean libraryStringBean;

    /**
     * Display rows in screen order: the description row, then one row per inner bean id in the
     * order the stringbean stores them.
     */
    private List<LibraryBeanDisplayModel> libraryBeans = new ArrayList<>();

    /**
     * Private so that getInstance is the only way to get a holder.
     */
    private LibraryBeansHolder() {

    }

    public static LibraryBeansHolder getInstance() {
        if (instance == null) {
            instance = new LibraryBeansHolder();
        }
        return instance;
    }


    /**
     * Finds the stringbean that owns the bean through its local library id and compares the bean
     * with the first inner id; a stringbean with no inner ids makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public static boolean isFirstBeanInSB(LibraryBean bean) {
        LibraryStringBean sb = LibraryStringBeanTableHandler.get().get(bean.getLocalLibraryId());
        long firstSBBeanId = sb.getInnerBeanIdsAsLongList().get(0);
        return bean.getId() == firstSBBeanId;
    }

    /**
     * Climbs the chain of enclosing beans while each one is first in its own stringbean. Example:
     * bean B sits in SB2, which is enclosed by E2 in SB1, which is enclosed by E1 in top-level
     * SB0. If E2 is not first in SB1, E2 is returned; if it is, the walk moves to SB1, returns E1
     * if E1 is not first, and otherwise stops at SB0 and returns E1.
     */
    public static LibraryBean getRootBean(LibraryBean bean) {
        LibraryBean currentBean = null;
        LibraryStringBean currentStringBean = LibraryStringBeanTableHandler.get().get(bean.getLocalLibraryId());
        while (currentStringBean.getEnclosingBeanTagKey() != null) {
            LibraryBean root = getEnclosingBean(currentStringBean);
            if (!isFirstBeanInSB(root)) {
                return root;
            }
            currentStringBean = LibraryStringBeanTableHandler.get().get(root.getLocalLibraryId());
            currentBean = root;
        }

        // Still null when the bean's own stringbean has no enclosing tag key, that is when it is
        // already top level.
        return currentBean;
    }

    /**
     * The enclosing bean is found by the stringbean's enclosing tag key together with its library
     * id.
     */
    public static LibraryBean getEnclosingBean(LibraryStringBean currentStringBean) {
        return LibraryBeanTableHandler.get().getByTagKeyAndObservationId(currentStringBean.getEnclosingBeanTagKey(), currentStringBean.getLibraryId(), true);
    }

    /**
     * When every non-skippable inner bean of a nested stringbean is completed, marks the bean that
     * encloses it as completed, both through LibraryTaskPresenter and in the display rows. A
     * top-level stringbean has no enclosing bean and is skipped.
     */
    public static void updateEnclosingBeanCompletion(final Context context, final long libraryStringBeanId) {
        final LibraryStringBean libraryStringBean = LibraryStringBeanTableHandler.get().get(libraryStringBeanId);

        if (!libraryStringBean.isTopLevel()) {

            final LibraryBeanTableHandler libraryBeanTableHandler = LibraryBeanTableHandler.get();
            Timber.d("before making the Rx call");

            // Loads each inner bean, keeps only those that are non-skippable and not completed,
            // and counts them; the filter lets the count through only when it is 0, so subscribe
            // runs only when nothing is left. Example: two completed beans plus one uncompleted
            // skippable bean give 0 and complete the enclosing bean, while one uncompleted
            // non-skippable bean gives 1 and nothing happens.
            Observable.fromIterable(libraryStringBean.getInnerBeanIdsAsLongList())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(libraryBeanTableHandler::get)
                    .filter(libraryBean -> !libraryBean.isSkippable() && libraryBean.getCompletedDate() == 0)
                    .toList()
                    .map(List::size)
                    .filter(size -> size == 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {

                        // Same lookup as getEnclosingBean: enclosing tag key plus the stringbean's
                        // library id.
                        LibraryBean libraryBean = libraryBeanTableHandler.getByTagKeyAndObservationId(libraryStringBean.getEnclosingBeanTagKey(), libraryStringBean.getLibraryId(), true);
                        Log.e("JAMIE IR CRASH", "enclosing bean " + libraryBean);
                        // The presenter records the completion, then markBeanAsCompleted may set
                        // the top-level library to started and ticks the enclosing bean's row if
                        // it is currently displayed.
                        LibraryTaskPresenter.updateBeanCompleted(context, libraryStringBean.getLibraryId(), libraryBean);
                        getInstance().markBeanAsCompleted(context, libraryBean.getId());

                    }, Throwable::printStackTrace);
        }

        // Logged as soon as the chain has been subscribed, before any database reads on the io
        // scheduler have finished.
        Timber.d("after making the Rx call");

    }

    /**
     * Needs a loaded stringbean; after clear this dereferences null.
     */
    public long getCompletedDate() {
        return libraryStringBean.getCompletedDate();
    }

    /**
     * Returns the holder's own list rather than a copy, so later loads and markBeanAsCompleted
     * change what the caller holds.
     */
    public List<LibraryBeanDisplayModel> getBeans(final Context context) {
        Timber.d("Morgan: getBeans, checking if libraryBeans exist for = " + libraryId + ",' getId = " + libraryStringBean.getId());

        return libraryBeans;
    }

    /**
     * Rebuilds all state for one stringbean from the local database and returns its title.
     */
    @Override
    public String loadBeansFromLocalDB(@NonNull final Context context, long libraryStringBeanId) {
        // Clearing first means no rows or ids from a previously opened stringbean survive into
        // this load.
        clear();

        // Load from Local DB
        LibraryStringBeanTableHandler libraryStringBeanTableHandler = LibraryStringBeanTableHandler.get();
        LibraryBeanTableHandler libraryBeanTableHandler = LibraryBeanTableHandler.get();

        libraryStringBean = libraryStringBeanTableHandler.get(libraryStringBeanId, true);
        libraryId = libraryStringBean.getLibraryId();
        Timber.d("Morgan: adding bean to the DisplayModel for lib id = " + libraryId);
        // These beans are only logged; the display rows are built from the stringbean's inner bean
        // ids instead.
        RealmResults<LibraryBean> libraryBeansList = RealmExtended.getInstance().where(LibraryBean.class)
                .equalTo("libraryId", libraryId).findAll();

        for (int i = 0; i < libraryBeansList.size(); i++) {
            String title = libraryBeansList.get(i).getTitle();
            Timber.d("Morgan: library beans id = " + libraryBeansList.get(i).getTagId() + ", with title = " + title);
        }

        title = libraryStringBean.getTitle();
        Timber.d("Morgan: library title = " + title);

        libraryBeans.clear();
        // The description row is marked skippable, so it never blocks isStringbeanReadyToComplete.
        libraryBeans.add(new LibraryBeanDisplayModel(NO_BEAN_ID, true, libraryStringBean.getDescription(), false, new DetailsLibraryBeanLogic()));
        // Inner bean ids are stored as a comma-separated string and a null value means no beans;
        // for example "12,15,20" adds three rows after the description row, in that order.
        String[] innerBeanIdsArr = libraryStringBean.getInnerBeanIds() == null ? new String[0] : libraryStringBean.getInnerBeanIds().split(",");
        LibraryBean libraryBean;
        for (String s : innerBeanIdsArr) {
            libraryBean = libraryBeanTableHandler.get(Long.parseLong(s));
            LibraryBeanDisplayModel bean;
            // The fifteen general task types get a logic and a display model chosen from their
            // attachment, the two sub-stringbean types get a preview row, and any other type gets
            // a plain row that always shows as not completed.
            switch (libraryBean.getBeanType()) {
                case "image":
                case "audio":
                case "signature":
                case "qr":
                case "contact":
                case "video":
                case "yesno_question":
                case "choice_question":
                case "description":
                case "open_question":
                case "attach":
                case "selfie":
                case "instruction":
                case "date":
                case "data":
                    LibraryBeanTypeLogic logic = getLogicForBean(context, libraryBean);
                    bean = newCorrectDisplayModelForGeneralBean(libraryBean, logic);
                    break;
                case "sb_incident":
                case "sb_assignment":
                    LibraryBeanTypeLogic sbBeanLogic = getLogicForBean(context, libraryBean);

                    // Add a preview of the first 5 types of beans in bean
                    List<String> screenPreviewList = libraryBean.getInnerSbBeanTypesPreview();

                    // The nested stringbean is looked up by the bean's sub library id and tag key;
                    // if it is not stored locally, the bean's stored preview list is used.
                    LibraryStringBean libraryInnerStringBean = libraryStringBeanTableHandler.getByLibraryIdAndTagId(
                            libraryBean.getSubSbLibraryId(),
                            libraryBean.getTagKey(),
                            true);

                    if (libraryInnerStringBean != null) {
                        String[] innerStringBeanIdsArr = libraryInnerStringBean.getInnerBeanIds() == null ? new String[0] : libraryInnerStringBean.getInnerBeanIds().split(",");

                        // The preview covers at most the first five inner ids: eight ids give five
                        // entries, three ids give three.
                        String[] previewArr = new String[Math.min(5, innerStringBeanIdsArr.length)];
                        System.arraycopy(innerStringBeanIdsArr, 0, previewArr, 0, Math.min(5, innerStringBeanIdsArr.length));
                        screenPreviewList = new ArrayList<>();

                        for (int counter = 0; counter < previewArr.length; counter++) {
                            LibraryBean innerLibraryBean = libraryBeanTableHandler.get(Long.parseLong(previewArr[counter]));
                            screenPreviewList.add(innerLibraryBean.getBeanType());

                            // Only the first four preview entries can end the preview early.
                            // Example: image, then an uncompleted locker audio, then qr gives
                            // image, audio, plus; a locker in the fifth place is listed without
                            // the marker.
                            if (counter < 4) {

                                // Add a lock icon only if the bean isn't completed and this is a Locker
                                if (innerLibraryBean.isLockerBean() && innerLibraryBean.getCompletedDate() == 0) {
                                    screenPreviewList.add("plus");
                                    break;
                                }
                            }

                        }
                    }

                    // A sub-stringbean row counts as completed only when its completedDate is
                    // positive.
                    bean = new LibraryBeanSBDisplayModel(libraryBean.getId(), libraryBean.isSkippable(), libraryBean.getTitle(),
                            libraryBean.getCompletedDate() > 0, libraryBean.getSubSbTitle(), screenPreviewList, sbBeanLogic);
                    break;
                default: {
                    // Unknown types get the details logic and are always shown as not completed.
                    bean = new LibraryBeanDisplayModel(libraryBean.getId(), libraryBean.isSkippable(), libraryBean.getTitle(), false, new DetailsLibraryBeanLogic());
                    break;
                }
            }
            libraryBeans.add(bean);
        }

        if (currentlyLockingBean == null) {
            SbLoader.getInstance(context).isCurrentATopLevelSb();
        }

        // The same value that was stored in the title field above.
        return libraryStringBean.getTitle();
    }

    /**
     * After this, methods that read libraryStringBean dereference null until the next
     * loadBeansFromLocalDB.
     */
    public void clear() {
        libraryBeans.clear();
        currentlyLockingBean = null;
        title = null;
        libraryId = null;
        libraryStringBean = null;
    }

    /**
     * Maps a bean type to the logic for its row, keyed by the bean id. Only the two sub-stringbean
     * types use context, which is why getTaskLibraryBeanLogicForNonSBBean can pass null once it
     * has excluded those types.
     */
    private LibraryBeanTypeLogic getLogicForBean(Context context, LibraryBean libraryBean) {
        final long id = libraryBean.getId();
        switch (libraryBean.getBeanType()) {
            case "image":
                return new LibraryCameraTaskLogic(id);
            case "data":
                return new LibraryDataTaskLogic(id);
            case "audio":
                return new LibraryAudioTaskLogic(id);
            case "date":
                return new LibraryDateTaskLogic(id);
            case "qr":
                return new LibraryQrTaskLogic(id);
            case "open_question":
                return new LibraryOpenQuestionTaskLogic(id);
            case "choice_question":
                return new LibraryMultipleSelectionQuestionTaskLogic(id);
            case "yesno_question":
                return new LibraryYesNoQuestionTaskLogic(id);
            case "description":
                return new LibraryDescriptionTaskLogic(id);
            case "selfie":
                return new LibrarySelfieTaskLogic(id);
            case "contact":
                return new LibraryContactTaskLogic(id);
            case "signature":
                return new LibrarySignatureTaskLogic(id);
            case "instruction":
                // The attachment URL, when there is one, is parsed into a Uri; otherwise the logic
                // gets null.
                return InstructionLibraryBeanLogic.newInstance(libraryBean.getId(),
                        libraryBean.getAttachmentUrl() != null ? Uri.parse(libraryBean.getAttachmentUrl())
                                : null);
            case "sb_incident":
                // Reads the holder's libraryId field, so it reflects whichever library was loaded
                // last.
                return new SubIncidentLibraryBeanLogic(context, libraryId, libraryBean);
            case "sb_assignment":
                // The sub-stringbean is addressed by this bean's tag key and its sub library id.
                return new SubLibraryBeanLogic(context, libraryBean.getTagKey(), libraryBean.getSubSbLibraryId());
            default:
                // Any type not listed falls back to the details logic.
                return new DetailsLibraryBeanLogic();
        }
    }


    /**
     * Picks the display model for a general bean: beans with an attachment URL get an attachment
     * model, instruction beans with an address or contact attachment get a map or contact model,
     * and all other beans get a plain display model.
     */
    private LibraryBeanDisplayModel newCorrectDisplayModelForGeneralBean(LibraryBean libraryBean, LibraryBeanTypeLogic logic) {
        // A non-null attachment URL takes priority over the bean type, and its row shows as an
        // image only when the attachment type is "image".
        LibraryBeanDisplayModel whichDisplayModel;
        String url = libraryBean.getAttachmentUrl(); // get URL from bean
        if (url == null) { // do we have an attachment?
            String beanType = libraryBean.getBeanType(); // instruction beans can have attachments differently from the other types

            // Only instruction beans look at the attachment type when there is no URL; every other
            // type without a URL gets a plain row.
            if (beanType != null && beanType.equals("instruction")) {
                String attachmentType = libraryBean.getAttachmentType();

                if (attachmentType != null) {

                    if (attachmentType.equals("address")) {
                        // create a location based attachment bean model
                        whichDisplayModel = new LibraryBeanMapDisplayModel(libraryBean.getId(), libraryBean.isSkippable(), libraryBean.getAttachmentAddress(),
                                libraryBean.getCompletedDate() > 0, libraryBean.getAttachmentLatitude(), libraryBean.getAttachmentLongitude(), logic);
                    } else if (attachmentType.equals("contact")) {
                        // create a contact based attachment bean model
                        whichDisplayModel = new LibraryBeanContactDisplayModel(libraryBean.getId(), libraryBean.isSkippable(), libraryBean.getTitle(),
                                libraryBean.getCompletedDate() > 0, libraryBean.getContactImageUrl(), libraryBean.getContactName(),
                                libraryBean.getContactPhone(), logic);
                    } else {
                        // An instruction bean whose attachment type is neither address nor contact
                        // gets a plain row.
                        whichDisplayModel = new LibraryBeanDisplayModel(libraryBean.getId(), libraryBean.isSkippable(), libraryBean.getTitle(), libraryBean.getCompletedDate() != 0, logic);
                    }
                } else {
                    whichDisplayModel = new LibraryBeanDisplayModel(libraryBean.getId(), libraryBean.isSkippable(), libraryBean.getTitle(), libraryBean.getCompletedDate() != 0, logic);
                }
            } else {
                whichDisplayModel = new LibraryBeanDisplayModel(libraryBean.getId(), libraryBean.isSkippable(), libraryBean.getTitle(), libraryBean.getCompletedDate() != 0, logic);
            }
        } else { // the beans have URLs
            // create an attachment bean model
            whichDisplayModel = new LibraryBeanAttachmentDisplayModel(libraryBean.getId(), libraryBean.isSkippable(), libraryBean.getTitle(),
                    libraryBean.getCompletedDate() > 0, libraryBean.getAttachmentUrl(),
                    libraryBean.getAttachmentType() != null && libraryBean.getAttachmentType().equals("image"), logic);
        }

        // The logic passed in is attached to whichever model was chosen.
        return whichDisplayModel;
    }

    /**
     * Appends the virtual finish row at the end, which is where makeLocalLibraryCompleted looks
     * for it.
     */
    private void addFinishBean(Context context) {
        libraryBeans.add(getNewFinishDisplayBean(context));
    }

    /**
     * The finish row is completed when the stringbean status is "completed" or "approved"; a null
     * status leaves it not completed.
     */
    @NonNull
    private LibraryBeanDisplayModel getNewFinishDisplayBean(Context context) {
        return new LibraryBeanDisplayModel(FINISH_BEAN_VIRTUAL_BEAN_ID,
                false, context.getString(R.string.assignment_finish_bean_title), libraryStringBean.getStatus() != null &&
                (libraryStringBean.getStatus().equals("completed") || libraryStringBean.getStatus().equals("approved")), new LibraryYesNoQuestionTaskLogic(FINISH_BEAN_VIRTUAL_BEAN_ID));
    }

    // ------ Network calls to load data -----------//

    /**
     * Looks up the top level stringbean (also the library) that corresponds to
     * this assignment or observation, refreshes its beans from the server and returns its title.
     *
     * @param libraryId
     * @return the library title, or an empty string if the library isn't in the local db
     */
    public String loadBeansFromDB(Context context, String libraryId) {
        // Set before the lookup, so getLibraryId returns this id even when the method returns an
        // empty string.
        this.libraryId = libraryId;
        LibraryStringBeanTableHandler libraryStringBeanTableHandler = LibraryStringBeanTableHandler.get();

        Timber.d("Morgan: loadBeansFromDB: library object from the db or server, library id = " + libraryId);
        LibraryStringBean topLevelStringBean = libraryStringBeanTableHandler.getTopLevelByLibraryId(libraryId, false);

        if (topLevelStringBean == null) {
            Timber.d("Morgan: loadBeansFromDB: a problem occurred fetching the library object from the local db");
            // No server request is made when there is no local top-level stringbean.
            return "";
        } else {
            Timber.d("Morgan: loadBeansFromDB: fetching the library object from the server");
            // Requests the library's tags with the stored user token, checks the response, writes
            // the returned beans into the database and only then lets SbLoader load the top-level
            // stringbean. All of this is asynchronous, so the method returns before the refresh
            // finishes.
            NetworkClient.client(context).getLibraryTags(
                    new GetObservationOrSBRequest.Builder()
                            .withGetType("libtags_by_sb_library_id")
                            .withLibId(libraryId)
                            .build(),
                    NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                    .doOnError(e -> Timber.d("Morgan: Error", e))
                    .map((AssignmentOrSBTagsResponse responseBody) -> NetworkUtils.updateBeansFromTagFlowResponse(context, responseBody, null, 1))
                    .subscribe((x) -> {
                        // The top-level stringbean is loaded by its local id after the tag
                        // response has been written.
                        SbLoader.getInstance(context).loadTopLevelSb(topLevelStringBean.getId(), false, true, 1);
                    }, (e) -> {
                        // On any failure, including one thrown while the response is being
                        // applied, the local copy may still be shown.
                        handleLoadBeansServerRequestError(context, e, topLevelStringBean);
                    });
        }


        // The title comes from the local copy read before the refresh.
        return topLevelStringBean.getTitle();
    }

    /**
     * Runs only when NetworkUtils.processError returns false: it stops the loading indicator and
     * either loads the local stringbean with a notice that local data is shown, or reports a
     * general error when the local copy has no inner beans.
     */
    private void handleLoadBeansServerRequestError(Context context, Throwable e, LibraryStringBean libraryStringBean) {
        e.printStackTrace();
        // errors handled by NetworkUtils need no further feedback here
        if (!NetworkUtils.processError(context, e)) {
            EventBus.getDefault().post(new StopLoadingIndicationEvent());
            try {
                if (libraryStringBean.getInnerBeanIds() != null) {
                    SbLoader.getInstance(context).loadTopLevelSb(libraryStringBean.getId(), false, true, 1);
                    Toast.makeText(context, context.getString(R.string.loading_local_error_user_feedback_text), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.general_error_user_feedback_text), Toast.LENGTH_SHORT).show();
                }
            } catch (IllegalStateException wtf) {
                // An IllegalStateException from the local fallback is reported with the general
                // error message.
                Toast.makeText(context, context.getString(R.string.general_error_user_feedback_text), Toast.LENGTH_SHORT).show();
            }
        }
    }
    // ------------------------------------- Logic modifications ----------------//

    public Pair<Long, TaskLibraryBeanLogic.LibraryIndividualTaskFragmentLogic> getFirstBeanToPerform(Context context) {
        // Marks the library as started when its status allows it, then picks the first bean.
        // Returns null when nothing is loaded or when a nested stringbean has no inner beans, and
        // returns the finish bean for an empty top-level stringbean.
        if (libraryStringBean != null) {
            setLibraryAsStartedIfIsActionable(context, libraryStringBean.getId());

            List<Long> innerBeanIds = libraryStringBean.getInnerBeanIdsAsLongList();

            if (innerBeanIds.size() == 0) { // is it an empty stringbean (just instructions)
                if (SbLoader.getInstance(context).isCurrentATopLevelSb()) { // finish the assignment
                    return getFinishBeanAsNextToPerformPair();
                } else {// finish with success (an sr that has only instruction pages)
                    return null;
                }
            } else {
                // descend into sub-stringbeans that aren't completed yet
                LibraryBean libraryBean = LibraryBeanTableHandler.get().get(innerBeanIds.get(0));
                LibraryStringBean currentStringBean = libraryStringBean;

                // Example: the first bean is an uncompleted sb_assignment whose inner stringbean
                // starts with an image bean, so the image bean is the one handed on; a completed
                // sb_assignment stops the descent, and getNextBeanToPerform then moves past it.
                while (libraryBean.getCompletedDate() == 0 && libraryBean.getBeanType().equals("sb_assignment")) {
                    Pair<LibraryStringBean, LibraryBean> innerBeanAndSB = getInnerBeanAndSB(currentStringBean, libraryBean);
                    currentStringBean = innerBeanAndSB.first;
                    libraryBean = innerBeanAndSB.second;
                }
                return getNextBeanToPerform(libraryBean); // if the bean is uncompleted the function will return the same bean
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the id and fragment logic of the next bean to perform, or null when given the finish
     * bean or when the loaded nested stringbean is done. A bean that is uncompleted when passed in
     * is returned as it is, so it must not be an sb_assignment, which getFirstBeanToPerform
     * ensures by descending first; otherwise getTaskLibraryBeanLogicForNonSBBean throws.
     */
    public Pair<Long, TaskLibraryBeanLogic.LibraryIndividualTaskFragmentLogic> getNextBeanToPerform(LibraryBean passedLockerBean) {

        // is it the last bean?
        if (passedLockerBean.getId() == FINISH_BEAN_VIRTUAL_BEAN_ID) {
            return null;
        }

        long currentLockerId = passedLockerBean.getId();
        // The bean is re-read by id so that its completion state comes from the database rather
        // than from the passed object.
        LibraryBean currentLockerBean = LibraryBeanTableHandler.get().get(passedLockerBean.getId());
        LibraryStringBean currentLockerStringBean = LibraryStringBeanTableHandler.get().get(passedLockerBean.getLocalLibraryId());

        // The outer loop keeps moving while the current bean is completed or is an sb_incident, so
        // incidents are never returned as the next step.
        while (currentLockerBean.getCompletedDate() > 0 || currentLockerBean.getBeanType().equals("sb_incident")) {
            // the bean is the last one in its stringbean, advance to the enclosing bean
            while (isIdLastBeanInSB(currentLockerStringBean, currentLockerId)) {
                // The check above must run on the current stringbean before any climb, because
                // reaching the loaded stringbean ends navigation there.
                boolean hasEnclosingBean = currentLockerStringBean.getEnclosingBeanTagKey() != null;

                // Reaching the end of the loaded stringbean ends navigation, even if it is itself
                // nested inside another stringbean.
                if (currentLockerStringBean.getId() == libraryStringBean.getId()) {
                    // the loaded stringbean is done: a top level sb goes to the finish bean, an sr is finished
                    return hasEnclosingBean ? null : getFinishBeanAsNextToPerformPair();
                }
                if (!hasEnclosingBean) { // must only mean the currentLockerStringBean is the top level sb
                    return getFinishBeanAsNextToPerformPair();
                }

                // Moves up one level; the enclosing bean becomes the current position and may
                // itself be last, so the inner loop checks again.
                Pair<LibraryStringBean, LibraryBean> enclosingBeanAndSB = getEnclosingBeanAndSB(currentLockerStringBean);
                currentLockerBean = enclosingBeanAndSB.second;
                currentLockerId = currentLockerBean.getId();
                currentLockerStringBean = enclosingBeanAndSB.first;
            }

            // Returns the next bean that is neither completed nor an sb_incident, or the last bean
            // when all later ones are. Example: inner beans A done, B done, C open, starting from
            // A, gives C, which ends both loops.
            currentLockerBean = getNextNonCompletedBeanOrLastBean(currentLockerStringBean, currentLockerBean);
            currentLockerId = currentLockerBean.getId();

            // The last bean came back completed, so the next pass sees it as last and climbs.
            if (currentLockerBean.getCompletedDate() > 0) {
                continue;
            }
            // descend into sub-stringbeans that aren't completed yet
            while (currentLockerBean.getCompletedDate() == 0 && currentLockerBean.getBeanType().equals("sb_assignment")) {
                // If the first bean of the inner stringbean is already completed, the outer loop
                // carries on from it.
                Pair<LibraryStringBean, LibraryBean> innerBeanAndSB = getInnerBeanAndSB(currentLockerStringBean, currentLockerBean);
                currentLockerStringBean = innerBeanAndSB.first;
                currentLockerBean = innerBeanAndSB.second;
                currentLockerId = currentLockerBean.getId();
            }

        }

        // At this point the bean is uncompleted and neither sb_incident nor sb_assignment.
        return new Pair<>(currentLockerId, getTaskLibraryBeanLogicForNonSBBean(currentLockerBean).getIndividualTaskFragmentLogic());
    }

    /**
     * The inner stringbean is found from the outer stringbean's library id and the bean's tag key,
     * and its first inner bean is returned with it; an inner stringbean without beans makes get(0)
     * throw.
     */
    private Pair<LibraryStringBean, LibraryBean> getInnerBeanAndSB(LibraryStringBean currentLockerStringBean, LibraryBean currentLockerBean) {
        LibraryStringBean lockerSrInnerStringBean = LibraryStringBeanTableHandler.get().getByLibraryIdAndTagId(
                currentLockerStringBean.getLibraryId(), currentLockerBean.getTagKey(), false);
        LibraryBean lockerSrInnerFirstBean = LibraryBeanTableHandler.get().get(lockerSrInnerStringBean.getInnerBeanIdsAsLongList().get(0));
        return new Pair<>(lockerSrInnerStringBean, lockerSrInnerFirstBean);
    }

    /**
     * This method assumes that the passed bean is found in the passed stringbean.
     * If it isn't an exception will be thrown
     */
    private LibraryBean getNextNonCompletedBeanOrLastBean(LibraryStringBean currentLockerStringBean, LibraryBean currentLockerBean) {
        // Starts as the current bean so that, when the current bean is last, it is returned
        // unchanged.
        LibraryBean nextNonCompletedBeanOrLastBean = currentLockerBean;
        final long currentLockerId = currentLockerBean.getId();
        final List<Long> innerBeanIdArray = currentLockerStringBean.getInnerBeanIdsAsLongList();

        boolean nextBeanEncountered = false;

        // NO_BEAN_ID never matches a stored bean id on the first pass.
        long lastBeanId = NO_BEAN_ID;

        // Example with ids 10, 11, 12, 13 and current 11: on reaching 12 the previous id equals
        // 11, so checking starts there; completed beans and incidents are passed over, and if 13
        // is also passed over it is returned as the last bean. With current 13 nothing is checked,
        // and with an id not in the list the exception is thrown.
        for (Long innerBeanId : innerBeanIdArray) {
            // start checking from the bean that follows the current one
            if (nextBeanEncountered || lastBeanId == currentLockerId) {
                // Once set, every later id is checked even though lastBeanId no longer matches the
                // current id.
                nextBeanEncountered = true;

                nextNonCompletedBeanOrLastBean = LibraryBeanTableHandler.get().get(innerBeanId);
                if (!nextNonCompletedBeanOrLastBean.getBeanType().equals("sb_incident") && nextNonCompletedBeanOrLastBean.getCompletedDate() == 0) {
                    break;
                }
            }
            lastBeanId = innerBeanId;
        }

        if (nextBeanEncountered) {
            return nextNonCompletedBeanOrLastBean;
        } else {
            // Checking never started, so the current id was either the last one in the list or not
            // in it at all.
            if (lastBeanId == currentLockerBean.getId()) {
                return currentLockerBean;
            } else {
                throw new IllegalArgumentException(BEAN_NOT_FOUND_IN_SB_ERROR);
            }
        }
    }

    private Pair<LibraryStringBean, LibraryBean> getEnclosingBeanAndSB(LibraryStringBean currentLockerStringBean) {
        // get the containing/enclosing bean
        LibraryBeanTableHandler libraryBeanTableHandler = LibraryBeanTableHandler.get();
        // Same tag key and library id lookup as getEnclosingBean; the enclosing stringbean then
        // comes from the enclosing bean's local library id.
        LibraryBean enclosingBean = libraryBeanTableHandler.getByTagKeyAndObservationId(currentLockerStringBean.getEnclosingBeanTagKey(), currentLockerStringBean.getLibraryId(), true);
        // get the containing/enclosing stringbean
        LibraryStringBean enclosingStringBean = LibraryStringBeanTableHandler.get().get(enclosingBean.getLocalLibraryId());
        return new Pair<>(enclosingStringBean, enclosingBean);
    }

    /**
     * The finish bean is performed with yes/no question logic under the virtual finish id.
     */
    private Pair<Long, TaskLibraryBeanLogic.LibraryIndividualTaskFragmentLogic> getFinishBeanAsNextToPerformPair() {
        return new Pair<>(FINISH_BEAN_VIRTUAL_BEAN_ID, new LibraryYesNoQuestionTaskLogic(FINISH_BEAN_VIRTUAL_BEAN_ID).getIndividualTaskFragmentLogic());
    }

    /**
     * Compares the id with the last inner id; a stringbean with no inner ids makes get(-1) throw.
     */
    private boolean isIdLastBeanInSB(LibraryStringBean currentLockerStringBean, long currentLockerBeanId) {
        return currentLockerStringBean.getInnerBeanIdsAsLongList().get(
                currentLockerStringBean.getInnerBeanIdsAsLongList().size() - 1)
                == currentLockerBeanId;
    }


    /**
     * True when every row that is not skippable is completed, leaving out the description and
     * finish rows; an empty row list also gives true.
     */
    public boolean isStringbeanReadyToComplete() {
        return areAllNonSkippableBeansDone();
    }

    private boolean areAllNonSkippableBeansDone() {
        for (LibraryBeanDisplayModel displayModel : libraryBeans) {
            if (!displayModel.isSkippable() && !displayModel.getCompleted()
                    && displayModel.getId() != FINISH_BEAN_VIRTUAL_BEAN_ID
                    && displayModel.getId() != NO_BEAN_ID) {
                return false;
            }
        }
        return true;
    }

    public String getLibraryId() {
        return libraryId;
    }


    public String getTitle() {
        return title;
    }

    /**
     * Status of the loaded stringbean, which changeLibraryStatusRx updates after a successful
     * request.
     */
    public String getStatus() {
        return libraryStringBean.getStatus();
    }

    /**
     * If a bean is within a stringbean/library that was not started yet, it will change the library
     * status to the proper one.
     */
    public void markBeanAsCompleted(Context context, long beanId) {
        // Only the first display row with this id is ticked, and only in memory; when no row
        // matches, for example for a bean in another stringbean, only the started check happens.
        // Persisting the completion is left to callers, as updateEnclosingBeanCompletion does
        // through LibraryTaskPresenter.
        LibraryBeanTableHandler libraryBeanTableHandler = LibraryBeanTableHandler.get();
        final LibraryBean bean = libraryBeanTableHandler.get(beanId);
        final long localLibraryId = bean.getLocalLibraryId();
        // The local library id of a bean is the id of the stringbean that owns it, which
        // setLibraryAsStartedIfIsActionable resolves to the top-level library.
        setLibraryAsStartedIfIsActionable(context, localLibraryId);

        for (LibraryBeanDisplayModel libraryBean : libraryBeans) {
            if (libraryBean.getId() == beanId) {
                libraryBean.setCompleted(true);
                return;
            }
        }
    }

    /**
     * Actionable statuses are default, assigned, accepted, started and rejected; a null status or
     * any other value, such as completed or approved, gives false.
     */
    public boolean isStringbeanInStatusForActions(LibraryStringBean stringBean) {
        final String status = stringBean.getStatus();
        final Set<String> statusesForActions = new ArraySet<>();
        statusesForActions.add("default");
        statusesForActions.add("assigned");
        statusesForActions.add("accepted");
        statusesForActions.add("started");
        statusesForActions.add("rejected");


        return statusesForActions.contains(status);
    }


    public void setLibraryAsCompleted(final Context context) {

        LibraryBeanTableHandler libraryBeanTableHandler = LibraryBeanTableHandler.get();
        // This local list holds database beans, not the display-model field of the same name.
        List<LibraryBean> libraryBeans = libraryBeanTableHandler.get(libraryStringBean.getInnerBeanIdsAsLongList());

        // The completed status is sent only after every completed bean that has not been uploaded
        // is uploaded; a failed upload skips the status request and ends in the error toast.
        uploadUnuploadedCompletedBeansRx(context, libraryBeans)
                .andThen(changeLibraryStatusRx(context, "completed", libraryStringBean.getId()).toObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(RxUtils.emptyConsumer(), e -> handleChangeStatusRequestFailed(context, e));
    }

    public void setLibraryAsStarted(final Context context, LibraryStringBean stringBean) {
        // The start date is set on the passed object at once, while the status request runs
        // asynchronously and failures only show a toast.
        stringBean.setStartedDate(new Date().getTime());
        changeLibraryStatusRx(context, "started", stringBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(RxUtils.emptyConsumer(), e -> handleChangeStatusRequestFailed(context, e));
    }

    private TaskLibraryBeanLogic getTaskLibraryBeanLogicForNonSBBean(LibraryBean libraryBean) {
        // Rejects null and both sub-stringbean types before casting, since only direct task beans
        // have individual task fragments.
        if (libraryBean == null ||
                libraryBean.getBeanType().equals("sb_assignment") ||
                libraryBean.getBeanType().equals("sb_incident")) {
            throw new IllegalArgumentException("passed a: " +
                    (libraryBean != null ? libraryBean.getBeanType() : "<null>") + "" +
                    "bean, when only non-sb beans should be passed");
        } else {
            // The null context is never used here because the two types that need it were rejected
            // above.
            return (TaskLibraryBeanLogic) getLogicForBean(null, libraryBean);
        }
    }

    private boolean setLibraryAsStartedIfIsActionable(Context context, long librariyBeanId) {
        // The id names the stringbean that owns a bean; the status that matters is that of the
        // top-level stringbean with the same library id.
        LibraryStringBean stringBeanOwner = LibraryStringBeanTableHandler.get().get(librariyBeanId);
        LibraryStringBean stringBean = LibraryStringBeanTableHandler.get().getTopLevelByLibraryId(stringBeanOwner.getLibraryId(), true);
        // Example: "assigned" sends a started request and returns true, "started" returns true
        // without a request, and "completed" or a null status returns false.
        if (stringBean.getStatus() == null) {
            return false;
        } else if (stringBean.getStatus().equals("started")) {
            return true;
        } else if (isStringbeanInStatusForActions(stringBean)) {
            setLibraryAsStarted(context, stringBean);
            return true;
        }
        return false;
    }

    private Single<StatusResponse> changeLibraryStatusRx(final Context context, final String newStatus, final long currentLibraryBeanId) {
        // The request always names the loaded stringbean's library id and the current time in
        // milliseconds, whichever stringbean id is passed; the Single is cold, so nothing is sent
        // until it is subscribed.
        return NetworkClient.client(context).updateAssignmentStatus(
                new UpdateAssignmentStatusRequest.Builder()
                        .withObservationId(libraryStringBean.getLibraryId())
                        .withStatus(newStatus)
                        .withTime(String.valueOf(new Date().getTime()))
                        .build(),
                NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get()))
                .doOnSuccess(response -> {
                    // Local state changes only for a successful response; any other response is
                    // just logged here and left to the callers' subscribers.
                    if (NetworkUtils.didSucceed(response)) {
                        LibraryStringBeanTableHandler libraryStringBeanTableHandler = LibraryStringBeanTableHandler.get();
                        LibraryStringBean stringBeanToUpdateStatus;
                        // The in-memory stringbean is reused when the ids match, so the holder and
                        // the database stay in step; otherwise a fresh copy is read.
                        if (libraryStringBean.getId() == currentLibraryBeanId) {
                            stringBeanToUpdateStatus = libraryStringBean;
                        } else {
                            stringBeanToUpdateStatus = libraryStringBeanTableHandler.get(currentLibraryBeanId, true);
                        }

                        // A completed status also stamps the completion date and may tick the
                        // finish row before the status is saved.
                        if (newStatus.equals("completed")) {
                            makeLocalLibraryCompleted(stringBeanToUpdateStatus);
                        }
                        stringBeanToUpdateStatus.setStatus(newStatus);
                        libraryStringBeanTableHandler.update(stringBeanToUpdateStatus);
                    } else {
                        Timber.e("Failed sending an update status request to server for libraryId=" + libraryStringBean.getLibraryId() + " with reason: " + response.getReason());
                    }
                });
    }

    /**
     * Stamps the completion date and, when this is the loaded stringbean whose last row is the
     * finish bean, ticks that row and posts its index. Example: the description row, three bean
     * rows and the finish row give index 4.
     */
    private void makeLocalLibraryCompleted(final LibraryStringBean stringBeanToUpdateStatus) {
        stringBeanToUpdateStatus.setCompletedDate(new Date().getTime());

        if (libraryStringBean.getId() == stringBeanToUpdateStatus.getId()) {
            final LibraryBeanDisplayModel lastBean = libraryBeans.get(libraryBeans.size() - 1);

            if (lastBean.getId() == FINISH_BEAN_VIRTUAL_BEAN_ID) {
                lastBean.setCompleted(true);
                EventBus.getDefault().post(new LibraryUpdatedRecyclerItemEvent(libraryBeans.size() - 1));
            }
        }
    }

    private Completable uploadUnuploadedCompletedBeansRx(final Context context, List<LibraryBean> libraryBeans) {
        // Read once so that every upload is tagged with the loaded library's id.
        final String libraryId = libraryStringBean.getLibraryId();
        // Flattens nested stringbeans in order, keeps completed beans that are not uploaded, and
        // starts each upload as it arrives; the result completes once all uploads complete and
        // errors if any upload fails.
        return Observable.fromIterable(libraryBeans)
                .concatMap(this::getBeansFlattennedRx)
                .filter(bean -> bean.getCompletedDate() != 0 && !bean.isUploaded())
                .flatMap(bean ->
                        LibraryTaskPresenter.uploadBeanToServerRx(bean, context, libraryId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnComplete(() -> LibraryTaskPresenter.markBeanAsLoaded(bean))
                )
                .ignoreElements();
    }

    private Observable<LibraryBean> getBeansFlattennedRx(LibraryBean bean) {
        // if the bean is of type library bean
        if (bean.getBeanType() != null && bean.getBeanType().equals("sb_assignment")) {
            // get the sb and it's inner beans
            final LibraryStringBean libraryStringBean = LibraryStringBeanTableHandler.get().getByLibraryIdAndTagId(this.libraryStringBean.getLibraryId(), bean.getTagKey(), false);
            // Example: beans A and S, where S encloses B and C, are emitted as A, B, C, S. The
            // nested stringbean is looked up with the loaded stringbean's library id, which
            // this.libraryStringBean reaches past the local variable of the same name.
            final LibraryBeanTableHandler libraryBeanTableHandler = LibraryBeanTableHandler.get();
            return Observable.fromIterable(libraryStringBean.getInnerBeanIdsAsLongList())
                    .map(libraryBeanTableHandler::get)
                    .concatMap(this::getBeansFlattennedRx)
                    .concatWith(Observable.just(bean)); // the enclosing bean comes after its inner beans
        } else {
            // Beans of any other type, including those with a null type, are emitted unchanged.
            return Observable.just(bean);
        }
    }

    /**
     * Shared failure handler for the started and completed status chains, including upload
     * failures in the completed chain.
     */
    private void handleChangeStatusRequestFailed(Context context, Throwable e) {
        e.printStackTrace();
        Toast.makeText(context, context.getString(R.string.change_sr_status_error_text), Toast.LENGTH_SHORT).show();
    }
}
