/*
 * Walks the incident reporting flow under Robolectric. openReportIncident grants permissions,
 * gives the location manager a last known GPS fix, registers a back camera, logs in as manager and
 * opens the incident screen. Tests fill the setup form, confirm it with the complete_text_edit
 * menu item and check the IncidentStringBean kept in the local table. The long test adds a bean of
 * each kind through the add bar, publishes to one user, then checks the backend's library tags and
 * the order that user sees. Helpers read the timeline's last row, write a small JPEG wherever a
 * device would have written a file, and open an incident from the log.
 */
package com.bravotro.stringbean.screens.incident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.TestApp;
import com.bravotro.stringbean.db.IncidentStringBeanTableHandler;
import com.bravotro.stringbean.db.models.IncidentStringBean;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.libraries.GetObservationOrSBRequest;
import com.bravotro.stringbean.network.domain.libraries.Tag;
import com.bravotro.stringbean.screens.MainActivity;
import com.bravotro.stringbean.screens.home.HomeFragment;
import com.bravotro.stringbean.screens.incident.recycler.IncidentBeanDisplayModel;
import com.bravotro.stringbean.screens.incident.recycler.viewholders.AudioItemViewHolder;
import com.bravotro.stringbean.screens.incident.recycler.viewholders.ImageItemViewHolder;
import com.bravotro.stringbean.screens.incident.recycler.viewholders.TextItemViewHolder;
import com.bravotro.stringbean.screens.incidentlog.IncidentLogTabViewerFragment;
import com.bravotro.stringbean.utils.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import github.nisrulz.qreader.QREader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowCamera;

/**
 * Reporting an incident (set up, add a note, a QR, an audio and a photo bean, publish to a
 * chosen user with a hazard level; a bean added after publishing comes last for that user). Seed:
 * manager's clients Harbor Logistics (11, first in the spinner) with its site North Dock (21).
 * The camera, microphone and QR camera are Robolectric's shadows and the QREader stand-in; the
 * test writes what the devices would have written.
 */
@RunWith(RobolectricTestRunner.class)
public class IncidentReportTest {

    /**
     * Runs after every test, including failed ones.
     */
    @After
    public void tearDown() {
        TestApp.close();
    }

