package com.bravotro.stringbean.screens.assignment.task;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bravotro.lib.db.realm.RealmExtended;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.AssignmentBeanTableHandler;
import com.bravotro.stringbean.db.AssignmentStringBeanTableHandler;
import com.bravotro.stringbean.db.ImageBeanTableHandler;
import com.bravotro.stringbean.db.models.AssignmentBean;
import com.bravotro.stringbean.db.models.ExtraDataModel;
import com.bravotro.stringbean.db.models.ImageBean;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.libraries.AddTagResponse;
import com.bravotro.stringbean.network.requests.AddAssignmentTagRequest;
import com.bravotro.stringbean.screens.assignment.AssignmentBeansHolder;
import com.bravotro.stringbean.screens.assignment.recycler.logic.TaskAssignmentBeanLogic;
import com.bravotro.stringbean.screens.message.TextNoteFragment;
import com.bravotro.stringbean.utils.FilesUtils;
import com.bravotro.stringbean.utils.LocationUtils;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.SbLoader;
import com.bravotro.stringbean.utils.StringBeanLocationProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class AssignmentTaskPresenter {

    /**
     * A single shared presenter is reused across fragments; every public factory rebinds the
     * fragment, so state from an earlier screen carries over until reinitialised.
     */
    private static AssignmentTaskPresenter instance;
    private TaskAssignmentBeanLogic.IndividualTaskFragmentLogic beanLogic;
    private long beanId;

    private boolean operatingInSequentialMode;
    private AssignmentBean currentBean;
    private AssignmentTaskFragment taskFragment;
    private boolean isMessageASkipReason, isSkippingSection;
    private AssignmentBeansHolder assignmentBeansHolder;
    private String unitShortName;
    private String lowerThreshold;
    private String upperThreshold;

    private final String finishBeanStringContainedInYesAnswer;
    private final String finishBeanTitle;
    private SbLoader sbLoader;
    private AssignmentBean skippedBean;


    private AssignmentTaskPresenter(Context context) {
        assignmentBeansHolder = AssignmentBeansHolder.getInstance();
        finishBeanTitle = context.getString(R.string.assignment_finish_bean_title);
        finishBeanStringContainedInYesAnswer = context.getString(R.string.assignment_finish_bean_string_contained_in_yes_answer);
        sbLoader = SbLoader.getInstance(context);
    }

    /**
     * Single mode: shows only the given bean and returns to the previous screen when it is done.
     */
    public static AssignmentTaskPresenter getInstance(AssignmentTaskFragment taskFragment, long id, TaskAssignmentBeanLogic.IndividualTaskFragmentLogic individualTaskFragmentLogic) {
        AssignmentTaskPresenter instance = getInstance(taskFragment.getContext());
        instance.initFields(taskFragment);
        instance.initInstanceSingleMode(id, individualTaskFragmentLogic);
        return instance;
    }

    private static AssignmentTaskPresenter getInstance(Context context) {
        if (instance == null) {
            instance = new AssignmentTaskPresenter(context);
        }
        return instance;
    }

    private void initFields(AssignmentTaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }

    private void initInstanceSingleMode(long id, TaskAssignmentBeanLogic.IndividualTaskFragmentLogic individualTaskFragmentLogic) {
        operatingInSequentialMode = false;
        initInstance(id, individualTaskFragmentLogic);
    }

    private void initInstance(long id, TaskAssignmentBeanLogic.IndividualTaskFragmentLogic individualTaskFragmentLogic) {
        beanId = id;
        taskFragment.setBeanId(beanId);
        beanLogic = individualTaskFragmentLogic;
        initIndividualTask(id, individualTaskFragmentLogic);
    }

    private void initIndividualTask(long id, TaskAssignmentBeanLogic.IndividualTaskFragmentLogic individualTaskFragmentLogic) {
        initIndividualTask(id, individualTaskFragmentLogic, true);
    }

    private void initIndividualTask(long id, TaskAssignmentBeanLogic.IndividualTaskFragmentLogic individualTaskFragmentLogic, boolean shouldBuildIndividualTaskFragment) {
        currentBean = getAssignmentBean(id);
        isSkippingSection = false;
        AssignmentTaskIndividualFragment assignmentTaskIndividualFragment = null;
        if (shouldBuildIndividualTaskFragment) {
            assignmentTaskIndividualFragment = individualTaskFragmentLogic.buildIndividualTaskFragment(currentBean.getId());
        }
        if (currentBean.getContactName() != null) {
            taskFragment.initUIForTaskWithContact(currentBean.getTitle(), individualTaskFragmentLogic.getSecondaryTitleVisibility(), shouldSkipButtonBeVisible(currentBean),
                    shouldSkipSectionButtonBeVisible(currentBean), currentBean.getContactImageUrl(), currentBean.getContactName(), currentBean.getContactPhone(), assignmentTaskIndividualFragment, currentBean.getSkipReason(), currentBean.getId());
        } else if (currentBean.getAttachmentAddress() != null) {
            // A zero longitude is taken to mean no coordinates, so the thumbnail falls back to
            // geocoding the address.
            String thumbUrl = currentBean.getAttachmentLongitude() != 0
                    ? LocationUtils.getMapUrlFromLocation(currentBean.getAttachmentLatitude(), currentBean.getAttachmentLongitude())
                    : LocationUtils.getMapUrlFromAddress(currentBean.getAttachmentAddress());
            taskFragment.initUIForTask(currentBean.getTitle(), individualTaskFragmentLogic.getSecondaryTitleVisibility(), shouldSkipButtonBeVisible(currentBean),
                    shouldSkipSectionButtonBeVisible(currentBean), thumbUrl, true, assignmentTaskIndividualFragment, currentBean.getSkipReason(), currentBean.getId());
        } else {
            // do not show skip for the finish bean
            taskFragment.initUIForTask(currentBean.getTitle(), individualTaskFragmentLogic.getSecondaryTitleVisibility(), shouldSkipButtonBeVisible(currentBean) &&
                    currentBean.getId() != AssignmentBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID, shouldSkipSectionButtonBeVisible(currentBean) && currentBean.getId() != AssignmentBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID, currentBean.getAttachmentUrl(),
                    currentBean.getAttachmentType() != null && currentBean.getAttachmentType().equals("image"), assignmentTaskIndividualFragment, currentBean.getSkipReason(), currentBean.getId());
        }
    }

    public AssignmentBean getAssignmentBean(long id) {
        AssignmentBean assignmentBean;
        // The finish bean is synthetic, built in memory and never read from the table.
        if (id == AssignmentBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID) {
            assignmentBean = getFinishAssignmentBean();
        } else {
            assignmentBean = AssignmentBeanTableHandler.get().get(id, true);
        }
        return assignmentBean;
    }

    @NonNull
    public AssignmentBean getFinishAssignmentBean() {
        AssignmentBean assignmentBean;
        long completedDate = assignmentBeansHolder.getCompletedDate();
        AssignmentBean.Builder finishBeanBuilder = new AssignmentBean.Builder()
                .withId(AssignmentBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID)
                .withTitle(finishBeanTitle)
                .withSkippable(false)
                .withCompletedDate(completedDate);
        // A positive completed date means the assignment is already finished, so the finish bean
        // is shown as answered yes.
        if (completedDate > 0) {
            finishBeanBuilder.withAnswer(taskFragment.getContext().getString(R.string.yes));
        }
        assignmentBean = finishBeanBuilder.build();
        return assignmentBean;
    }

    /**
     * Locker beans get a skip button only when marked skippable; in either case it shows only if
     * the bean is not yet completed or was skipped before.
     */
    public static boolean shouldSkipButtonBeVisible(AssignmentBean _bean) {
        boolean beanWasPreviouslySkipped = _bean.getSkipReason() != null && !_bean.getSkipReason().isEmpty();

        return (!_bean.isLockerBean() || _bean.isSkippable()) && (beanWasPreviouslySkipped || _bean.getCompletedDate() <= 0);
    }

    /**
     * Section skip is offered only on the first bean of a nested string bean whose root bean is
     * not yet completed.
     */
    private static boolean shouldSkipSectionButtonBeVisible(AssignmentBean _bean) {

        return (_bean.getId() != AssignmentBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID
                && AssignmentBeansHolder.isFirstBeanInSB(_bean)
                && AssignmentStringBeanTableHandler.get().get(_bean.getLocalAssignmentId())
                .getEnclosingBeanTagKey() != null // this is not a top level StringBean
                && AssignmentBeansHolder.getRootBean(_bean).getCompletedDate() == 0); // the root bean is not already completed
    }

    /**
     * Sequential mode: starts at the first bean the holder says to perform and walks forward
     * through the next beans.
     */
    public static AssignmentTaskPresenter getInstanceForSequential(AssignmentTaskFragment taskFragment) {
        AssignmentTaskPresenter presenter = getInstance(taskFragment.getContext());
        presenter.initFields(taskFragment);
        presenter.initInstanceSequentialMode(taskFragment.getContext());
        return presenter;
    }

    private void initInstanceSequentialMode(Context context) {
        operatingInSequentialMode = true;
        Pair<Long, TaskAssignmentBeanLogic.IndividualTaskFragmentLogic> firstBean = assignmentBeansHolder.getFirstBeanToPerform(context);
        initInstance(firstBean.first, firstBean.second);
    }

    /**
     * Restores the last bean id and logic without rebuilding the inner task fragment, which is
     * expected to still exist.
     */
    public static AssignmentTaskPresenter getInstance(AssignmentTaskFragment taskFragment) {
        AssignmentTaskPresenter instance = getInstance(taskFragment.getContext());
        instance.initFields(taskFragment);
        instance.initSavedMode();
        return instance;
    }

    private void initSavedMode() {
        initIndividualTask(beanId, beanLogic, false);
    }

    public static AssignmentBean getAssignmentBean(Context context, long id) {
        return getInstance(context).getAssignmentBean(id);
    }

    /**
     * Finish bean answers containing the yes marker complete the assignment only when every
     * non-skippable bean is done; otherwise the user stays on this screen.
     */
    public void innerTaskCompleted(AssignmentBean _updatedBean) {
        Timber.d("Robin AssignmentTaskPresenter innerTaskCompleted updatedbean=" + _updatedBean.getHashtag_list() + "/ " + _updatedBean.getHashtag_id() + "/ " + _updatedBean.getTagId());
        if (_updatedBean.getId() == AssignmentBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID) {
            if (_updatedBean.getAnswer().contains(finishBeanStringContainedInYesAnswer)) {
                if (assignmentBeansHolder.isStringbeanReadyToComplete()) {
                    assignmentBeansHolder.setAssignmentAsCompleted(taskFragment.getContext());
                } else {
                    Toast.makeText(taskFragment.getContext(),
                            R.string.assignment_finish_not_all_skippable_done_error_user_text,
                            Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } else {
            Context context = taskFragment.getContext();
            // The confirm button is disabled first so a second tap cannot complete the same bean
            // twice while it is being saved.
            taskFragment.enableConfirmButton(false);
            // The note is kept on the presenter's bean, so it is copied onto the updated bean
            // before saving, otherwise it would be lost.
            _updatedBean.setNote(currentBean.getNote());
            _updatedBean.setReadyToUpload(true);
            updateBeanCompleted(context, assignmentBeansHolder.getObservationId(), _updatedBean);
        }
        continueAfterThisTask();
    }

    public static void updateBeanCompleted(Context context, String observationId, AssignmentBean updateBean) {
        // A completed date of zero still passes, so both fresh and already completed beans are
        // restamped with the current location and time before saving and uploading.
        if (updateBean.getCompletedDate() >= 0) {
            Location location = StringBeanLocationProvider.get().getLastLocation();
            updateBean.setCompletedLongitude(location.getLongitude());
            updateBean.setCompletedLatitude(location.getLatitude());
            updateBean.setLocationAvailabilityString(LocationUtils.getLocationQualityDescription(location));
            updateBean.setCompletedDate(new Date().getTime());
            AssignmentBeanTableHandler.get().update(updateBean);
            // The bean is saved and marked completed locally before the upload starts, so
            // completion does not depend on the network call succeeding.
            AssignmentBeansHolder.getInstance().markBeanAsCompleted(context, updateBean.getId());
            uploadBeanToServer(updateBean, context, observationId);
            // Enclosing bean completion is recomputed after this bean is marked, so a parent
            // string bean can see its last child as done.
            AssignmentBeansHolder.updateEnclosingBeanCompletion(context.getApplicationContext(), updateBean.getLocalAssignmentId());
        }
    }

    public void continueAfterThisTask() {
        // In sequential mode the next bean is shown in place; when none remains the code falls
        // through and leaves the screen.
        if (operatingInSequentialMode && currentBean.getId() != AssignmentBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID) {
            Pair<Long, TaskAssignmentBeanLogic.IndividualTaskFragmentLogic> nextBean = assignmentBeansHolder.getNextBeanToPerform(currentBean);
            if (nextBean != null) {
                initInstance(nextBean.first, nextBean.second);
                return;
            }
        } else {
            if (currentBean.getId() == AssignmentBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID) {
                // Finishing the assignment returns to the assignments list entry on the back
                // stack, not just one screen back.
                taskFragment.getActivity().getSupportFragmentManager().popBackStackImmediate("ASSIGNMENTS", 0);
                return;
            }
        }

        // After skipping a section the loader moves back a level before popping, so the user does
        // not land inside the skipped section.
        if (isSkippingSection) {
            sbLoader.loadPreviousWithoutOpeningFrag(currentBean.getLocalAssignmentId(), false);
        }

        taskFragment.getFragmentManager().popBackStackImmediate();
    }

    public static void uploadBeanToServer(AssignmentBean bean, Context context, String observationId) {
        uploadBeanToServerRx(bean, context, observationId, bean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addTagResponse -> markBeanAsLoaded(bean),
                        (e) -> handleSendingBeanToServerError(e, context.getApplicationContext()));
    }

    public static void uploadBeanToServer(final long beanId, Context context, String observationId) {
        AssignmentBean bean = AssignmentBeanTableHandler.get().get(beanId);
        uploadBeanToServerRx(bean, context, observationId, beanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addTagResponse -> markBeanAsLoaded(bean),
                        (e) -> handleSendingBeanToServerError(e, context.getApplicationContext()));
    }

    public static Observable<AddTagResponse> uploadBeanToServerRx(AssignmentBean bean, Context context, String observationId, long beanId) {
        Observable<AddTagResponse> addTagResponse;
        Log.i("CASEY LOCAL", bean.getResponseResourceLocalPaths() + "");
        boolean anyImageNotUploaded = false;
        for (ImageBean s : bean.getImageList()) {
            if (!s.isUploaded()) {
                anyImageNotUploaded = true;
            }
        }
        // The multipart path is used only for media bean types that still have local files or
        // images not yet uploaded; everything else goes as a single plain tag with sequence id 1.
        if (isaBeanTypeWithMedia(bean.getBeanType()) && (!bean.getResponseResourceLocalPaths().isEmpty() || anyImageNotUploaded)) {

            Map<String, Long> imagesMap = new HashMap<>();
            List<String> pathsList = new ArrayList<>();
            int fileIndex = 1;

            if (bean.getBeanType().equals("image")) {
                // For image beans numbering continues after the highest sequence id already used,
                // so re-uploads after a partial failure get fresh ids rather than reusing 1.
                fileIndex = bean.getMaxSeqId() + 1;
                for (ImageBean s : bean.getImageList()) {
                    if (!s.isUrl()) {
                        pathsList.add(s.getImagePath());
                        imagesMap.put(s.getImagePath(), s.getId());
                    }
                }
            } else {
                pathsList = bean.getResponseResourceLocalPaths();
            }
            List<File> images = FilesUtils.getFilesForPaths(pathsList);

            // Each file is paired with a sequence id starting at fileIndex; the range caps pairing
            // at 1000, so any files beyond that are dropped by zipWith.
            addTagResponse = Observable.fromIterable(images)
                    .zipWith(Observable.range(fileIndex, 1000), Pair::new)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(imagePairs -> {
                        // For image beans the local image id is looked up by absolute path so the
                        // server response can be matched back to the ImageBean; other media types
                        // send identifier 0.
                        long identifierFromBeanId = bean.getBeanType().equals("image") ? imagesMap.get(imagePairs.first.getAbsolutePath()) : 0;
                        return NetworkClient.client(context)
                                .uploadObservationTag(
                                        getTagAddBody(bean, observationId, imagePairs, identifierFromBeanId),
                                        MultipartBody.Part.createFormData("file", imagePairs.first.getName(), getRequestBody(bean, imagePairs.first)),
                                        NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get())).toObservable();
                    })
                    .map(addTagResponse1 -> updateUrlsForDataBeans(addTagResponse1, beanId))
                    .takeLast(1);

        } else {
            addTagResponse = NetworkClient.client(context)
                    .addObservationTag(getTagAddBody(bean, observationId, 1), NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get()))
                    .toObservable();
        }

        addTagResponse = addTagResponse
                .flatMap(AssignmentTaskPresenter::mapAddTagResponseToObservable)
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow);
        return addTagResponse;
    }

    public static AddTagResponse updateUrlsForDataBeans(AddTagResponse addTagResponse1, long beanId) {
        Log.i("CASEY THREAD    ==", Thread.currentThread().getName());
        AssignmentBeanTableHandler assignmentBeanTableHandler = AssignmentBeanTableHandler.get();
        AssignmentBean managedBeanFromBeanId = assignmentBeanTableHandler.get(beanId, true);
        // Every response bumps the stored max sequence id by one, keeping it in step with the
        // number of files sent: three uploads from seq 1 leave it at 3 more than before.
        managedBeanFromBeanId.setMaxSeqId(managedBeanFromBeanId.getMaxSeqId() + 1);
        if (addTagResponse1.getUrl() != null && !addTagResponse1.getUrl().isEmpty()) {
            if (managedBeanFromBeanId.getBeanType().equals("image")) {
                for (ImageBean imageBean : managedBeanFromBeanId.getImageList()) {
                    // The server echoes the identifier sent in the request, which for image beans
                    // is the ImageBean id set in the multipart body.
                    if (imageBean.getId() == (addTagResponse1.getIdentifier())) {
                        imageBean.setImagePath(addTagResponse1.getUrl());
                        imageBean.setUploaded(true);
                        imageBean.setTagId(addTagResponse1.getNewTagId());
                        imageBean.setUrl(true);
                        ImageBeanTableHandler.get().update(imageBean);
                    }
                }
            } else {
                managedBeanFromBeanId.addRemoteUrl(addTagResponse1.getUrl());
            }
        }
        assignmentBeanTableHandler.update(managedBeanFromBeanId);
        return addTagResponse1;
    }

    private static Observable<AddTagResponse> mapAddTagResponseToObservable(AddTagResponse addTagResponse) {
        // An error response with code "601" is turned into an empty response instead of an error,
        // so it is not reported through the error handler.
        if (!NetworkUtils.didSucceed(addTagResponse)
                && addTagResponse.getErrorCode() != null
                && addTagResponse.getErrorCode().equals("601")) {
            return Observable.just(new AddTagResponse());
        } else {
            return Observable.just(addTagResponse);
        }
    }

    private static boolean isaBeanTypeWithMedia(String beanType) {
        return beanType.equals("image")
                || beanType.equals("selfie")
                || beanType.equals("audio")
                || beanType.equals("attach")
                || beanType.equals("signature");
    }

    private static RequestBody getRequestBody(AssignmentBean bean, File fileToUpload) {
        if (bean.getBeanType().equals("image")) {
            try {
                FilesUtils.fixImageOrientation(fileToUpload, 100);
            } catch (IOException e) {
                Timber.d("Error while tying to rotate bean image");
            }
        }

        Log.i("Casey file size", "" + new Date(fileToUpload.lastModified()));
        return RequestBody.create(MediaType.parse(bean.getBeanType()), fileToUpload);
    }

    private static AddAssignmentTagRequest getTagAddBody(AssignmentBean bean, String observationId, int currentFile) {
        AddAssignmentTagRequest.Builder builder = new AddAssignmentTagRequest.Builder()
                .withDescription(bean.getDescription())
                .withObservationId(observationId)
                .withSeqId(String.valueOf(currentFile))
                .withLongitude(String.valueOf(bean.getCompletedLongitude()))
                .withLatitude(String.valueOf(bean.getCompletedLatitude()))
                .withLocationAccuracy(bean.getLocationAvailabilityString())
                .withAddType("add")
                .withUploadType("add")
                .withSbLibraryTagId(bean.getSrcTagId())
                .withSbLibraryTagKey(bean.getTagKey())
                .withTagType(bean.getBeanType())
                .withPassAnswer(bean.getPassAnswer())
                .withTagSla(bean.getTagSla())
                .withTagCatg(bean.getTagCatg())
                .withHashtag_id(bean.getHashtag_id())
                .withHashtag_list(bean.getHashtag_list())
                .withTitle(bean.getTitle())
                .withDescription(bean.getDescription())
                .withOrigSbLibraryId(bean.getOrigStringbeanLibraryId())
                .withOrigSbLibraryTagId(bean.getOrigStringbeanLibraryTagId())
                .withSrcSbLibraryId(bean.getSrcStringbeanLibraryId())
                .withSrcSbLibraryId(bean.getSrcStringbeanLibraryId())
                .withThresholdExceededInd(bean.getThresholdExceeded())
                .withLowerThreshold(bean.getLowerThreshold())
                .withUpperThreshold(bean.getUpperThreshold())
                .withOperator(bean.getOperator())
                .withUnitShortName(bean.getUnitShortName());

            builder.withSkipReason(bean.getSkipReason());
            builder.withNote(bean.getNote());

        addSpecificDataByBeanTypeToTagAddBodyBuilder(builder, bean);

        return builder.build();
    }

    private static AddAssignmentTagRequest getTagAddBody(AssignmentBean bean, String observationId, Pair<File, Integer> imagePath, long identifier) {

        // Non-image media share the generic body, with the file's sequence id; image beans carry
        // per-image hashtags and the image identifier.
        if (!bean.getBeanType().equals("image")) {
            return getTagAddBody(bean, observationId, imagePath.second);
        } else {
            Log.i("CASEY IDENT", identifier + "");
            String hashtag_id = "";
            String hashtag_list = "";

            if (bean.getBeanType().equals("image")) {
                for (ImageBean image : bean.getImageList()) {
                    Timber.d("All Image beans (ID) = " + image.getId());
                }

                ImageBean imageBean = RealmExtended.getInstance().where(ImageBean.class).equalTo("id",identifier).findFirst();
                Timber.d("Here is the image bean = " + ((imageBean != null) ? imageBean.getId() : "NULL"));
                hashtag_id = imageBean.getHashtagId();
                hashtag_list = imageBean.getHashtagList();
            } else {
                hashtag_id = bean.getHashtag_id();
                hashtag_list = bean.getHashtag_list();
            }

            AddAssignmentTagRequest.Builder builder = new AddAssignmentTagRequest.Builder()
                    .withDescription(bean.getDescription())
                    .withObservationId(observationId)
                    .withSeqId(String.valueOf(imagePath.second))
                    .withLongitude(String.valueOf(bean.getCompletedLongitude()))
                    .withLatitude(String.valueOf(bean.getCompletedLatitude()))
                    .withLocationAccuracy(bean.getLocationAvailabilityString())
                    .withAddType("add")
                    .withUploadType("add")
                    .withIdentifier(String.valueOf(identifier))
                    .withSbLibraryTagId(bean.getSrcTagId())
                    .withSbLibraryTagKey(bean.getTagKey())
                    .withTagType(bean.getBeanType())
                    .withPassAnswer(bean.getPassAnswer())
                    .withTagSla(bean.getTagSla())
                    .withTagCatg(bean.getTagCatg())
                    .withTitle(bean.getTitle())
                    .withDescription(bean.getDescription())
                    .withHashtag_id(hashtag_id)
                    .withHashtag_list(hashtag_list)
                    .withOrigSbLibraryId(bean.getOrigStringbeanLibraryId())
                    .withOrigSbLibraryTagId(bean.getOrigStringbeanLibraryTagId())
                    .withSrcSbLibraryId(bean.getSrcStringbeanLibraryId());

            // A bean with a non-blank skip reason sends only the reason; the note, answer and
            // extra data are sent only when it was not skipped.
            if (bean.getSkipReason() != null && !bean.getSkipReason().trim().equals("")) {
                builder.withSkipReason(bean.getSkipReason());
            } else {
                builder.withNote(bean.getNote());
                addSpecificDataByBeanTypeToTagAddBodyBuilder(builder, bean);
            }

            return builder.build();
        }
    }

    public static void markBeanAsLoaded(AssignmentBean bean) {
        AssignmentBeanTableHandler assignmentBeanTableHandler = AssignmentBeanTableHandler.get();
        AssignmentBean managedBeanFromBeanId = assignmentBeanTableHandler.get(bean.getId(), true);
        managedBeanFromBeanId.setUploaded(true);
        managedBeanFromBeanId.setReadyToUpload(false);
        // Uploaded images now live at remote URLs, so their local path list is cleared to stop
        // them being sent again.
        if (managedBeanFromBeanId.getBeanType().equals("image")) {
            managedBeanFromBeanId.setResponseResourceLocalPaths(null);
        }
        assignmentBeanTableHandler.update(managedBeanFromBeanId);
    }

    private static void handleSendingBeanToServerError(Throwable error, Context context) {
        error.printStackTrace();
        Toast.makeText(context, R.string.assignment_task_sending_to_server_error_message, Toast.LENGTH_SHORT).show();
    }
    private static void addSpecificDataByBeanTypeToTagAddBodyBuilder(AddAssignmentTagRequest.Builder builder, AssignmentBean bean) {
        if (bean.getBeanType().equals("contact")) {
            builder.withExtraData(getContactExtraDataString(bean));
        } else {
            if (isaBeanTypeWithMedia(bean.getBeanType())) {
                builder.withExtraData(getAttachmentExtraDataString(bean));
            }
        }
        // Only these bean types carry a text answer; for others the answer field is left out of
        // the request.
        if (isaBeanTypeWithTextResponse(bean.getBeanType())) {
            builder.withAnswer(bean.getAnswer());
        }
        // Extend audio with duration
        if (bean.getBeanType().equals("audio") && bean.getResponseResourceDuration()>0){
            builder.withResourceDuration(String.valueOf(bean.getResponseResourceDuration()));
        }
    }

    private static String getContactExtraDataString(AssignmentBean bean) {
        ExtraDataModel extraData = new ExtraDataModel();
        extraData.setType("contact");
        extraData.setContact(new ExtraDataModel.Contact(
                bean.getContactName(),
                bean.getContactPhone(),
                bean.getContactImageUrl()
        ));
        return new Gson().toJson(extraData);
    }

    private static String getAttachmentExtraDataString(AssignmentBean bean) {
        ExtraDataModel extraData = new ExtraDataModel();
        // Audio is always tagged as an audio attachment; other media use the bean's own attachment
        // type.
        if ("audio".equals(bean.getBeanType())) {
            extraData.setAttachmentType("audio");
        } else {
            extraData.setAttachmentType(bean.getAttachmentType());
        }
        return new Gson().toJson(extraData);
    }

    private static boolean isaBeanTypeWithTextResponse(String beanType) {
        return beanType.equals("choice_question")
                || beanType.equals("yesno_question")
                || beanType.equals("open_question")
                || beanType.equals("qr")
                || beanType.equals("signature")
                || beanType.equals("data")
                || beanType.equals("date");
    }

    public void openNoteFragment() {
        isMessageASkipReason = false;

        if (currentBean.getNote() != null) {
            taskFragment.getListener().displayFragment(TextNoteFragment.newInstance(currentBean.getNote(), isEditable()), true);
        } else {
            taskFragment.getListener().displayFragment(TextNoteFragment.newInstance(null, isEditable()), true);
        }
    }

    public boolean isEditable() {
        // Notes can be edited only while the bean has no positive completed date.
        return currentBean.getCompletedDate() <= 0;
    }

    @Subscribe
    public void onNoteEnteredEvent(TextNoteFragment.TextNoteEnteredEvent event) {
        // The same note screen serves both notes and skip reasons; the flag set just before
        // opening it decides which one this is.
        if (isMessageASkipReason) {
            // A blank skip reason is refused and the bean stays unskipped.
            if (event.getNote().trim().equals("")) {
                handleEmptySkipReason();
            } else {
                saveAndSendSkipReasonInBeanAndSkip(event.getNote());
            }
        } else {
            saveNoteInBean(event.getNote());
        }
    }

    private void handleEmptySkipReason() {
        Toast.makeText(taskFragment.getContext(), R.string.empty_skip_reason_error_text, Toast.LENGTH_SHORT).show();
    }

    private void saveAndSendSkipReasonInBeanAndSkip(String reason) {
        Timber.d("Robin AssignmentTaskPresenter.java saveAndSendSkipReasonInBeanAndSkip");
        taskFragment.getContext();
        AssignmentBean bean = skippedBean;
        bean.setSkipReason(reason);
        // The skipped bean is stored with its reason through the normal completion path, so it is
        // saved and uploaded like an answered bean.
        updateBeanCompleted(taskFragment.getContext().getApplicationContext(), assignmentBeansHolder.getObservationId(), bean);
        currentBean = bean;
        continueAfterThisTask();
    }

    private void saveNoteInBean(String note) {
        currentBean.setNote(note);
        AssignmentBeanTableHandler.get().update(currentBean);
        // The shown task loaded its own copy of the bean before the note arrived; it saves that
        // copy again (hashtags, photos), so it gets the note too.
        AssignmentTaskIndividualFragment shown = (AssignmentTaskIndividualFragment) taskFragment.getChildFragmentManager().findFragmentById(R.id.assignment_container);
        if (shown != null) shown.bean.setNote(note);
    }

    public void skipCurrentBean() {
        isSkippingSection = false;
        skipBean(currentBean);
    }

    private void skipBean(AssignmentBean bean_) {
        skippedBean = bean_;
        // Skippable beans are skipped at once with a fixed reason; others ask the user to type one
        // first.
        if (skippedBean.isSkippable()) {
            saveAndSendSkipReasonInBeanAndSkip("Skipped");
        } else {
            isMessageASkipReason = true;
            taskFragment.getListener().displayFragment(TextNoteFragment.newInstanceWithTitle(taskFragment.getString(R.string.enter_skip_reason_title_text), skippedBean.getSkipReason()), true);
        }
    }

    public void skipCurrentSubStringBean() {
        isSkippingSection = true;
        // Skipping a section skips its root bean, not the bean currently shown.
        skipBean(AssignmentBeansHolder.getRootBean(currentBean));
    }
}
