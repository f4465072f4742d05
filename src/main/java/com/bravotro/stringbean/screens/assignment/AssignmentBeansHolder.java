package com.bravotro.stringbean.screens.assignment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArraySet;
import android.support.v4.util.Pair;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.AssignmentBeanTableHandler;
import com.bravotro.stringbean.db.AssignmentStringBeanTableHandler;
import com.bravotro.stringbean.db.models.AssignmentBean;
import com.bravotro.stringbean.db.models.AssignmentStringBean;
import com.bravotro.stringbean.events.AssignmentCompleted;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.libraries.GetObservationOrSBRequest;
import com.bravotro.stringbean.network.requests.UpdateAssignmentStatusRequest;
import com.bravotro.stringbean.network.response.StatusResponse;
import com.bravotro.stringbean.screens.assignment.recycler.AssignmentBeanAttachmentDisplayModel;
import com.bravotro.stringbean.screens.assignment.recycler.AssignmentBeanContactDisplayModel;
import com.bravotro.stringbean.screens.assignment.recycler.AssignmentBeanDisplayModel;
import com.bravotro.stringbean.screens.assignment.recycler.AssignmentBeanMapDisplayModel;
import com.bravotro.stringbean.screens.assignment.recycler.AssignmentBeanSBDisplayModel;
import com.bravotro.stringbean.screens.assignment.recycler.logic.AssignmentBeanTypeLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.AudioTaskLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.CameraTaskLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.ContactTaskLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.DataTaskLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.DateTaskLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.DescriptionTaskLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.DetailsAssignmentBeanLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.InstructionAssignmentBeanLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.LocationAssignmentBeanLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.LockedAssignmentBeanLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.MultipleSelectionQuestionTaskLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.OpenQuestionTaskLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.QrTaskLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.SelfieTaskLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.SignatureTaskLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.SubAssignmentAssignmentBeanLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.SubIncidentAssignmentBeanLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.TaskAssignmentBeanLogic;
import com.bravotro.stringbean.screens.assignment.recycler.logic.YesNoQuestionTaskLogic;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskPresenter;
import com.bravotro.stringbean.screens.incident.BeanHolder;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.RxUtils;
import com.bravotro.stringbean.utils.SbLoader;
import com.bravotro.stringbean.utils.eventmessages.StopLoadingIndicationEvent;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * One shared instance holds the state of the assignment screen: the loaded string bean, its
 * observation id and title, the display rows built from it, and the locker bean that cut the list
 * short, if any.
 */
public class AssignmentBeansHolder implements BeanHolder {

    /**
     * Id given to rows that have no stored bean behind them: the details row, the address map row
     * and the locked placeholder row. The completion check skips rows with this id.
     */
    public static final long NO_BEAN_ID = -1;

    /**
     * Message text for a bean that cannot be found in the id list of the string bean it was
     * searched in.
     */
    public static final String BEAN_NOT_FOUND_IN_SB_ERROR = "The given AssignmentBean was not found in the supplied AssignmentStringBean.";
    /**
     * Id of the virtual finish row, which has no stored bean. getNextBeanToPerform returns null
     * when handed a bean with this id, and makeLocalAssignmentCompleted looks for it as the last
     * row.
     */
    public static final long FINISH_BEAN_VIRTUAL_BEAN_ID = -2;

    private static final String TAG = "SB.AssignmentBeanHolder";

    private static AssignmentBeansHolder instance;

    /**
     * Creates the instance on the first call, so every caller shares one holder and whatever
     * assignment was last loaded into it.
     */
    public static AssignmentBeansHolder getInstance() {
        if(instance == null) {
            instance = new AssignmentBeansHolder();
        }

        return instance;
    }

    /**
     * The string bean loaded by the last loadBeansFromLocalDB call. It is null before the first
     * load and after clear. getCompletedDate, getStatus, setAssignmentAsCompleted and the status
     * requests dereference it.
     */
    private AssignmentStringBean assignmentStringBean;

    private String observationId, title;

    /**
     * The first inner bean, in list order, that is a locker and has no completed date. The row
     * list ends at this bean. It is reset by clear and set only inside the load loop.
     */
    private AssignmentBean currentlyLockingBean;

    /**
     * Rows in screen order: details, then the optional map, then inner beans up to and including
     * any uncompleted locker, then either the locked placeholder or the finish row.
     */
    private List<AssignmentBeanDisplayModel> assignmentBeans = new ArrayList<>();

    private AssignmentBeansHolder() {
    }

    /**
     * Finds the string bean that owns the bean through its local assignment id and checks whether
     * the bean's id is the first entry in that owner's inner id list.
     */
    public static boolean isFirstBeanInSB(AssignmentBean assignmentBean) {
        AssignmentStringBean assignmentStringBean = AssignmentStringBeanTableHandler.get().get(assignmentBean.getLocalAssignmentId());

        return assignmentBean.getId() == assignmentStringBean.getInnerBeanIdsAsLongList().get(0);
    }

    /**
     * Climbs from the string bean that owns the bean up through its enclosing beans. It stops at
     * the first enclosing bean that is not first in its own string bean, or at the topmost one. It
     * returns null when the owner has no enclosing tag key. Example: bean in C; C is enclosed by
     * b2, first in B; B is enclosed by a5, third in A. Then b2 passes the first check, the loop
     * moves to B, a5 fails it and a5 is returned.
     */
    public static AssignmentBean getRootBean(AssignmentBean assignmentBean) {
        AssignmentStringBean assignmentStringBean = AssignmentStringBeanTableHandler.get().get(assignmentBean.getLocalAssignmentId());
        AssignmentBean enclosingBean = null;
        // A null enclosing tag key marks a string bean that no bean encloses, which ends the
        // climb.
        while(assignmentStringBean.getEnclosingBeanTagKey() != null) {
            enclosingBean = getEnclosingBean(assignmentStringBean);

            if (!isFirstBeanInSB(enclosingBean)) {
                break;
            }

            assignmentStringBean = AssignmentStringBeanTableHandler.get().get(enclosingBean.getLocalAssignmentId());
        }

        return enclosingBean;
    }

