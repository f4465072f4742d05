/*
 * Drives the task screen for a library's beans. A single shared instance is reinitialised by one
 * of three public factories: one given bean, a sequential run from the first pending bean, or a
 * re-attach that keeps the last bean. Each loads the current bean and pushes its title, skip
 * buttons, contact or attachment and inner fragment to the LibraryTaskFragment. Completing or
 * skipping a bean stamps it with time and last location and stores it. continueAfterThisTask then
 * either advances to the next bean in sequential mode or pops back to the library screen. Notes
 * and skip reasons arrive through an EventBus subscriber, and the isMessageASkipReason flag set
 * beforehand decides which path the text takes.
 */
package com.bravotro.stringbean.screens.library.task;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.LibraryBeanTableHandler;
import com.bravotro.stringbean.db.LibraryStringBeanTableHandler;
import com.bravotro.stringbean.db.models.ExtraDataModel;
import com.bravotro.stringbean.db.models.LibraryBean;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.libraries.AddTagResponse;
import com.bravotro.stringbean.network.requests.AddIncidentTagRequest;
import com.bravotro.stringbean.screens.library.LibraryBeansHolder;
import com.bravotro.stringbean.screens.library.recycler.logic.TaskLibraryBeanLogic;
import com.bravotro.stringbean.screens.message.TextNoteFragment;
import com.bravotro.stringbean.utils.FilesUtils;
import com.bravotro.stringbean.utils.LocationUtils;
import com.bravotro.stringbean.utils.SbLoader;
import com.bravotro.stringbean.utils.StringBeanLocationProvider;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class LibraryTaskPresenter {
    /**
     * One instance for the whole process; every factory call overwrites its fragment and bean
     * state, so it drives only one task screen at a time.
     */
    private static LibraryTaskPresenter instance;
    /**
     * beanLogic and beanId outlive factory calls, which lets the saved-mode factory rebuild the UI
     * for the last bean with a newly bound fragment.
     */
    private TaskLibraryBeanLogic.LibraryIndividualTaskFragmentLogic beanLogic;
    private LibraryBeansHolder libraryBeansHolder;
    private LibraryTaskFragment taskFragment;
    /**
     * Read once from resources in the constructor, so the instance keeps the strings resolved from
     * the first Context it was built with.
     */
    private final String finishBeanTitle;
    private final String finishBeanStringContainedInYesAnswer;
    private long beanId;
    /**
     * True only after getInstanceForSequential; continueAfterThisTask then moves to the next bean
     * instead of leaving the screen.
     */
    private boolean operatingInSequentialMode;
    private LibraryBean currentBean;
    /**
     * Set by skipCurrentSubStringBean; when the flow ends it makes continueAfterThisTask ask
     * sbLoader to load the previous level before popping back.
     */
    private boolean isSkippingSection;
    private SbLoader sbLoader;
    /**
     * Read by onNoteEnteredEvent to treat entered text as a skip reason (true) or a plain note
     * (false); it is set just before the note fragment is shown.
     */
    private boolean isMessageASkipReason;
    /**
     * Bean that a pending skip reason belongs to; for a section skip this is the root bean rather
     * than currentBean.
     */
    private LibraryBean skippedBean;

    private LibraryTaskPresenter(Context context) {
        libraryBeansHolder = LibraryBeansHolder.getInstance();
        finishBeanTitle = context.getString(R.string.assignment_finish_bean_title);
        finishBeanStringContainedInYesAnswer = context.getString(R.string.assignment_finish_bean_string_contained_in_yes_answer);
        sbLoader = SbLoader.getInstance(context);
    }

    /**
     * Single-bean mode: binds the fragment, clears sequential mode and opens the given bean
     * together with its inner fragment; fragment.getContext() seeds the instance on the first
     * call.
     */
    public static LibraryTaskPresenter getInstance(LibraryTaskFragment fragment, long beanId, TaskLibraryBeanLogic.LibraryIndividualTaskFragmentLogic beanLogic) {
        LibraryTaskPresenter libraryTaskPresenter = getInstance(fragment.getContext());
        libraryTaskPresenter.initFields(fragment);
        libraryTaskPresenter.initInstanceSingleMode(beanId, beanLogic);
        return libraryTaskPresenter;
    }

    /**
     * Creates the instance lazily; the Context is used only on the very first call.
     */
    private static LibraryTaskPresenter getInstance(Context context) {
        if (instance == null) {
            instance = new LibraryTaskPresenter(context);
        }
        return instance;
    }

    private void initFields(LibraryTaskFragment fragment) {
        this.taskFragment = fragment;
    }

    private void initInstanceSingleMode(long beanId, TaskLibraryBeanLogic.LibraryIndividualTaskFragmentLogic beanLogic) {
        operatingInSequentialMode = false;
        initInstance(beanId, beanLogic);
    }

    /**
     * Stores the id and logic for later saved-mode rebuilds, then opens the task with its inner
     * fragment.
     */
    private void initInstance(long beanId, TaskLibraryBeanLogic.LibraryIndividualTaskFragmentLogic beanLogic) {
        this.beanId = beanId;
        this.beanLogic = beanLogic;
        initIndividualTask(beanId, beanLogic);
    }

    private void initIndividualTask(long beanId, TaskLibraryBeanLogic.LibraryIndividualTaskFragmentLogic beanLogic) {
        initIndividualTask(beanId, beanLogic, true);
    }

    /**
     * Loads currentBean, resets section skipping and picks one of three layouts in order: contact
     * when a contact name exists, a map link when an attachment address exists, otherwise the
     * plain attachment URL. With shouldOpenFragment false, no inner fragment is built and null is
     * passed instead.
     */
    private void initIndividualTask(long beanId, TaskLibraryBeanLogic.LibraryIndividualTaskFragmentLogic beanLogic, boolean shouldOpenFragment) {
        currentBean = getLibraryBean(beanId);
        isSkippingSection = false;
        LibraryTaskIndividualFragment fragment = shouldOpenFragment ? beanLogic.buildIndividualTaskFragment(currentBean.getId()) : null;
        if (currentBean.getContactName() != null) {
            taskFragment.initUIForTaskWithContact(currentBean.getTitle(), beanLogic.getSecondaryTitleVisibility(),
                    shouldSkipButtonBeVisible(currentBean), shouldSkipSectionButtonBeVisible(currentBean),
                    currentBean.getContactImageUrl(), currentBean.getContactName(), currentBean.getContactPhone(),
                    fragment, currentBean.getSkipReason());
        } else if (currentBean.getAttachmentAddress() != null) {
            // A nonzero longitude is taken as real coordinates; a longitude of exactly 0 falls
            // back to a map URL built from the address text.
            String geoUrl = currentBean.getAttachmentLongitude() != 0 ? LocationUtils.getMapUrlFromLocation(currentBean.getAttachmentLatitude(), currentBean.getAttachmentLongitude()) : LocationUtils.getMapUrlFromAddress(currentBean.getAttachmentAddress());
            taskFragment.initUIForTask(currentBean.getTitle(), beanLogic.getSecondaryTitleVisibility(),
                    shouldSkipButtonBeVisible(currentBean), shouldSkipSectionButtonBeVisible(currentBean), geoUrl, true, fragment, currentBean.getSkipReason());
        } else {
            // The finish bean never shows the skip or skip-section buttons.
            taskFragment.initUIForTask(currentBean.getTitle(), beanLogic.getSecondaryTitleVisibility(),
                    shouldSkipButtonBeVisible(currentBean) && currentBean.getId() != LibraryBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID,
                    shouldSkipSectionButtonBeVisible(currentBean) && currentBean.getId() != LibraryBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID,
                    currentBean.getAttachmentUrl(), currentBean.getAttachmentType() != null
                            && currentBean.getAttachmentType().equals("image")
                    , fragment, currentBean.getSkipReason());
        }
    }

    /**
     * The finish bean has no table row and is built in memory from holder state; every other id is
     * read from LibraryBeanTableHandler.
     */
    public LibraryBean getLibraryBean(long beanId) {
        if (beanId == LibraryBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID)
            return getFinishLibraryBean();
        return LibraryBeanTableHandler.get().get(beanId, true);

    }

    /**
     * Virtual last bean of a sequence, never skippable. It carries the "yes" answer only when the
     * library has a positive completed date, so a completed library shows it as already answered.
     */
    @NonNull
    public LibraryBean getFinishLibraryBean() {
        long completedDate = libraryBeansHolder.getCompletedDate();
        LibraryBean.Builder builder = new LibraryBean.Builder().withId(LibraryBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID).withTitle(finishBeanTitle).withSkippable(false).withCompletedDate(completedDate);
        // Reads taskFragment's Context, so when completedDate is positive this needs a bound
        // fragment, even when reached through the static getLibraryBean(Context, long).
        if (completedDate > 0)
            builder.withAnswer(taskFragment.getContext().getString(R.string.yes));
        return builder.build();
    }

    /**
     * Skip shows while the bean is incomplete (completed date not positive) and it is either not a
     * locker bean or explicitly skippable. Example: a locker bean with skippable false never shows
     * skip.
     */
    public static boolean shouldSkipButtonBeVisible(LibraryBean libraryBean) {
        return (!libraryBean.isLockerBean() || libraryBean.isSkippable())
                && libraryBean.getCompletedDate() <= 0;
    }

    /**
     * Applies only to the first bean of a sub string bean whose string bean row has an enclosing
     * bean tag key and whose root bean is not completed. The finish-bean check comes first, so the
     * table lookups after it are never reached with the virtual id.
     */
    private static boolean shouldSkipSectionButtonBeVisible(LibraryBean libraryBean) {
        return libraryBean.getId() != LibraryBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID && LibraryBeansHolder.isFirstBeanInSB(libraryBean)
                && LibraryStringBeanTableHandler.get().get(libraryBean.getLocalLibraryId()).getEnclosingBeanTagKey() != null
                && LibraryBeansHolder.getRootBean(libraryBean).getCompletedDate() == 0;
    }

    /**
     * Sequential mode: starts from the first bean the holder reports as pending and keeps going
     * through continueAfterThisTask.
     */
    public static LibraryTaskPresenter getInstanceForSequential(LibraryTaskFragment fragment) {
        LibraryTaskPresenter libraryTaskPresenter = getInstance(fragment.getContext());
        libraryTaskPresenter.initFields(fragment);
        libraryTaskPresenter.initInstanceSequentialMode(fragment.getContext());
        return libraryTaskPresenter;
    }

    private void initInstanceSequentialMode(Context context) {
        operatingInSequentialMode = true;
        // A raw Pair of bean id and fragment logic; the casts below depend on the holder returning
        // exactly those types.
        Pair firstBeanToPerform = libraryBeansHolder.getFirstBeanToPerform(context);
        initInstance((long) firstBeanToPerform.first, (TaskLibraryBeanLogic.LibraryIndividualTaskFragmentLogic) firstBeanToPerform.second);
    }

    /**
     * Saved mode: binds a new fragment to the existing state and rebuilds the UI for the stored
     * beanId without building a new inner fragment.
     */
    public static LibraryTaskPresenter getInstance(LibraryTaskFragment fragment) {
        LibraryTaskPresenter libraryTaskPresenter = getInstance(fragment.getContext());
        libraryTaskPresenter.initFields(fragment);
        libraryTaskPresenter.initSavedMode();
        return libraryTaskPresenter;
    }

    private void initSavedMode() {
        initIndividualTask(beanId, beanLogic, false);
    }


    /**
     * Static lookup for callers that have no fragment; on the first call it also creates the
     * instance from this Context.
     */
    public static LibraryBean getLibraryBean(Context context, long beanId) {
        return getInstance(context).getLibraryBean(beanId);
    }

    /**
     * Called when an inner task finishes. On the finish bean, an answer containing the yes marker
     * completes the library only if the holder reports it ready; otherwise a toast is shown and
     * the screen stays. Any other finish-bean answer, and any regular bean, proceeds to
     * continueAfterThisTask.
     */
    public void innerTaskCompleted(LibraryBean libraryBean) {
        if (libraryBean.getId() == LibraryBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID) {
            if (libraryBean.getAnswer().contains(finishBeanStringContainedInYesAnswer)) {
                if (!libraryBeansHolder.isStringbeanReadyToComplete()) {
                    Toast.makeText(taskFragment.getContext(), R.string.assignment_finish_not_all_skippable_done_error_user_text, Toast.LENGTH_LONG).show();
                    return;
                } else
                    libraryBeansHolder.setLibraryAsCompleted(taskFragment.getContext());
            }

        } else {
            Context context = taskFragment.getContext();
            // Confirm is disabled before the bean is saved and the screen moves on.
            taskFragment.enableConfirmButton(false);

            // Notes are written onto currentBean by saveNoteInBean, so they are copied onto the
            // finished bean object before it is stored.
            libraryBean.setNote(currentBean.getNote());
            updateBeanCompleted(context, libraryBeansHolder.getLibraryId(), libraryBean);
        }
        continueAfterThisTask();
    }

    /**
     * Acts only on a bean whose completed date is 0, so completing it twice has no effect. It
     * records the last location, its quality text and the current time, writes the row and tells
     * the holder; non-skippable beans also refresh the completion of their enclosing bean.
     */
    public static void updateBeanCompleted(Context context, String libraryId, LibraryBean
            bean) {
        if (bean.getCompletedDate() == 0) {

            Location location = StringBeanLocationProvider.get().getLastLocation();
            bean.setCompletedLongitude(location.getLongitude());
            bean.setCompletedLatitude(location.getLatitude());
            bean.setLocationAvailabilityString(LocationUtils.getLocationQualityDescription(location));

            bean.setCompletedDate(new Date().getTime());
            LibraryBeanTableHandler.get().update(bean);
            LibraryBeansHolder.getInstance().markBeanAsCompleted(context, bean.getId());
            if (!bean.isSkippable()) {
                LibraryBeansHolder.updateEnclosingBeanCompletion(context.getApplicationContext(), bean.getLocalLibraryId());
            }
        }
    }

    /**
     * In sequential mode, unless the current bean is the finish bean, it opens the holder's next
     * bean. When there is none, or outside sequential mode, it returns to the library screen,
     * first reloading the previous level if a section was being skipped. popBackStack with flag 0
     * keeps the SB.LibraryScreenFrg entry and pops everything above it.
     */
    public void continueAfterThisTask() {
        Pair nextBeanToPerform;
        if (operatingInSequentialMode && currentBean.getId() != LibraryBeansHolder.FINISH_BEAN_VIRTUAL_BEAN_ID && (nextBeanToPerform = libraryBeansHolder.getNextBeanToPerform(currentBean)) != null) {
            initInstance((long) nextBeanToPerform.first, (TaskLibraryBeanLogic.LibraryIndividualTaskFragmentLogic) nextBeanToPerform.second);
        } else {
            if (isSkippingSection)
                sbLoader.loadPreviousWithoutOpeningFrag(currentBean.getLocalLibraryId(), false);
            taskFragment.getFragmentManager().popBackStack("SB.LibraryScreenFrg", 0);
        }
    }

    public static void uploadBeanToServer(LibraryBean
                                                   bean, Context context, String libraryId) {
    }

    public static Observable<AddTagResponse> uploadBeanToServerRx(LibraryBean
                                                                   bean, Context context, String libraryId) {
        if (!isaBeanTypeWithMedia(bean.getBeanType()) || bean.getResponseResourceLocalPaths().isEmpty())
            return null;
        FilesUtils.getFilesForPaths(bean.getResponseResourceLocalPaths());
        return null;
    }

    /**
     * A failed response with error code "601" is replaced by an empty AddTagResponse; every other
     * response passes through unchanged.
     */
    private static Observable<AddTagResponse> mapAddTagResponseToObservable(AddTagResponse addTagResponse) {
        if (!NetworkUtils.didSucceed(addTagResponse) &&
                addTagResponse.getErrorCode() != null && addTagResponse.getErrorCode().equals("601"))
            return Observable.just(new AddTagResponse());
        return Observable.just(addTagResponse);
    }

    /**
     * Types whose answers are files. Calling equals on beanType means a null type throws.
     */
    private static boolean isaBeanTypeWithMedia(String beanType) {
        return beanType.equals("image") || beanType.equals("selfie") || beanType.equals("audio") || beanType.equals("attach") || beanType.equals("signature");
    }

    /**
     * The bean type string itself is parsed as the media type. Images are re-oriented in place
     * first; an IOException there is only logged and the file is used as is.
     */
    private static RequestBody getRequestBody(LibraryBean bean, File file) {
        MediaType mediaType = MediaType.parse(bean.getBeanType());
        if (bean.getBeanType().equals("image")) {
            try {
                FilesUtils.fixImageOrientation(file, 100);
            } catch (IOException e) {
                Timber.d("Error while tying to rotate bean image");
            }
        }
        return RequestBody.create(mediaType, file);
    }


    private static void addSpecificDataByBeanTypeToTagAddBodyBuilder
            (AddIncidentTagRequest.Builder bodyBuilder, LibraryBean bean) {
    }

    private static AddIncidentTagRequest getTagAddBody(LibraryBean bean, String libraryId, int lastUnreadFeedId) {
        return null;
    }

    /**
     * Re-reads the stored row and flags that copy, so other fields changed on the caller's object
     * are not written back.
     */
    public static void markBeanAsLoaded(LibraryBean libraryBean) {
        LibraryBeanTableHandler libraryBeanTableHandler = LibraryBeanTableHandler.get();
        LibraryBean storedLibraryBean = libraryBeanTableHandler.get(libraryBean.getId(), true);
        storedLibraryBean.setUploaded(true);
        libraryBeanTableHandler.update(storedLibraryBean);
    }

    /**
     * Prints the stack trace and shows a short toast; nothing is retried.
     */
    private static void handleSendingBeanToServerError(Throwable throwable, Context context) {
        throwable.printStackTrace();
        Toast.makeText(context, R.string.assignment_task_sending_to_server_error_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Serialises a contact-type ExtraDataModel carrying the bean's contact name, phone and image
     * URL to JSON with Gson.
     */
    private static String getContactExtraDataString(LibraryBean bean) {
        ExtraDataModel extraDataModel = new ExtraDataModel();
        extraDataModel.setType("contact");
        ExtraDataModel.Contact contact = new ExtraDataModel.Contact(bean.getContactName(), bean.getContactPhone(), bean.getContactImageUrl());
        extraDataModel.setContact(contact);
        return new Gson().toJson(extraDataModel);
    }

    /**
     * Sets only the attachment type; unlike the contact variant, no type field is set.
     */
    private static String getAttachmentExtraDataString(LibraryBean bean) {
        ExtraDataModel extraDataModel = new ExtraDataModel();
        extraDataModel.setAttachmentType(bean.getAttachmentType());
        return new Gson().toJson(extraDataModel);
    }

    /**
     * "signature" is in both this list and the media list, so it counts as both.
     */
    private static boolean isaBeanTypeWithTextResponse(String beanType) {
        return beanType.equals("choice_question") || beanType.equals("yesno_question") ||
                beanType.equals("open_question") || beanType.equals("qr") || beanType.equals("signature");
    }

    /**
     * Opens the note editor for currentBean, prefilled when a note exists; the skip-reason flag is
     * cleared first so the text is stored as a note.
     */
    public void openNoteFragment() {
        isMessageASkipReason = false;
        if (currentBean.getNote() != null)
            taskFragment.getListener().displayFragment(TextNoteFragment.newInstance(currentBean.getNote(), isEditable()), true);
        else
            taskFragment.getListener().displayFragment(TextNoteFragment.newInstance(null, isEditable()), true);
    }

    /**
     * Only incomplete beans (completed date not positive) allow editing.
     */
    public boolean isEditable() {
        return (currentBean.getCompletedDate() <= 0);
    }

    /**
     * EventBus callback. A skip reason that is empty after trimming is rejected with a toast and
     * nothing is saved.
     */
    @Subscribe
    public void onNoteEnteredEvent(TextNoteFragment.TextNoteEnteredEvent event) {
        if (isMessageASkipReason) {
            if (event.getNote().trim().equals(""))
                handleEmptySkipReason();
            else
                saveAndSendSkipReasonInBeanAndSkip(event.getNote());
        } else
            saveNoteInBean(event.getNote());
    }

    private void handleEmptySkipReason() {
        Toast.makeText(taskFragment.getContext(), R.string.empty_skip_reason_error_text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts the reason on skippedBean, which skipBean must have set, and completes it. It then
     * makes that bean currentBean, so continueAfterThisTask advances from it (from the root bean
     * for a section skip).
     */
    private void saveAndSendSkipReasonInBeanAndSkip(
            String skipReason) {
        taskFragment.getContext();
        LibraryBean bean = skippedBean;
        bean.setSkipReason(skipReason);
        updateBeanCompleted(taskFragment.getContext().getApplicationContext(), libraryBeansHolder.getLibraryId(), bean);
        currentBean = bean;
        continueAfterThisTask();
    }

    /**
     * Writes the note straight to the table without touching the completion state.
     */
    private void saveNoteInBean(String note) {
        LibraryBean bean = currentBean;
        bean.setNote(note);
        LibraryBeanTableHandler.get().update(bean);
    }

    /**
     * Skips only the shown bean, clearing any section-skip state first.
     */
    public void skipCurrentBean() {
        isSkippingSection = false;
        skipBean(currentBean);

    }

    /**
     * Non-skippable beans are recorded in skippedBean and a skip reason is requested. Skippable ones are
     * completed at once with the fixed reason "Skipped".
     */
    private void skipBean(LibraryBean libraryBean) {
        skippedBean = libraryBean;
        if (libraryBean.isSkippable())
            saveAndSendSkipReasonInBeanAndSkip("Skipped");
        else {
            isMessageASkipReason = true;
            // The editor opens with any earlier skip reason prefilled; its result arrives in
            // onNoteEnteredEvent.
            taskFragment.getListener().displayFragment(TextNoteFragment.newInstanceWithTitle(taskFragment.getString(R.string.enter_skip_reason_title_text), skippedBean.getSkipReason()), true);
        }
    }

    /**
     * Skips the whole section by skipping its root bean; isSkippingSection later makes
     * continueAfterThisTask reload the previous level.
     */
    public void skipCurrentSubStringBean() {
        isSkippingSection = true;
        skipBean(LibraryBeansHolder.getRootBean(currentBean));
    }
}