    private static Context app() {
        // Robolectric's application context, used for system services, the files directory and the
        // presenter singleton.
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in as manager with the devices in place and opens Report incident from Home. */
    private static MainActivity openReportIncident() {
        // Permissions, the GPS fix and camera id 0 as a back camera are set before login, so they
        // are in place when the incident screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(43.07);
        location.setLongitude(-70.76);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        MainActivity activity = TestApp.loginAs("manager", "manager1");
        TestApp.click(activity.findViewById(R.id.report_incident_relative_layout));
        TestApp.waitForFragment(activity, IncidentScreenFragment.class);
        return activity;
    }

    private static IncidentStringBean stored(String title) {
        // Reads the local table with a first argument of false; after publishing, the same query
        // with true finds the incident. Returns the first incident whose title is exactly equal,
        // or null.
        return IncidentStringBeanTableHandler.get().getByPublished(false, true).stream()
                .filter(sb -> title.equals(sb.getTitle())).findFirst().orElse(null);
    }

    private static void done(MainActivity activity) {
        // Fails at once if the menu item is missing; idling lets the screen change before the
        // caller asserts.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.complete_text_edit));
        TestApp.idle();
    }

    /** The timeline's last row, once the screen is back and the row is laid out. */
    private static RecyclerView.ViewHolder lastRow(MainActivity activity) {
        // New beans join the end of the timeline, so the test waits for the recycler to exist and
        // then for the holder at the last adapter position, which stays null until it is bound.
        TestApp.waitFor(() -> activity.findViewById(R.id.string_bean_recycler_view) != null);
        RecyclerView timeline = activity.findViewById(R.id.string_bean_recycler_view);
        TestApp.waitFor(() -> timeline.findViewHolderForAdapterPosition(timeline.getAdapter().getItemCount() - 1) != null);
        return timeline.findViewHolderForAdapterPosition(timeline.getAdapter().getItemCount() - 1);
    }

    private static String textOf(RecyclerView.ViewHolder row) {
        // Works only for rows that have text_content_text_view, which here means note and QR rows;
        // other rows throw.
        return ((android.widget.TextView) row.itemView.findViewById(R.id.text_content_text_view)).getText().toString();
    }

    /**
     * The floating button opens the add bar, then the pager is set to the page asked for; this
     * test uses page 0 for note and audio and page 1 for QR.
     */
    private static void openAddBar(MainActivity activity, int page) {
        TestApp.waitFor(() -> activity.findViewById(R.id.add_new_bean_floating_action_button).isShown());
        TestApp.click(activity.findViewById(R.id.add_new_bean_floating_action_button));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(page);
        TestApp.idle();
    }

    private static void writeJpeg(File file) throws IOException {
        // Writes a 40 by 30 ARGB_8888 bitmap as a JPEG at quality 90, and try-with-resources
        // closes the stream; the file gets the same bytes whether it stands for audio or a photo.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void setUpStoresTheIncidentWithItsTitleClientAndSite() {
        MainActivity activity = openReportIncident();
        ((EditText) activity.findViewById(R.id.title_edit_text)).setText("Loose railing on the pier");
        ((EditText) activity.findViewById(R.id.details_edit_text)).setText("Second flight of stairs");
        ((Spinner) activity.findViewById(R.id.client_spinner)).setSelection(1);
        // Idling after the client choice lets the site spinner fill for that client before its
        // position 1 is chosen.
        TestApp.idle();
        ((Spinner) activity.findViewById(R.id.client_site_spinner)).setSelection(1);
        TestApp.idle();
        done(activity);

        IncidentStringBean incident = stored("Loose railing on the pier");
        assertEquals("Second flight of stairs", incident.getDetails());
        assertEquals("11", incident.getClientId());
        assertEquals("21", incident.getClientSiteId());
        assertEquals("Loose railing on the pier", TestApp.textOf(activity, R.id.secondary_title_text_view));
    }

    @Test
    public void anEmptyTitleIsRefusedAndNoClientChosenStoresNone() {
        MainActivity activity = openReportIncident();
        ((EditText) activity.findViewById(R.id.title_edit_text)).setText("  ");
        done(activity);
        assertEquals(activity.getString(R.string.setup_incident_no_title_error_text),
                ((TextInputLayout) activity.findViewById(R.id.title_input_layout)).getError().toString());
        assertNull(activity.findViewById(R.id.string_bean_recycler_view));

        ((EditText) activity.findViewById(R.id.title_edit_text)).setText("Gull nest on the crane");
        // The spinners are left untouched, so the stored incident has null client and site ids.
        done(activity);
        IncidentStringBean incident = stored("Gull nest on the crane");
        assertNull(incident.getClientId());
        assertNull(incident.getClientSiteId());
    }

    @Test
    public void everyBeanTypeJoinsTheTimelineAndPublishingSendsThemToTheChosenUser() throws IOException {
        MainActivity activity = openReportIncident();
        ((EditText) activity.findViewById(R.id.title_edit_text)).setText("Leak in the pump room");
        done(activity);

        openAddBar(activity, 0);
        TestApp.click(activity.findViewById(R.id.buttom_bar_add_text_button));
        ((EditText) activity.findViewById(R.id.note_edit_text)).setText("Water on the floor");
        TestApp.click(activity.findViewById(R.id.note_save_button));
        assertEquals("Water on the floor", textOf(lastRow(activity)));

        openAddBar(activity, 1);
        TestApp.click(activity.findViewById(R.id.bottom_bar_scan_qr_button));
        // The test's scan call must report true before confirm can add the QR bean, whose text is
        // the scanned code.
        assertTrue(QREader.scan("PUMP-7"));
        TestApp.click(activity.findViewById(R.id.confirm_button));
        assertEquals("PUMP-7", textOf(lastRow(activity)));

        // hold the record button, then drop it where it is after more than a second
        openAddBar(activity, 0);
        // The touch down starts the hold, and idling 1200 ms passes the one-second mark; a drag
        // start and a drop at the same x on the record bar's parent then end the recording in
        // place.
        activity.findViewById(R.id.buttom_bar_record_audio_button)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TestApp.idleFor(1200);
        View recordBar = (View) activity.findViewById(R.id.bottom_bar_record_audio_button).getParent();
        recordBar.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setX(5).build());
        recordBar.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setX(5).build());
        TestApp.idle();
        assertTrue(lastRow(activity) instanceof AudioItemViewHolder);
        // The presenter's last bean is the audio one, and a file is written at its local path so
        // the bean has data on disk.
        List<IncidentBeanDisplayModel> beans =
                IncidentPresenter.getInstance(app()).getIncidentBeans();
        // the microphone's recording
        writeJpeg(new File(beans.get(beans.size() - 1).getResourceLocalPath()));

        // the add bar stays open after a recording
        assertTrue(activity.findViewById(R.id.viewpager).isShown());
        TestApp.click(activity.findViewById(R.id.buttom_bar_take_photo_button));
        activity.findViewById(R.id.take_picture_btn).performClick();
        // the camera's picture
        for (File taken : new File(app().getFilesDir(), "temp").listFiles()) writeJpeg(taken);
        TestApp.waitFor(() -> activity.findViewById(R.id.edit_pic_btn).isShown());
        // Opens the editor, picks red and approves the edit; once the preview has a drawable, the
        // second approve adds the image bean.
        TestApp.click(activity.findViewById(R.id.edit_pic_btn));
        TestApp.click(activity.findViewById(R.id.red_color_picker));
        assertTrue(activity.findViewById(R.id.red_color_picker).isSelected());
        TestApp.click(activity.findViewById(R.id.approve_pic_btn));
        TestApp.waitFor(() -> ((android.widget.ImageView) activity.findViewById(R.id.taken_pic_preview)).getDrawable() != null);
        TestApp.click(activity.findViewById(R.id.approve_pic_btn));
        assertTrue(lastRow(activity) instanceof ImageItemViewHolder);