    //bean here is that of the assignment of the sb (e.g. an sb_incident bean)
    public static AssignmentBean getEnclosingBean(AssignmentStringBean enclosedSb) {
        return AssignmentBeanTableHandler.get().getByTagKeyAndObservationId(enclosedSb.getEnclosingBeanTagKey(), enclosedSb.getObservationId(), true);
    }

    /**
     * Reads from the loaded string bean, so a load must have run.
     */
    public long getCompletedDate() {
        return assignmentStringBean.getCompletedDate();
    }

    /*
    requires previous bean loading to be performed
     */
    public List<AssignmentBeanDisplayModel> getBeans(@NonNull Context context) {
        // A reload happens only when a locker cut the list short last time. Rebuilding from the
        // tables lets beans past a locker that has been completed since then appear. Without a
        // locker, the cached rows are returned unchanged.
        if(currentlyLockingBean != null && assignmentBeans != null && assignmentBeans.size() > 0) {
            loadBeansFromLocalDB(context, assignmentStringBean.getId());
        }


        return assignmentBeans;
    }

    /**
     * @param context
     * @return the title of the requested assignment
     */
    @Override
    public String loadBeansFromLocalDB(@NonNull Context context, long localAssignmentId) {
        // Resets all shared fields first, including currentlyLockingBean, so the finish-row
        // decision at the end depends only on this load.
        clear();

        AssignmentStringBeanTableHandler assignmentStringBeanTableHandler = AssignmentStringBeanTableHandler.get();
        AssignmentBeanTableHandler assignmentBeanTableHandler = AssignmentBeanTableHandler.get();

        assignmentStringBean = assignmentStringBeanTableHandler.get(localAssignmentId, true);
        observationId = assignmentStringBean.getObservationId();
        // Tags crash reports with the observation id of the assignment being shown.
        Crashlytics.setString("observation_id", observationId);
        title = assignmentStringBean.getTitle();

        assignmentBeans.clear();

        // The details row is always first. It is marked skippable and carries NO_BEAN_ID, so it
        // never blocks completion.
        assignmentBeans.add(new AssignmentBeanDisplayModel(NO_BEAN_ID,
                true, assignmentStringBean.getDetails(), false, new DetailsAssignmentBeanLogic()));

        // The map row is added only when the assignment has a non-empty address.
        if (assignmentStringBean.getAddress() != null && !assignmentStringBean.getAddress().isEmpty()) {

            Timber.d("SAM MAP Lat from server: " +assignmentStringBean.getLatitude());
            Timber.d("SAM MAP Lng from server: " +assignmentStringBean.getLongitude());

            double lat, lng;
            // If either coordinate is missing, both become 0.0. A coordinate string that is not a
            // number makes parseDouble throw NumberFormatException.
            if (assignmentStringBean.getLatitude() == null || assignmentStringBean.getLongitude() == null) {
                lat = 0.0;
                lng = 0.0;
            } else {
                lat = Double.parseDouble(assignmentStringBean.getLatitude());
                lng = Double.parseDouble(assignmentStringBean.getLongitude());
            }

            assignmentBeans.add(new AssignmentBeanMapDisplayModel(NO_BEAN_ID,
                    true, assignmentStringBean.getAddress(), false,
                    lat, lng,
                    new LocationAssignmentBeanLogic(context, lat, lng)));
        }

        // Inner bean ids are stored as one comma-separated string of local ids. Example:
        // "12,15,20" gives three lookups in that order. A null string means no inner beans.
        String[] innerBeanIdsStr;
        if(assignmentStringBean.getInnerBeanIds() != null) {
            innerBeanIdsStr = assignmentStringBean.getInnerBeanIds().split(",");
        } else {
            innerBeanIdsStr = new String[0];
        }

        int addedBeans = 0;
        // Each id is looked up in the bean table, in order. The loop ends early after the first
        // uncompleted locker bean.
        for(String innerBeanIdStr : innerBeanIdsStr) {
            AssignmentBean bean = assignmentBeanTableHandler.get(Long.valueOf(innerBeanIdStr).longValue());
            AssignmentBeanDisplayModel assignmentBeanDisplayModel;

            // The stored type string picks both the logic object and the kind of display model.
            // Types listed in the first group share the general model selection in
            // newCorrectDisplayModelForGeneralBean.
            switch (bean.getBeanType()) {
                case "date":
                case "audio":
                case "image":
                case "data":
                case "qr":
                case "contact":
                case "attach":
                case "selfie":
                case "description":
                case "video":
                case "choice_question":
                case "yesno_question":
                case "open_question":
                case "signature":
                case "instruction": {
                    AssignmentBeanTypeLogic newLogic = getLogicForBean(context, bean);
                    assignmentBeanDisplayModel = newCorrectDisplayModelForGeneralBean(bean, newLogic);
                    break;
                }
                // Sub-incident beans show a preview of their inner bean types. They start from the
                // preview stored on the bean and switch to one built from the sub string bean when
                // that exists locally.
                case "sb_incident": {
                    AssignmentBeanTypeLogic newLogic = getLogicForBean(context, bean);
                    List<String> beanTypesOfInnerBeansPreview = bean.getInnerSbBeanTypesPreview();

                    // The sub string bean is found by the bean's observation id together with its
                    // tag key.
                    AssignmentStringBean subSbAssignmentStringBean = assignmentStringBeanTableHandler.getByObservationIdAndTagKey(bean.getObservationId(), bean.getTagKey(), true);
                    if (subSbAssignmentStringBean != null) {
                        String[] subAssignmentBeanIdsStr;
                        if (subSbAssignmentStringBean.getInnerBeanIds() != null) {
                            subAssignmentBeanIdsStr = subSbAssignmentStringBean.getInnerBeanIds().split(",");
                        } else {
                            subAssignmentBeanIdsStr = new String[0];
                        }

                        // At most the first five inner ids are previewed. Example: eight ids give
                        // five entries, three ids give three.
                        String[] firstBeanIdsStrForPreview = new String[Math.min(5, subAssignmentBeanIdsStr.length)];
                        System.arraycopy(subAssignmentBeanIdsStr, 0, firstBeanIdsStrForPreview, 0, Math.min(5, subAssignmentBeanIdsStr.length));

                        beanTypesOfInnerBeansPreview = new ArrayList<>();
                        // Each previewed type is added in order. If one of the first four
                        // previewed beans is an uncompleted locker, "plus" is appended after its
                        // type and the preview stops there. Example: image, then a locker qr →
                        // [image, qr, plus]. A locker in the fifth slot gets no "plus".
                        for (int i = 0; i < firstBeanIdsStrForPreview.length; i++) {
                            String previewBeanIdStr = firstBeanIdsStrForPreview[i];
                            AssignmentBean innerBean = assignmentBeanTableHandler.get(Long.valueOf(previewBeanIdStr).longValue());
                            beanTypesOfInnerBeansPreview.add(innerBean.getBeanType());

                            //*IMPORTANT the condition may change if the # of beans to preview is changed!
                            if (i < 4 && innerBean.isLockerBean() && innerBean.getCompletedDate() == 0) {
                                beanTypesOfInnerBeansPreview.add("plus");
                                break;
                            }
                        }
                    }

                    // The row counts as completed only when the bean's completed date is greater
                    // than zero.
                    assignmentBeanDisplayModel = new AssignmentBeanSBDisplayModel(bean.getId(), bean.isSkippable(),
                            bean.getTitle(), bean.getCompletedDate() > 0,
                            bean.getSubSbTitle(), beanTypesOfInnerBeansPreview, newLogic);
                    break;
                }
                // Sub-assignment beans build their preview the same way as sub-incident beans,
                // from the first five beans of the sub string bean.
                case "sb_assignment": {
                    AssignmentBeanTypeLogic newLogic = getLogicForBean(context, bean);
                    List<String> beanTypesOfInnerBeansPreview = bean.getInnerSbBeanTypesPreview();

                    AssignmentStringBean subSbAssignmentStringBean = assignmentStringBeanTableHandler.getByObservationIdAndTagKey(bean.getObservationId(), bean.getTagKey(), true);
                    if (subSbAssignmentStringBean != null) {
                        String[] subAssignmentBeanIdsStr;
                        if (subSbAssignmentStringBean.getInnerBeanIds() != null) {
                            subAssignmentBeanIdsStr = subSbAssignmentStringBean.getInnerBeanIds().split(",");
                        } else {
                            subAssignmentBeanIdsStr = new String[0];
                        }

                        String[] firstBeanIdsStrForPreview = new String[Math.min(5, subAssignmentBeanIdsStr.length)];
                        System.arraycopy(subAssignmentBeanIdsStr, 0, firstBeanIdsStrForPreview, 0, Math.min(5, subAssignmentBeanIdsStr.length));

                        beanTypesOfInnerBeansPreview = new ArrayList<>();
                        for (int i = 0; i < firstBeanIdsStrForPreview.length; i++) {
                            String previewBeanIdStr = firstBeanIdsStrForPreview[i];
                            AssignmentBean innerBean = assignmentBeanTableHandler.get(Long.valueOf(previewBeanIdStr).longValue());
                            beanTypesOfInnerBeansPreview.add(innerBean.getBeanType());

                            //*IMPORTANT the condition may change if the # of beans to preview is changed!
                            if (i < 4 && innerBean.isLockerBean() && innerBean.getCompletedDate() == 0) {
                                beanTypesOfInnerBeansPreview.add("plus");
                                break;
                            }
                        }
                    }

                    assignmentBeanDisplayModel = new AssignmentBeanSBDisplayModel(bean.getId(), bean.isSkippable(),
                            bean.getTitle(), bean.getCompletedDate() > 0, bean.getSubSbTitle(),
                            beanTypesOfInnerBeansPreview, newLogic);
                    break;
                }
                // Bean types not listed above get a plain row with details logic, and that row is
                // never marked completed.
                default: {
                    assignmentBeanDisplayModel = new AssignmentBeanDisplayModel(bean.getId(),
                            bean.isSkippable(), bean.getTitle(), false, new DetailsAssignmentBeanLogic());
                    break;
                }
            }

            assignmentBeans.add(assignmentBeanDisplayModel);
            // Counts inner-bean rows added so far, which gives the number left after a locker.
            addedBeans++;

            // An uncompleted locker ends the list. It is remembered and followed by a
            // non-skippable placeholder that names how many beans are hidden. Example: six ids
            // with the locker third → addedBeans 3, remaining 3 → plural format string. A
            // remaining count of 1 or 0 uses the single format.
            if(bean.isLockerBean() && bean.getCompletedDate() == 0) {
                currentlyLockingBean = bean;

                int beansRemaining = innerBeanIdsStr.length - addedBeans;
                assignmentBeans.add(new AssignmentBeanDisplayModel(NO_BEAN_ID, false,
                        String.format(Locale.US,
                                beansRemaining > 1 ? context.getString(R.string.assignment_locked_bean_title_format) :
                                        context.getString(R.string.assignment_locked_bean_title_format_single),
                                beansRemaining),
                        false, new LockedAssignmentBeanLogic()));
                break;
            }
        }

        // The finish row is added only when no locker blocked the list and SbLoader reports that
        // the current string bean is top level.
        if(currentlyLockingBean == null && SbLoader.getInstance(context).isCurrentATopLevelSb()) {
            addFinishBean(context);
        }

        return assignmentStringBean.getTitle();
    }

