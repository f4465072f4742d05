/*
 * Robolectric tests that drive the worker's assignment screens from the assignment list to each
 * task screen and back, answering every kind of task through the child fragment the task screen
 * hosts. setUp registers two cameras and grants permissions before logging in, and each test then
 * works through the single MainActivity held in the activity field. Screen changes, database
 * writes and uploads finish asynchronously, so steps are followed by TestApp.waitFor polls rather
 * than direct checks. Results are read from two places: the local AssignmentBean rows through
 * AssignmentBeanTableHandler, and the tag responses fetched back through NetworkClient with the
 * stored user token. Photo and audio answers get real file contents written into the files the app
 * created before they are approved.
 */
package com.bravotro.stringbean.screens.assignment.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.TestApp;
import com.bravotro.stringbean.db.AssignmentBeanTableHandler;
import com.bravotro.stringbean.db.models.AssignmentBean;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.libraries.GetObservationOrSBRequest;
import com.bravotro.stringbean.network.domain.libraries.Tag;
import com.bravotro.stringbean.network.domain.libraries.TagResponse;
import com.bravotro.stringbean.screens.MainActivity;
import com.bravotro.stringbean.screens.assignment.AssignmentScreenFragment;
import com.bravotro.stringbean.screens.assignment.task.signature.SignatureTaskFragment;
import com.bravotro.stringbean.screens.assignmentlog.AssignmentsFragment;
import com.bravotro.stringbean.screens.audio.AudioFragment;
import com.bravotro.stringbean.screens.message.TextNoteFragment;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.eventmessages.SavedSourceFileMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.net.HttpURLConnection;
import java.net.URL;