        // publish to Walter Wong (worker) with hazard level 3
        assertTrue(shadowOf(activity).clickMenuItem(R.id.publish_menu_item));
        TestApp.idle();
        // The publish flow runs through three dialog fragments found by tag: publish, choose
        // users, then hazard level.
        FragmentManager dialogs = activity.getSupportFragmentManager();
        TestApp.click(dialogs.findFragmentByTag("publish dialog").getView().findViewById(R.id.publish_user_button));
        View users = dialogs.findFragmentByTag("choose displayingUsers dialog").getView();
        // The clicked view is the parent of the name's text view, the row that takes the click.
        TestApp.click((View) TestApp.findViewWithText(users, "Walter Wong").getParent());
        TestApp.click(users.findViewById(R.id.choose_users_publish_button));
        View hazard = dialogs.findFragmentByTag("hazard level dialog").getView();
        TestApp.click(hazard.findViewById(R.id.hazard_level_severity_radio3));
        TestApp.click(hazard.findViewById(R.id.hazard_level_confirm_button));
        // Publishing appends a text row whose content starts with "StringBean Published"; waiting
        // for it shows the publish has finished.
        TestApp.waitFor(() -> lastRow(activity) instanceof TextItemViewHolder
                && textOf(lastRow(activity)).startsWith("StringBean Published"));

        // The recipients are stored as a string of the chosen user's id.
        IncidentStringBean incident = IncidentStringBeanTableHandler.get().getByPublished(true, true).stream()
                .filter(sb -> "Leak in the pump room".equals(sb.getTitle())).findFirst().orElse(null);
        assertEquals(3, incident.getHazardRating());
        assertEquals("2", incident.getPublishRecipients());
        List<Tag> tags = NetworkClient.client(app()).getLibraryTags(new GetObservationOrSBRequest.Builder()
                        .withGetType("libtags_by_sb_library_id").withLibId(incident.getLibId()).build(),
                NetworkUtils.bearer(Prefs.getRx(app()).getString("user_token").get())).blockingFirst().getTagItems();
        // Each tag becomes its type plus its title, trimmed, so the audio and image tags, which
        // have null titles, show as the bare type; for example "text" and "Water on the floor"
        // give "text Water on the floor".
        assertEquals("[text Water on the floor, qr PUMP-7, audio, image]", tags.stream()
                .map(tag -> (tag.getTagType() + " " + (tag.getTitle() == null ? "" : tag.getTitle())).trim())
                .collect(Collectors.toList()).toString());

        // opened again from the log, the published incident takes a note, which Walter sees last;
        // the app reads the backend's dates to the second, so the note comes a second later
        TestApp.idleFor(1000);
        activity.onBackPressed();
        TestApp.waitForFragment(activity, HomeFragment.class);
        openFromLog(activity, "Leak in the pump room");
        openAddBar(activity, 0);
        TestApp.click(activity.findViewById(R.id.buttom_bar_add_text_button));
        ((EditText) activity.findViewById(R.id.note_edit_text)).setText("Pump switched off");
        TestApp.click(activity.findViewById(R.id.note_save_button));
        TestApp.waitFor(() -> IncidentPresenter.getInstance(app()).getIncidentBeans().stream()
                .anyMatch(bean -> "Pump switched off".equals(bean.getTitle()) && bean.getIsSentToServer()));
        TestApp.click(activity.findViewById(R.id.nav_logout));
        TestApp.typeLoginAndSubmit(activity, "worker", "worker1");
        TestApp.waitForFragment(activity, HomeFragment.class);
        openFromLog(activity, "Leak in the pump room");
        // After logging in as the worker and opening the same incident, the test waits until the
        // note appears among the loaded beans.
        TestApp.waitFor(() -> IncidentPresenter.getInstance(app()).getIncidentBeans().stream().anyMatch(bean -> "Pump switched off".equals(bean.getTitle())));
        // Publish rows become "published" and other beans their title; the audio and image beans
        // have null titles. The sublist starting at the first note drops any earlier rows, and the
        // expected order puts the late note after the publish row.
        List<String> shown = IncidentPresenter.getInstance(app()).getIncidentBeans().stream()
                .map(bean -> bean.getDisplayBeanType() == IncidentBeanDisplayModel.DISPLAY_BEAN_TYPE_PUBLISH ? "published" : bean.getTitle())
                .collect(Collectors.toList());
        assertEquals("[Water on the floor, PUMP-7, null, null, published, Pump switched off]",
                shown.subList(shown.indexOf("Water on the floor"), shown.size()).toString());
    }

    private static void openFromLog(MainActivity activity, String title) {
        // The incident is found on the log's second pager page.
        TestApp.click(activity.findViewById(R.id.view_incident_log_relative_layout));
        TestApp.waitForFragment(activity, IncidentLogTabViewerFragment.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        TestApp.waitFor(() -> TestApp.findViewWithText(activity.findViewById(R.id.pager), title) != null);
        // Climbs from the title's text view to the direct child of a RecyclerView, so the whole
        // row gets the click.
        View row = TestApp.findViewWithText(activity.findViewById(R.id.pager), title);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        TestApp.click(row);
        TestApp.waitForFragment(activity, IncidentScreenFragment.class);
    }
}