    /**
     * After this, methods that read assignmentStringBean fail with NullPointerException until the
     * next load.
     */
    public void clear() {
        assignmentBeans.clear();
        currentlyLockingBean = null;
        title = null;
        observationId = null;
        assignmentStringBean = null;
    }

    /**
     * Maps a bean type to its logic object. attach, video and description share
     * DescriptionTaskLogic. An instruction gets its attachment URL parsed into a Uri, or null.
     * sb_incident uses the holder's observationId field from the last load, and sb_assignment uses
     * the bean's tag key. Only the two sub-bean cases pass the context along, so callers for other
     * types may pass null.
     */
    private AssignmentBeanTypeLogic getLogicForBean(Context context, @NonNull AssignmentBean bean) {
        AssignmentBeanTypeLogic logic;
        long beanId = bean.getId();

        switch (bean.getBeanType()) {
            case "date":
                logic = new DateTaskLogic(beanId);
                break;
            case "audio":
                logic = new AudioTaskLogic(beanId);
                break;
            case "image":
                logic = new CameraTaskLogic(beanId);
                break;
            case "data":
                logic = new DataTaskLogic(beanId);
                break;
            case "qr":
                logic = new QrTaskLogic(beanId);
                break;
            case "contact":
                logic = new ContactTaskLogic(beanId);
                break;
            case "selfie":
                logic = new SelfieTaskLogic(beanId);
                break;
            case "attach":
            case "video":
            case "description":
                logic = new DescriptionTaskLogic(beanId);
                break;
            case "choice_question":
                logic = new MultipleSelectionQuestionTaskLogic(beanId);
                break;
            case "yesno_question":
                logic = new YesNoQuestionTaskLogic(beanId);
                break;
            case "open_question":
                logic = new OpenQuestionTaskLogic(beanId);
                break;
            case "signature":
                logic = new SignatureTaskLogic(beanId);
                break;
            case "instruction":
                logic = InstructionAssignmentBeanLogic.newInstance(bean.getId(), bean.getAttachmentUrl() != null ? Uri.parse(bean.getAttachmentUrl()) : null);
                break;
            case "sb_incident":
                logic = new SubIncidentAssignmentBeanLogic(context, observationId, bean);
                break;
            case "sb_assignment":
                logic = new SubAssignmentAssignmentBeanLogic(context, bean.getTagKey());
                break;
            default:
                logic = new DetailsAssignmentBeanLogic();
        }

        return logic;
    }