import github.nisrulz.qreader.QREader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/**
 * The task screen of every task type, note, hashtags, skip with a reason and refused empty
 * answers. Seed assignments of worker: 506 is walked to the end, 507 is used for skip and refusals.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssignmentTasksTest {

    /**
     * Set by login in setUp; every helper that finds views or fragments reads it, so it must exist
     * before any test step runs.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // the device: a back and a front camera, and the microphone and storage allowed
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Login comes after the cameras and permissions are in place, so anything the app checks
        // when screens open already sees them.
        activity = TestApp.loginAs("worker", "worker1");
    }

    @After
    public void tearDown() {
        // Runs after each test whether it passed or failed.
        TestApp.close();
    }

    @Test
    public void everyTaskTypeIsAnsweredInSequenceAndSentUpToTheFinish() throws Exception {
        openAssignment("Full inspection of East Yard");
        TestApp.click(activity.findViewById(R.id.start_sequential_sb_fab));
        AssignmentTaskFragment task = TestApp.waitForFragment(activity, AssignmentTaskFragment.class);
        Fragment child = null;
        // The loop ends only when the current fragment is no longer a task screen, which happens
        // after the last task is answered.
        while (TestApp.currentFragment(activity) instanceof AssignmentTaskFragment) {
            task = (AssignmentTaskFragment) TestApp.currentFragment(activity);
            // Copies into effectively final locals so the lambda can use them; the wait below
            // passes once the task shows a child fragment other than the one just answered,
            // whether the task screen was replaced or only its child.
            Fragment shown = child;
            AssignmentTaskFragment current = task;
            TestApp.waitFor(() -> childOf(current) != null && childOf(current) != shown);
            child = childOf(task);
            String title = textOf(task, R.id.secondary_title_text_view);
            if (title.equals("Remarks")) {
                addNote();
                // Coming back from the note screen shows a fresh task screen, so the task and its
                // child are read again before the hashtag and answer use them.
                task = (AssignmentTaskFragment) TestApp.currentFragment(activity);
                child = childOf(task);
                pickHashtag("Remarks", "safety");
                // The note is already stored locally before the task is answered.
                assertEquals("Gate was open", localBean("506", "Remarks").getNote());
            } else if (title.equals("Fire exits clear?")) {
                // reached through START alone: the hashtag goes to this task, not to the first
                pickHashtag(title, "damage");
            }
            answer(child);
            AssignmentTaskFragment answered = task;
            Fragment answeredChild = child;
            // Progress means either a new task screen or a new child inside the same one; without
            // this wait the next pass could answer the same child twice.
            TestApp.waitFor(() -> TestApp.currentFragment(activity) != answered || childOf(answered) != answeredChild);
        }

        // each answer reached the stand-in (the finish sent what was still pending)
        TestApp.waitFor(() -> sent("506", "Photo of the tool store") != null);
        assertNotNull(sent("506", "Before you start"));
        assertNotNull(sent("506", "Site location"));
        assertNotNull(contentTypeOf(sent("506", "Photo of the entrance").getObjUrl()));
        // the photo goes up at the size it was taken
        try (InputStream in = new URL(sent("506", "Photo of the entrance").getObjUrl()).openStream()) {
            // 16 is the width writeJpeg gives every picture, so an equal width shows no scaling on
            // the way up.
            assertEquals(16, BitmapFactory.decodeStream(in).getWidth());
        }
        assertNotNull(contentTypeOf(sent("506", "Selfie on site").getObjUrl()));
        TagResponse signature = sent("506", "Supervisor signature");
        assertEquals("Sam Supervisor", signature.getAnswer());
        assertNotNull(contentTypeOf(signature.getObjUrl()));
        assertEquals("GATE-17", sent("506", "Scan the gate QR code").getAnswer());
        assertNotNull(sent("506", "Voice note").getObjUrl());
        assertTrue(sent("506", "Site contact").getExtraData().contains("Dana Dock"));
        // The date answer is only checked to be a run of nine or more digits.
        assertTrue(sent("506", "Next service date").getAnswer().matches("\\d{9,}"));
        assertEquals("95", sent("506", "Water pressure").getAnswer());
        assertEquals(activity.getString(R.string.yes), sent("506", "Fire exits clear?").getAnswer());
        assertEquals("damage", sent("506", "Fire exits clear?").getHashtag_list());
        assertEquals("Fair", sent("506", "General condition").getAnswer());
        assertEquals("12", sent("506", "Number of workers on site").getAnswer());
        TagResponse remarks = sent("506", "Remarks");
        assertEquals("All clear", remarks.getAnswer());
        assertEquals("Gate was open", remarks.getNote());
        assertEquals("safety", remarks.getHashtag_list());
        assertEquals(activity.getString(R.string.yes), sent("506", "Equipment stored safely?").getAnswer());
        assertNotNull(sent("506", "Photo of the tool store").getObjUrl());
        // the data answer outside its threshold was sent as exceeded, and the finish closed the assignment
        assertEquals("y", localBean("506", "Water pressure").getThresholdExceeded());
        TestApp.waitForFragment(activity, AssignmentsFragment.class);
        // The finished assignment is polled until its row is gone from the list.
        TestApp.waitFor(() -> findRow(activity.findViewById(R.id.assignments_recycler_view), "Full inspection of East Yard") == null);
        // the QR task, left done, let go of the camera
        assertFalse(QREader.scan("GATE-18"));
    }

    @Test
    public void aDataTaskWithoutItsUpperThresholdTakesTheAnswer() {
        openAssignment("Full inspection of West Yard");
        AssignmentBean pressure = localBean("507", "Water pressure");
        pressure.setUpperThreshold(null);
        // Stored before the task opens so the task screen reads the changed row.
        AssignmentBeanTableHandler.get().update(pressure);
        openTask("Water pressure");
        ((EditText) activity.findViewById(R.id.data_answer_edit_text)).setText("95");
        TestApp.click(activity.findViewById(R.id.confirm));
        TestApp.waitForFragment(activity, AssignmentScreenFragment.class);
        assertEquals("95", localBean("507", "Water pressure").getAnswer());
    }

    @Test
    public void onlyATapOnTheShownDeleteButtonDeletesAPicture() throws Exception {
        openAssignment("Full inspection of West Yard");
        openTask("Photo of the entrance");
        View camera = childOf((AssignmentTaskFragment) TestApp.currentFragment(activity)).getView();
        RecyclerView pics = camera.findViewById(R.id.taken_pics_preview);
        for (int i = 0; i < 6; i++) {
            TestApp.click(camera.findViewById(R.id.add_pic_btn));
            TestApp.click(camera.findViewById(R.id.take_picture_btn));
            // Each pass writes a decodable JPEG over the picture the camera screen just created in
            // files/temp.
            writeJpeg(new File(activity.getFilesDir(), "temp"));
        }
        TestApp.waitFor(() -> pics.getAdapter().getItemCount() == 6);
        pics.scrollToPosition(0);
        TestApp.idle();
        TestApp.click(pics.getChildAt(0).findViewById(R.id.pic_thumbnail));
        // Drawing the list into an offscreen canvas is what places the delete button on the
        // selected thumbnail; it is drawn again after scrolling so the button follows the new
        // layout.
        Canvas canvas = new Canvas(Bitmap.createBitmap(pics.getWidth(), pics.getHeight(), Bitmap.Config.ARGB_8888));
        pics.draw(canvas);
        // The first thumbnail's right edge is kept to tap there later, once the thumbnail has
        // scrolled out of sight.
        int right = pics.getChildAt(0).getRight();

        // taps away from the button, drawn at the selected thumbnail's top right corner
        for (int i = 0; i < 3; i++) touch(pics, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(6, pics.getAdapter().getItemCount());

        // scrolled out of sight the thumbnail shows no button, and its old place deletes nothing
        pics.scrollToPosition(5);
        TestApp.idle();
        pics.draw(canvas);
        // Taps at y 5 on the remembered right edge, where the button was drawn before scrolling to
        // position 5.
        touch(pics, MotionEvent.ACTION_DOWN, right, 5);
        assertEquals(6, pics.getAdapter().getItemCount());
    }

    @Test
    public void skippingARequiredBeanAsksForAReason() {
        openAssignment("Full inspection of West Yard");
        // The required bean sits under a sub-check row, which has to be opened before its own row
        // appears.
        openRow(activity.findViewById(R.id.recycler_view), "Equipment Sub-check - Equipment sub-check");
        TestApp.waitFor(() -> findRow(activity.findViewById(R.id.recycler_view), "Equipment stored safely?") != null);
        openRow(activity.findViewById(R.id.recycler_view), "Equipment stored safely?");
        TestApp.waitForFragment(activity, AssignmentTaskFragment.class);

        TestApp.click(activity.findViewById(R.id.skip_floating_button));
        TestApp.waitForFragment(activity, TextNoteFragment.class);
        assertEquals(activity.getString(R.string.enter_skip_reason_title_text), TestApp.textOf(activity, R.id.toolbar_center_textview));
        TestApp.click(activity.findViewById(R.id.note_save_button));
        assertEquals(activity.getString(R.string.empty_skip_reason_error_text), ShadowToast.getTextOfLatestToast());
        TestApp.waitForFragment(activity, AssignmentTaskFragment.class);
        // A completed date of 0 means the task was not completed by the refused skip.
        assertEquals(0, localBean("507", "Equipment stored safely?").getCompletedDate());

        TestApp.click(activity.findViewById(R.id.skip_floating_button));
        TestApp.waitForFragment(activity, TextNoteFragment.class);
        ((EditText) activity.findViewById(R.id.note_edit_text)).setText("Tools are out for repair");
        TestApp.click(activity.findViewById(R.id.note_save_button));
        TestApp.waitForFragment(activity, AssignmentScreenFragment.class);
        assertEquals("Tools are out for repair", localBean("507", "Equipment stored safely?").getSkipReason());
        TestApp.waitFor(() -> sent("507", "Equipment stored safely?") != null);
        assertEquals("Tools are out for repair", sent("507", "Equipment stored safely?").getSkipReason());
    }

    @Test
    public void confirmingADoneSignatureAgainKeepsTheSignature() throws Exception {
        openAssignment("Full inspection of West Yard");
        openTask("Supervisor signature");
        answer(childOf((AssignmentTaskFragment) TestApp.currentFragment(activity)));
        // Both conditions are needed: the resource URLs appear on the local row only after the
        // upload, and the paths are compared after that point.
        TestApp.waitFor(() -> sent("507", "Supervisor signature") != null
                && localBean("507", "Supervisor signature").getResponseResourceUrls() != null);
        List<String> signed = localBean("507", "Supervisor signature").getResponseResourceLocalPaths();

        openTask("Supervisor signature");
        TestApp.click(activity.findViewById(R.id.confirm));
        TestApp.waitForFragment(activity, AssignmentScreenFragment.class);
        assertEquals(signed, localBean("507", "Supervisor signature").getResponseResourceLocalPaths());
        assertNotNull(localBean("507", "Supervisor signature").getResponseResourceUrls());
    }

    @Test
    public void emptyAnswersAreRefused() {
        openAssignment("Full inspection of West Yard");
        openTask("Number of workers on site");
        TestApp.click(activity.findViewById(R.id.confirm));
        assertEquals(activity.getString(R.string.open_question_empty_answer_error_user_message), ShadowToast.getTextOfLatestToast());

        // Back returns to the assignment screen, which openTask waits for before opening the next
        // row.
        activity.onBackPressed();
        TestApp.idle();
        openTask("Fire exits clear?");
        TestApp.click(activity.findViewById(R.id.confirm));
        // The yes/no refusal is matched against a literal text, not a string resource.
        assertEquals("Please Select and Answer", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        TestApp.idle();
        openTask("General condition");
        // Choosing the other option and leaving its text empty is the empty case for multiple
        // selection.
        TestApp.click(activity.findViewById(R.id.answer_other));
        TestApp.click(activity.findViewById(R.id.confirm));
        assertEquals(activity.getString(R.string.multiple_question_empty_other_error_user_message), ShadowToast.getTextOfLatestToast());

        for (String title : new String[]{"Number of workers on site", "Fire exits clear?", "General condition"}) {
            assertEquals(title, 0, localBean("507", title).getCompletedDate());
            assertNull(title, sent("507", title));
        }
    }

    // ------------------------------------------------------------------ answering each type

    private void answer(Fragment child) throws IOException {
        // Picks the answering steps by the child fragment's class; the final branch covers any
        // type not matched above with a plain confirm.
        View view = child.getView();
        if (child instanceof CameraTaskFragment) {
            TestApp.click(view.findViewById(R.id.take_picture_btn));
            // The file must hold a real image before approval, since the approved file is what
            // gets uploaded and later decoded.
            writeJpeg(new File(activity.getFilesDir(), "temp"));
            TestApp.click(view.findViewById(R.id.approve_pics_btn));
        } else if (child instanceof SelfieTaskFragment) {
            TestApp.click(view.findViewById(R.id.take_picture_btn));
            writeJpeg(new File(activity.getFilesDir(), "temp"));
            TestApp.click(view.findViewById(R.id.approve_pics_btn));
        } else if (child instanceof SignatureTaskFragment) {
            ((EditText) view.findViewById(R.id.name_edit_text)).setText("Sam Supervisor");
            View pad = view.findViewById(R.id.drawable_view);
            // Down, two moves and up draw one stroke on the pad, so the signature image is not
            // blank.
            touch(pad, MotionEvent.ACTION_DOWN, 20, 20);
            touch(pad, MotionEvent.ACTION_MOVE, 60, 40);
            touch(pad, MotionEvent.ACTION_MOVE, 100, 30);
            touch(pad, MotionEvent.ACTION_UP, 100, 30);
            TestApp.click(view.findViewById(R.id.confirm));
        } else if (child instanceof QrScannerTaskFragment) {
            assertTrue(QREader.scan("GATE-17"));
            // Lets the scan result reach the screen before confirm reads it.
            TestApp.idle();
            TestApp.click(view.findViewById(R.id.confirm));
        } else if (child instanceof AudioFragment) {
            touch(view.findViewById(R.id.audio_record_button), MotionEvent.ACTION_DOWN, 1, 1);
            // Holds the record button down for 1200 ms of looper time before releasing it.
            TestApp.idleFor(1200);
            Recording recording = new Recording();
            // Registered only around the release, which is when the record screen posts the saved
            // file message; touch idles the looper, so the message arrives before unregistering.
            EventBus.getDefault().register(recording);
            touch(view.findViewById(R.id.audio_record_button), MotionEvent.ACTION_UP, 1, 1);
            EventBus.getDefault().unregister(recording);
            TestApp.waitFor(() -> child.getView().findViewById(R.id.audio_listen_confirm_button) != null);
            // the microphone stand-in writes no sound: the recording gets some bytes here
            writeBytes(new File(recording.path));
            // The confirm button reacts to ACTION_UP, so only the up event is sent.
            touch(child.getView().findViewById(R.id.audio_listen_confirm_button), MotionEvent.ACTION_UP, 1, 1);
        } else if (child instanceof ContactTaskFragment) {
            ((EditText) view.findViewById(R.id.name_edit_text)).setText("Dana Dock");
            ((EditText) view.findViewById(R.id.phone_edit_text)).setText("555-0199");
            TestApp.click(view.findViewById(R.id.confirm));
        } else if (child instanceof DataTaskFragment) {
            ((EditText) view.findViewById(R.id.data_answer_edit_text)).setText("95");
            TestApp.click(view.findViewById(R.id.confirm));
            // outside 40..80: the warning asks, and Continue sends the answer as exceeded
            android.app.AlertDialog warning = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            // The neutral button is the Continue choice of the out-of-range warning.
            TestApp.click(warning.getButton(android.app.AlertDialog.BUTTON_NEUTRAL));
        } else if (child instanceof YesNoQuestionTaskFragment) {
            TestApp.click(view.findViewById(R.id.yes));
            TestApp.click(view.findViewById(R.id.confirm));
        } else if (child instanceof MultipleSelectionQuestionTaskFragment) {
            TestApp.click(TestApp.findViewWithText(view, "Fair"));
            TestApp.click(view.findViewById(R.id.confirm));
        } else if (child instanceof OpenQuestionTaskFragment) {
            // The parent task's title decides the text: "All clear" for Remarks, "12" for the
            // workers count.
            String title = textOf((AssignmentTaskFragment) child.getParentFragment(), R.id.secondary_title_text_view);
            ((EditText) view.findViewById(R.id.answer)).setText(title.equals("Remarks") ? "All clear" : "12");
            TestApp.click(view.findViewById(R.id.confirm));
        } else {
            // date (today), description and instruction are confirmed as shown
            TestApp.click(view.findViewById(R.id.confirm));
        }
    }

    /** Adds a note through the note screen. */
    private void addNote() {
        TestApp.click(activity.findViewById(R.id.add_note_button));
        TestApp.waitForFragment(activity, TextNoteFragment.class);
        ((EditText) activity.findViewById(R.id.note_edit_text)).setText("Gate was open");
        TestApp.click(activity.findViewById(R.id.note_save_button));
        AssignmentTaskFragment task = TestApp.waitForFragment(activity, AssignmentTaskFragment.class);
        // Waits for the rebuilt task screen to show its child view, because answer and pickHashtag
        // use that view next.
        TestApp.waitFor(() -> childOf(task) != null && childOf(task).getView() != null);
    }

    /** Picks a hashtag through the hashtag dialog of the shown task; its local bean holds it before any answer. */
    private void pickHashtag(String taskTitle, String hashtag) {
        // Opens the dialog registered as "fragment_hashtag"; its views live in the dialog window,
        // not the activity.
        TestApp.click(activity.findViewById(R.id.hashtag_button));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_hashtag");
        View dialogView = dialog.getDialog().getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.findViewWithText(dialogView, hashtag) != null);
        View row = TestApp.findViewWithText(dialogView, hashtag);
        // The click goes to the text's parent, the row that takes the click.
        TestApp.click((View) row.getParent());
        TestApp.click(dialogView.findViewById(R.id.hashtag_done_button));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_hashtag"));
        // Reads from observation 506 only, so this helper serves the sequence test.
        assertEquals(hashtag, localBean("506", taskTitle).getHashtag_list());
    }

    // ------------------------------------------------------------------ helpers

    /** Catches the path of the recording the record screen announces. */
    public static class Recording {
        String path;

        @Subscribe
        public void onSaved(SavedSourceFileMessage message) {
            path = message.getFilePath();
        }
    }

    /**
     * Opens an assignment by its title from the list, then waits until its task rows are shown;
     * both seed assignments have a Remarks row, which is used as the loaded sign.
     */
    private void openAssignment(String title) {
        TestApp.click(activity.findViewById(R.id.view_assignments_relative_layout));
        TestApp.waitForFragment(activity, AssignmentsFragment.class);
        TestApp.waitFor(() -> findRow(activity.findViewById(R.id.assignments_recycler_view), title) != null);
        openRow(activity.findViewById(R.id.assignments_recycler_view), title);
        TestApp.waitForFragment(activity, AssignmentScreenFragment.class);
        TestApp.waitFor(() -> findRow(activity.findViewById(R.id.recycler_view), "Remarks") != null);
    }

    private void openTask(String title) {
        // Waits for the assignment screen first because callers reach here right after back
        // presses or confirms.
        TestApp.waitForFragment(activity, AssignmentScreenFragment.class);
        TestApp.waitFor(() -> findRow(activity.findViewById(R.id.recycler_view), title) != null);
        openRow(activity.findViewById(R.id.recycler_view), title);
        AssignmentTaskFragment task = TestApp.waitForFragment(activity, AssignmentTaskFragment.class);
        TestApp.waitFor(() -> childOf(task) != null && childOf(task).getView() != null);
    }

    /**
     * Returns null when the list or its adapter is not ready yet, so callers can poll it with
     * waitFor.
     */
    private static View findRow(RecyclerView list, String text) {
        if (list == null || list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolls each position into view so the RecyclerView binds that row before the text
            // search.
            list.scrollToPosition(i);
            TestApp.idle();
            View found = TestApp.findViewWithText(list, text);
            if (found != null) {
                // Climbs from the matched text to the first ancestor with a click listener,
                // stopping at the list's direct child, so the click reaches the row.
                while (!found.hasOnClickListeners() && found.getParent() != list) {
                    found = (View) found.getParent();
                }
                return found;
            }
        }
        return null;
    }

    private static void openRow(RecyclerView list, String text) {
        TestApp.click(findRow(list, text));
    }

    private static Fragment childOf(AssignmentTaskFragment task) {
        // Returns null for a task screen that is no longer added, which lets waits treat a
        // departed screen as having no child.
        return task.isAdded() ? task.getChildFragmentManager().findFragmentById(R.id.assignment_container) : null;
    }

    private static String textOf(AssignmentTaskFragment task, int id) {
        return ((TextView) task.getView().findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same instant, with no meta keys.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Idles so handlers posted by the touch run before the next step.
        TestApp.idle();
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** The camera stand-in hands over no pixels: the picture just taken gets a real JPEG here. */
    private static void writeJpeg(File dir) throws IOException {
        // The newest file by modified time is taken, with ties going to the later listed file; the
        // directory must exist and hold at least one file, or listFiles or the stream fails.
        File picture = newestFile(dir);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 16 by 16 ARGB bitmap written as JPEG at quality 90; the sequence test checks
            // this width after upload.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(picture.getPath());
        // Orientation 1 is the EXIF normal orientation, so no rotation is applied when the picture
        // is read.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
        exif.saveAttributes();
    }

    private static void writeBytes(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Replaces the recorded file with eight fixed bytes so it is not empty.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
    }

    private static File newestFile(File dir) {
        File newest = null;
        for (File f : dir.listFiles()) {
            if (newest == null || f.lastModified() >= newest.lastModified()) newest = f;
        }
        return newest;
    }

    private static AssignmentBean localBean(String observationId, String title) {
        // Scans every bean of the observation and returns the first with the exact title.
        for (AssignmentBean bean : AssignmentBeanTableHandler.get().getByObservationId(observationId, true)) {
            if (title.equals(bean.getTitle())) return bean;
        }
        // A missing row fails the test here instead of giving null to the caller.
        throw new AssertionError("no local bean " + title);
    }

    /** The first answer the stand-in holds for the tag of the given title, or null. */
    private TagResponse sent(String observationId, String title) {
        // Fetches the observation's tags with the stored user token and blocks for the first
        // emission.
        for (Tag tag : NetworkClient.client(activity).getAssignmentTags(new GetObservationOrSBRequest.Builder()
                        .withGetType("tags_by_observation_id").withObservationId(observationId).build(),
                NetworkUtils.bearer(Prefs.getRx(activity).getString("user_token").get())).blockingFirst().getTagItems()) {
            // Skips tags whose response list is null or empty, so a tag with nothing sent yet
            // gives null and waitFor keeps polling.
            if (title.equals(tag.getTitle()) && tag.getResponse() != null && !tag.getResponse().isEmpty()) {
                return tag.getResponse().get(0);
            }
        }
        return null;
    }

    private static String contentTypeOf(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A status other than 200 fails the test instead of returning a content type.
            assertEquals(200, connection.getResponseCode());
            return connection.getContentType();
        } finally {
            // Disconnects in finally, whether the check passed or threw.
            connection.disconnect();
        }
    }
}