    /**
     * Picks the row kind. Any attachment URL gives an attachment row, flagged as an image when the
     * attachment type is "image". Otherwise an instruction whose attachment type is "address"
     * gives a map row using the attachment coordinates, "contact" gives a contact row, and
     * everything else gives a plain row.
     */
    private AssignmentBeanDisplayModel newCorrectDisplayModelForGeneralBean(@NonNull AssignmentBean assignmentBean,
                                                                            @NonNull AssignmentBeanTypeLogic newLogic) {
        AssignmentBeanDisplayModel assignmentBeanDisplayModel;
        if(assignmentBean.getAttachmentUrl() != null) {
            assignmentBeanDisplayModel = new AssignmentBeanAttachmentDisplayModel(assignmentBean.getId(),
                    assignmentBean.isSkippable(), assignmentBean.getTitle(),
                    assignmentBean.getCompletedDate() > 0, assignmentBean.getAttachmentUrl(),
                    assignmentBean.getAttachmentType() == null ? false : assignmentBean.getAttachmentType().equals("image"),
                    newLogic);
        } else if(assignmentBean.getBeanType() != null &&
                assignmentBean.getBeanType().equals("instruction") &&
                assignmentBean.getAttachmentType() != null) {
            if(assignmentBean.getAttachmentType().equals("address")) {
                assignmentBeanDisplayModel = new AssignmentBeanMapDisplayModel(assignmentBean.getId(),
                        assignmentBean.isSkippable(), assignmentBean.getAttachmentAddress(),
                        assignmentBean.getCompletedDate() > 0, assignmentBean.getAttachmentLatitude(),
                        assignmentBean.getAttachmentLongitude(), newLogic);
            } else if(assignmentBean.getAttachmentType().equals("contact")) {
                assignmentBeanDisplayModel = new AssignmentBeanContactDisplayModel(assignmentBean.getId(),
                        assignmentBean.isSkippable(), assignmentBean.getTitle(),
                        assignmentBean.getCompletedDate() > 0, assignmentBean.getContactImageUrl(),
                        assignmentBean.getContactName(), assignmentBean.getContactPhone(), newLogic);
            } else {
                assignmentBeanDisplayModel = new AssignmentBeanDisplayModel(assignmentBean.getId(),
                        assignmentBean.isSkippable(), assignmentBean.getTitle(),
                        assignmentBean.getCompletedDate() != 0, newLogic);
            }
        } else {
            assignmentBeanDisplayModel = new AssignmentBeanDisplayModel(assignmentBean.getId(),
                    assignmentBean.isSkippable(), assignmentBean.getTitle(),
                    assignmentBean.getCompletedDate() != 0, newLogic);
        }

        return assignmentBeanDisplayModel;
    }

    /**
     * The finish row must stay last. makeLocalAssignmentCompleted checks the last row for
     * FINISH_BEAN_VIRTUAL_BEAN_ID.
     */
    private void addFinishBean(@NonNull Context context) {
        assignmentBeans.add(getNewFinishDisplayBean(context));
    }

    @NonNull
    private AssignmentBeanDisplayModel getNewFinishDisplayBean(@NonNull Context context) {
        // The finish row is non-skippable and shows as completed when the status is "completed" or
        // "approved". It uses yes/no question logic under the virtual id.
        return new AssignmentBeanDisplayModel(FINISH_BEAN_VIRTUAL_BEAN_ID, false,
                context.getString(R.string.assignment_finish_bean_title),
                assignmentStringBean.getStatus() != null && (
                        assignmentStringBean.getStatus().equals("completed") ||
                                assignmentStringBean.getStatus().equals("approved")),
                new YesNoQuestionTaskLogic(FINISH_BEAN_VIRTUAL_BEAN_ID));
    }

    /**
     * Looks up the top-level string bean for the observation id in the table. If there is none, it
     * returns an empty string. Otherwise it returns the stored title at once while the tag request
     * runs in the background. On success the response updates the local beans and SbLoader reloads
     * the top-level string bean. The bearer token comes from the stored "user_token" preference.
     */
    public String loadBeansFromDB(@NonNull final Context context, final String observationId) {
        final AssignmentStringBean topLevel = AssignmentStringBeanTableHandler.get().getTopLevelByObservationId(observationId, false);
        if(topLevel == null) {
            Log.d(TAG, "loadBeansFromDB: a problem occurred fetching the assignment object from the local db");
            return "";
        }

        NetworkClient.client(context).getAssignmentTags(new GetObservationOrSBRequest.Builder()
                .withGetType("tags_by_observation_id").withObservationId(topLevel.getObservationId()).build(),
                NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .map(responseObject -> NetworkUtils.updateBeansFromTagFlowResponse(context, responseObject, observationId, 0))
                .subscribe(ignored -> {
                            SbLoader.getInstance(context).loadTopLevelSb(topLevel.getId(),
                                    false, true);
                        },
                        throwable -> handleLoadBeansServerRequestError(context, throwable, topLevel));

        return topLevel.getTitle();
    }

    /**
     * If NetworkUtils.processError returns true, nothing else happens. Otherwise the loading
     * indicator is stopped. If the local copy has inner bean ids, it is loaded from the tables
     * with a local-data toast, and if it has none a general error toast is shown. An
     * IllegalStateException while loading also falls back to the general error toast.
     */
    private void handleLoadBeansServerRequestError(Context context, Throwable throwable, AssignmentStringBean assignmentStringBean) {
        throwable.printStackTrace();

        if(NetworkUtils.processError(context, throwable)) {
            return;
        }

        EventBus.getDefault().post(new StopLoadingIndicationEvent());

        try {
            if(assignmentStringBean.getInnerBeanIds() != null) {
                SbLoader.getInstance(context).loadTopLevelSb(assignmentStringBean.getId(),
                        false, true);
                Toast.makeText(context, context.getString(R.string.loading_local_error_user_feedback_text), Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(context, context.getString(R.string.general_error_user_feedback_text), Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (IllegalStateException e) {
            Toast.makeText(context, context.getString(R.string.general_error_user_feedback_text), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Nullable
    public Pair<Long, TaskAssignmentBeanLogic.IndividualTaskFragmentLogic> getFirstBeanToPerform(Context context) {
        if(assignmentStringBean != null) {
            setAssignmentAsStartedIfIsActionable(context, assignmentStringBean.getId());

            AssignmentStringBean topLevelAssignmentStringBean = assignmentStringBean;
            List<Long> innerBeansIdsList = assignmentStringBean.getInnerBeanIdsAsLongList();
            if (innerBeansIdsList.size() == 0) {
                if (SbLoader.getInstance(context).isCurrentATopLevelSb()) {
                    return getFinishBeanAsNextToPerformPair();
                } else {
                    return null;
                }
            }

            AssignmentBean firstBean = AssignmentBeanTableHandler.get().get(innerBeansIdsList.get(0).longValue());
            // Descends into uncompleted sub-assignments. Example: the first bean is sub-assignment
            // S, and S's first bean is image i → firstBean becomes i. Nested sub-assignments
            // repeat this.
            while (firstBean.getCompletedDate() == 0 && firstBean.getBeanType().equals("sb_assignment")) {
                Pair<AssignmentStringBean, AssignmentBean> innerBeanAndStringBeanPair = getInnerBeanAndSB(topLevelAssignmentStringBean, firstBean);
                topLevelAssignmentStringBean = innerBeanAndStringBeanPair.first;
                firstBean = innerBeanAndStringBeanPair.second;
            }

            return getNextBeanToPerform(firstBean);
        }

        return null;
    }

    @Nullable
    public Pair<Long, TaskAssignmentBeanLogic.IndividualTaskFragmentLogic> getNextBeanToPerform(AssignmentBean completedBean) {
        if(completedBean.getId() == FINISH_BEAN_VIRTUAL_BEAN_ID) {
            return null;
        }

        //need to find the previous bean and the assignment it belonged to
        AssignmentBean previousBeanLocalObj = AssignmentBeanTableHandler.get().get(completedBean.getId());
        long previousBeanId = completedBean.getId();

        AssignmentStringBean previousAssignmentStringBean = AssignmentStringBeanTableHandler.get().get(completedBean.getLocalAssignmentId());

        // Keeps advancing while the current bean is completed or is a sub-incident, since
        // sub-incidents are never returned as a task. An uncompleted non-incident bean skips the
        // loop and is returned directly.
        while (previousBeanLocalObj.getCompletedDate() > 0 || previousBeanLocalObj.getBeanType().equals("sb_incident")) {
            // While the current bean is last in its string bean, control moves up to the enclosing
            // level. The enclosing bean may itself be last, which repeats the step.
            while (isIdLastBeanInSB(previousAssignmentStringBean, previousBeanId)) {
                boolean incidentHasEnclosingBean = previousAssignmentStringBean.getEnclosingBeanTagKey() != null;

                //reached the end of the currently loaded assignment
                if (previousAssignmentStringBean.getId() == assignmentStringBean.getId()) {
                    if (!incidentHasEnclosingBean) {
                        return getFinishBeanAsNextToPerformPair();
                    }

                    return null;
                }

                //we are in a sub bean: continue from the enclosing bean in the enclosing assignment
                if (!incidentHasEnclosingBean) {
                    return getFinishBeanAsNextToPerformPair();
                } else {
                    Pair<AssignmentStringBean, AssignmentBean> enclosingBeanAndSBToCheck = getEnclosingBeanAndSB(previousAssignmentStringBean);
                    previousAssignmentStringBean = enclosingBeanAndSBToCheck.first;
                    previousBeanLocalObj = enclosingBeanAndSBToCheck.second;
                    previousBeanId = previousBeanLocalObj.getId();
                }
            }

            // Example: ids [1,2,3] with bean 1 done, 2 done and 3 an uncompleted image → returns
            // bean 3. If 3 is also done, the last bean comes back completed.
            previousBeanLocalObj = getNextNonCompletedBeanOrLastBean(previousAssignmentStringBean, previousBeanLocalObj);
            previousBeanId = previousBeanLocalObj.getId();

            // A completed result can only be the last bean, so the next pass climbs up from it.
            if (previousBeanLocalObj.getCompletedDate() > 0) {//last bean was completed, continue looking for the next one
                continue;
            }

            // An uncompleted sub-assignment is entered at its first bean. If that bean is
            // completed, the outer loop keeps searching from it.
            while (previousBeanLocalObj.getCompletedDate() == 0 && previousBeanLocalObj.getBeanType().equals("sb_assignment")) {
                Pair<AssignmentStringBean, AssignmentBean> innerBeanAndSB = getInnerBeanAndSB(previousAssignmentStringBean, previousBeanLocalObj);
                previousAssignmentStringBean = innerBeanAndSB.first;
                previousBeanLocalObj = innerBeanAndSB.second;
                previousBeanId = previousBeanLocalObj.getId();
            }
        }

        // The final bean must not be a sub-assignment or sub-incident, or
        // getTaskAssignmentBeanLogicForNonSBBean throws IllegalArgumentException.
        return new Pair<>(previousBeanId, getTaskAssignmentBeanLogicForNonSBBean(previousBeanLocalObj).getIndividualTaskFragmentLogic());
    }

    /**
     * Finds the sub string bean for a sub-assignment bean by the parent's observation id and the
     * bean's tag key, and returns it with its first inner bean. The sub string bean needs at least
     * one inner id.
     */
    private Pair<AssignmentStringBean, AssignmentBean> getInnerBeanAndSB(AssignmentStringBean currentAssignmentStringBean, AssignmentBean currentBeanLocalObj) {
        AssignmentStringBean assignmentStringBeanToCheck = AssignmentStringBeanTableHandler.get().getByObservationIdAndTagKey(currentAssignmentStringBean.getObservationId(), currentBeanLocalObj.getTagKey(), false);
        AssignmentBean beanToCheck = AssignmentBeanTableHandler.get().get(assignmentStringBeanToCheck.getInnerBeanIdsAsLongList().get(0).longValue());
        return new Pair<>(assignmentStringBeanToCheck, beanToCheck);
    }

    /**
     * Scans the id list. Once the id before the current one equals the starting bean's id, it
     * loads every following bean and returns the first that is neither a sub-incident nor
     * completed. If none qualifies, the last bean examined, which is the final one in the list, is
     * returned. Example: ids [4,7,9,11], start 7, 9 is a sub-incident, 11 is uncompleted → 11. If
     * 11 is completed, completed 11 is returned.
     */
    private AssignmentBean getNextNonCompletedBeanOrLastBean(AssignmentStringBean currentAssignmentStringBeanTopLevel, AssignmentBean lastBean) {
        long lastBeanId = lastBean.getId();
        long previousBeanId = -1, foundBeanId = lastBeanId;
        boolean foundBean = false;

        AssignmentBean beanToCheck = lastBean;
        for (Long innerBeanId : currentAssignmentStringBeanTopLevel.getInnerBeanIdsAsLongList()) {
            if(foundBean || previousBeanId == foundBeanId) {
                beanToCheck = AssignmentBeanTableHandler.get().get(innerBeanId.longValue());
                foundBean = true;

                //sub incidents are skipped, the first non-completed other bean is returned
                if(!beanToCheck.getBeanType().equals("sb_incident") && beanToCheck.getCompletedDate() == 0) {
                    break;
                }

                foundBeanId = innerBeanId;
            }

            previousBeanId = innerBeanId;
        }

        // No bean after the start was examined. If the start is the final id, it is returned. If
        // the start is not in the list at all, or the list is empty, IllegalArgumentException is
        // thrown.
        if (!foundBean) {
            if (previousBeanId != lastBean.getId()) {
                throw new IllegalArgumentException("The given AssignmentBean was not found in the supplied AssignmentStringBean.");
            }

            beanToCheck = lastBean;
        }

        return beanToCheck;
    }

    /**
     * Finds the bean that encloses this string bean by tag key and observation id, then the string
     * bean that owns that bean through its local assignment id.
     */
    private Pair<AssignmentStringBean, AssignmentBean> getEnclosingBeanAndSB(AssignmentStringBean innerAssignmentStringBean) {
        AssignmentBean enclosingBeanToCheck = AssignmentBeanTableHandler.get().getByTagKeyAndObservationId(innerAssignmentStringBean.getEnclosingBeanTagKey(),
                innerAssignmentStringBean.getObservationId(), true);
        AssignmentStringBean previousAssignmentStringBeanToCheck = AssignmentStringBeanTableHandler.get().get(enclosingBeanToCheck.getLocalAssignmentId());
        return new Pair<>(previousAssignmentStringBeanToCheck, enclosingBeanToCheck);
    }

    /**
     * Builds a new yes/no logic on each call for the virtual finish bean.
     */
    private Pair<Long, TaskAssignmentBeanLogic.IndividualTaskFragmentLogic> getFinishBeanAsNextToPerformPair() {
        YesNoQuestionTaskLogic finishBeanLogic = new YesNoQuestionTaskLogic(FINISH_BEAN_VIRTUAL_BEAN_ID);
        return new Pair<>(FINISH_BEAN_VIRTUAL_BEAN_ID, finishBeanLogic.getIndividualTaskFragmentLogic());
    }

    /**
     * Compares the id with the last entry of the inner id list. An empty list cannot be checked
     * here.
     */
    private boolean isIdLastBeanInSB(AssignmentStringBean currentAssignmentStringBean, long idToCheck) {
        return currentAssignmentStringBean.getInnerBeanIdsAsLongList().get(currentAssignmentStringBean.getInnerBeanIdsAsLongList().size() - 1).longValue() == idToCheck;
    }

    public boolean isStringbeanReadyToComplete() {
        return areAllNonSkippableBeansDone();
    }

    /**
     * Checks only the rows currently in the list, so beans hidden after a locker are not
     * considered. Rows with NO_BEAN_ID or the finish id are ignored. Example: a non-skippable
     * image row that is not completed returns false.
     */
    private boolean areAllNonSkippableBeansDone() {
        for (AssignmentBeanDisplayModel beanDisplayModel : assignmentBeans) {
            if(!beanDisplayModel.isSkippable() && !beanDisplayModel.getCompleted() && beanDisplayModel.getId() != FINISH_BEAN_VIRTUAL_BEAN_ID && beanDisplayModel.getId() != NO_BEAN_ID) {
                return false;
            }
        }

        return true;
    }

    public String getObservationId() {
        return observationId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Needs a loaded string bean.
     */
    public String getStatus() {
        return assignmentStringBean.getStatus();
    }

    /**
     * The bean must exist in the table. Its owning string bean leads to the top-level assignment,
     * which is started if its status allows actions. Then the first row with the same id is
     * flagged completed. Beans without a visible row change no row.
     */
    public void markBeanAsCompleted(@NonNull Context context, long beanId) {
        long beanLocalAssignmentId = AssignmentBeanTableHandler.get().get(beanId).getLocalAssignmentId();
        setAssignmentAsStartedIfIsActionable(context, beanLocalAssignmentId);

        for(AssignmentBeanDisplayModel beanDisplayModel : assignmentBeans) {
            if(beanDisplayModel.getId() == beanId) {
                beanDisplayModel.setCompleted(true);
                break;
            }
        }
    }

    /**
     * Only the five listed statuses allow actions. Any other value, including "completed" and
     * "approved", returns false.
     */
    public boolean isStringbeanInStatusForActions(AssignmentStringBean assignmentStringBean) {
        String status = assignmentStringBean.getStatus();

        Set<String> statusesForActions = new ArraySet<>();
        statusesForActions.add("default");
        statusesForActions.add("assigned");
        statusesForActions.add("accepted");
        statusesForActions.add("started");
        statusesForActions.add("rejected");

        return statusesForActions.contains(status);
    }

    @SuppressLint("CheckResult")
    public void setAssignmentAsCompleted(@NonNull final Context context) {
        // Uploads every completed inner bean not yet uploaded first, including beans inside
        // sub-assignments. Only after that finishes is the "completed" status sent. An upload
        // error skips the status request, and any failure or unsuccessful response shows the error
        // toast.
        uploadUnuploadedCompletedBeansRx(context, AssignmentBeanTableHandler.get().get(assignmentStringBean.getInnerBeanIdsAsLongList()))
                .andThen(changeAssignmentStatusRx(context, "completed", assignmentStringBean.getId())
                        .toObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(RxUtils.emptyConsumer(),
                        throwable -> handleChangeStatusRequestFailed(context, throwable));
    }

    @SuppressLint("CheckResult")
    public void setAssignmentAsStarted(@NonNull final Context context, final AssignmentStringBean assignmentStringBean) {
        // The start time is taken before the request and written to the passed object at once. It
        // is saved to the table only after a successful response.
        final long startedDate = new Date().getTime();
        assignmentStringBean.setStartedDate(startedDate);

        changeAssignmentStatusRx(context, "started", assignmentStringBean.getId())
                .doOnSuccess(response -> {
                    if(NetworkUtils.didSucceed(response)) {
                        AssignmentStringBeanTableHandler assignmentStringBeanTableHandler = AssignmentStringBeanTableHandler.get();
                        // Uses the holder's in-memory string bean when the ids match, so the
                        // loaded copy gets the date too. Otherwise it reads the row again.
                        AssignmentStringBean startedAssignmentStringBean = this.assignmentStringBean.getId() == assignmentStringBean.getId() ? this.assignmentStringBean : assignmentStringBeanTableHandler.get(assignmentStringBean.getId(), true);
                        startedAssignmentStringBean.setStartedDate(startedDate);
                        assignmentStringBeanTableHandler.update(startedAssignmentStringBean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(RxUtils.emptyConsumer(),
                        throwable -> handleChangeStatusRequestFailed(context, throwable));
    }

    //this method is for beans that are not SBs
    @NonNull
    private TaskAssignmentBeanLogic getTaskAssignmentBeanLogicForNonSBBean(@Nullable AssignmentBean previousBeanLocalObj) {
        // Throws IllegalArgumentException for null and for either sub-bean type. The cast requires
        // that getLogicForBean returns a TaskAssignmentBeanLogic for the remaining types, and null
        // is passed as context because only sub-bean logic uses it.
        if(previousBeanLocalObj == null || previousBeanLocalObj.getBeanType().equals("sb_assignment") || previousBeanLocalObj.getBeanType().equals("sb_incident")) {
            throw new IllegalArgumentException("passed a: " + (previousBeanLocalObj != null ? previousBeanLocalObj.getBeanType() : "<null>") + "bean, when only non-sb beans should be passed");
        }

        return (TaskAssignmentBeanLogic) getLogicForBean(null, previousBeanLocalObj);
    }

    private boolean setAssignmentAsStartedIfIsActionable(@NonNull Context context, long beanLocalAssignmentId) {
        // Starts from the string bean that owns the bean, then swaps to the top-level one with the
        // same observation id, so a bean in a sub-assignment starts the whole assignment.
        AssignmentStringBean assignmentStringBeanToCheck = AssignmentStringBeanTableHandler.get().get(beanLocalAssignmentId);
        //make sure we got the Top Level one
        assignmentStringBeanToCheck = AssignmentStringBeanTableHandler.get().getTopLevelByObservationId(assignmentStringBeanToCheck.getObservationId(), true);

        // A null status never triggers a request. "started" returns true without sending anything.
        // An actionable status sends the request in the background and returns true before it
        // finishes.
        if(assignmentStringBeanToCheck.getStatus() == null) {
            return false;
        }

        if(assignmentStringBeanToCheck.getStatus().equals("started")) {
            return true;
        }

        if(isStringbeanInStatusForActions(assignmentStringBeanToCheck)) {
            setAssignmentAsStarted(context, assignmentStringBeanToCheck);
            return true;
        }

        return false;
    }

    private Single<StatusResponse> changeAssignmentStatusRx(@NonNull final Context context,
                                                            final String newStatus,
                                                            final long beanLocalAssignmentId) {
        // Builds a cold Single, so nothing is sent until it is subscribed. The observation id
        // comes from the loaded string bean, the time is the current epoch milliseconds as a
        // string, and the token is the stored user token.
        return NetworkClient.client(context)
                .updateAssignmentStatus(new UpdateAssignmentStatusRequest.Builder()
                        .withObservationId(assignmentStringBean.getObservationId())
                        .withStatus(newStatus)
                        .withTime(String.valueOf(new Date().getTime()))
                        .build(), NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get()))
                .doOnSuccess(response -> {
                    // On a successful response, the in-memory copy is used when the ids match,
                    // otherwise the row is read again. A "completed" status also stamps the
                    // completed date, and the status is then saved. An unsuccessful response is
                    // only logged with its reason.
                    if(NetworkUtils.didSucceed(response)) {
                        AssignmentStringBeanTableHandler assignmentStringBeanTableHandler = AssignmentStringBeanTableHandler.get();

                        AssignmentStringBean assignmentStringBeanToUpdate = assignmentStringBean.getId() == beanLocalAssignmentId ? assignmentStringBean : assignmentStringBeanTableHandler.get(beanLocalAssignmentId, true);

                        if(newStatus.equals("completed")) {
                            makeLocalAssignmentCompleted(assignmentStringBeanToUpdate);
                        }
                        assignmentStringBeanToUpdate.setStatus(newStatus);
                        assignmentStringBeanTableHandler.update(assignmentStringBeanToUpdate);
                    } else {
                        Timber.e("Failed sending an update status request to server for observationId=" + assignmentStringBean.getObservationId() +
                                " with reason: " + response.getReason());
                    }
                });
    }

    /**
     * Always sets the completed date. Only for the loaded string bean, and only when the last row
     * is the finish row, is that row marked completed and two events posted: a row update with the
     * row's index and AssignmentCompleted with the string bean id. If a locked placeholder ends
     * the list, no event is sent.
     */
    private void makeLocalAssignmentCompleted(AssignmentStringBean assignmentStringBeanToUpdate) {
        assignmentStringBeanToUpdate.setCompletedDate(new Date().getTime());

        //if you made the whole assignment as complete, retain the info in the "Finish bean" and post an event of it
        if(assignmentStringBean.getId() == assignmentStringBeanToUpdate.getId()) {
            AssignmentBeanDisplayModel assignmentFinishBean = assignmentBeans.get(assignmentBeans.size() - 1);

            //just to verify everything is consistent.
            if(assignmentFinishBean.getId() == AssignmentBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID) {
                assignmentFinishBean.setCompleted(true);
                EventBus.getDefault().post(new UpdatedRecyclerItemEvent(assignmentBeans.size() - 1));

                EventBus.getDefault().post(new AssignmentCompleted(assignmentStringBeanToUpdate.getId()));
            }
        }
    }

    private Completable uploadUnuploadedCompletedBeansRx(@NonNull Context context, List<AssignmentBean> completedInnerBeans) {
        final String observationId = assignmentStringBean.getObservationId();
        // Each bean is expanded into itself plus any nested sub-assignment beans, keeping order.
        // Only beans with a completed date that are not uploaded pass. Uploads are merged with
        // flatMap, so they may overlap. Each finished upload marks its bean. The Completable
        // finishes when all are done and fails on the first error.
        return Observable.fromIterable(completedInnerBeans)
                .concatMap(this::getBeansFlattennedRx)
                .filter(bean -> {
                    return bean.getCompletedDate() != 0 && !bean.isUploaded();
                })
                .flatMap(bean -> {
                    return AssignmentTaskPresenter.uploadBeanToServerRx(bean, context, observationId, bean.getId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(() -> AssignmentTaskPresenter.markBeanAsLoaded(bean));
                })
                .ignoreElements();
    }

    /**
     * Depth-first expansion. Sub-assignment S with inner [x,y] emits x, y, then S itself. A
     * sub-assignment inside x would be expanded before x. The sub string bean is found through the
     * loaded string bean's observation id.
     */
    private Observable<AssignmentBean> getBeansFlattennedRx(AssignmentBean bean) {
        if(bean.getBeanType() != null && bean.getBeanType().equals("sb_assignment")) {
            AssignmentStringBean subSbAssignmentStringBean = AssignmentStringBeanTableHandler.get().getByObservationIdAndTagKey(assignmentStringBean.getObservationId(), bean.getTagKey(), false);
            return Observable.fromIterable(subSbAssignmentStringBean.getInnerBeanIdsAsLongList())
                    .map(AssignmentBeanTableHandler.get()::get)
                    .concatMap(this::getBeansFlattennedRx)
                    .concatWith(Observable.just(bean));
        }

        return Observable.just(bean);
    }

    /**
     * Any failure of a status change shows the same short toast, and the local status stays as it
     * was.
     */
    private void handleChangeStatusRequestFailed(@NonNull Context context, @NonNull Throwable throwable) {
        throwable.printStackTrace();

        Toast.makeText(context, context.getString(R.string.change_sr_status_error_text), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Does nothing for a top-level string bean. For a sub string bean it counts inner beans with
     * no completed date. Only a count of zero reaches the subscriber, which finds the enclosing
     * bean, records it as completed through AssignmentTaskPresenter and flags its row in the
     * shared holder. Example: inners [3,4] both done → enclosing bean completed. If 4 is not done,
     * the count 1 is filtered out and nothing happens.
     */
    public static void updateEnclosingBeanCompletion(@NonNull final Context context, long completedAssignmentId) {
        AssignmentStringBean completedAssignment = AssignmentStringBeanTableHandler.get().get(completedAssignmentId);

        if(!completedAssignment.isTopLevel()) {
            AssignmentBeanTableHandler assignmentBeanTableHandler = AssignmentBeanTableHandler.get();
            Timber.d("before making the Rx call");
            Log.i("ALL INNERS", "FOR OBS = " + completedAssignment.getTitle());
            // Logs the completed date of every inner bean, reading the table synchronously before
            // the Rx chain starts.
            for (Long innerBeanId : completedAssignment.getInnerBeanIdsAsLongList()) {
                Log.i("COMPLETED===", "" + assignmentBeanTableHandler.get(innerBeanId.longValue()).getCompletedDate());
            }

            //completes the enclosing bean once no inner bean is left uncompleted
            Observable.fromIterable(completedAssignment.getInnerBeanIdsAsLongList())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(assignmentBeanTableHandler::get)
                    .filter(assignmentBean -> assignmentBean.getCompletedDate() == 0)
                    .toList()
                    .map(List::size)
                    .filter(uncompletedBeansCount -> uncompletedBeansCount == 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(x -> {
                        if(x == 0) {
                            AssignmentBean enclosingBean = assignmentBeanTableHandler.getByTagKeyAndObservationId(completedAssignment.getEnclosingBeanTagKey(), completedAssignment.getObservationId(), true);
                            Log.i("updateEnclosingBean", "enclosing bean title = " + enclosingBean.getSubSbTitle());
                            AssignmentTaskPresenter.updateBeanCompleted(context, completedAssignment.getObservationId(), enclosingBean);

                            getInstance().markBeanAsCompleted(context, enclosingBean.getId());
                        }
                    }, Throwable::printStackTrace);
        }
        // Runs right after subscribing, possibly before the chain has emitted anything, so it does
        // not mark the end of the check.
        Timber.d("after making the Rx call");

    }

}
