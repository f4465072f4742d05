package com.bravotro.stringbean.screens.incident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.TestApp;
import com.bravotro.stringbean.db.IncidentStringBeanTableHandler;
import com.bravotro.stringbean.db.models.IncidentStringBean;
import com.bravotro.stringbean.screens.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import github.nisrulz.qreader.QREader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class IncidentReportTest {

    @After
    public void tearDown() {
        TestApp.close();
    }

    private static void dump(MainActivity a) {
        System.out.print(TestApp.dump(a.getWindow().getDecorView()));
    }

    @Test
    public void explore() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(43.07);
        location.setLongitude(-70.76);
        location.setAccuracy(5);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);

        MainActivity activity = TestApp.loginAs("manager", "manager1");
        TestApp.click(activity.findViewById(R.id.report_incident_relative_layout));
        TestApp.waitForFragment(activity, IncidentScreenFragment.class);
        ((EditText) activity.findViewById(R.id.title_edit_text)).setText("Leak in pump room");
        ((Spinner) activity.findViewById(R.id.client_spinner)).setSelection(1);
        TestApp.idle();
        ((Spinner) activity.findViewById(R.id.client_site_spinner)).setSelection(1);
        TestApp.idle();
        shadowOf(activity).clickMenuItem(R.id.complete_text_edit);
        TestApp.idle();
        for (IncidentStringBean sb : IncidentStringBeanTableHandler.get().getByPublished(false, true))
            System.out.println("stored: " + sb.getTitle() + " client=" + sb.getClientId() + " site=" + sb.getClientSiteId());

        // text
        TestApp.click(activity.findViewById(R.id.add_new_bean_floating_action_button));
        TestApp.click(activity.findViewById(R.id.buttom_bar_add_text_button));
        ((EditText) activity.findViewById(R.id.note_edit_text)).setText("Water on the floor");
        TestApp.click(activity.findViewById(R.id.note_save_button));
        TestApp.idleFor(300);
        dump(activity);

        // qr
        TestApp.click(activity.findViewById(R.id.add_new_bean_floating_action_button));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestApp.idle();
        TestApp.click(activity.findViewById(R.id.bottom_bar_scan_qr_button));
        System.out.println("scan " + QREader.scan("PUMP-7"));
        TestApp.idle();
        TestApp.click(activity.findViewById(R.id.confirm_button));
        TestApp.idleFor(300);

        // audio
        TestApp.click(activity.findViewById(R.id.add_new_bean_floating_action_button));
        View record = activity.findViewById(R.id.buttom_bar_record_audio_button);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TestApp.idle();
        TestApp.idleFor(1200);
        View bar = activity.findViewById(R.id.bottom_bar_record_audio_button);
        View root = (View) bar.getParent();
        RecordAudioBarFragment rf = (RecordAudioBarFragment) ((IncidentScreenFragment) TestApp.currentFragment(activity)).getChildFragmentManager().findFragmentById(R.id.audio_record_bar_container);
        System.out.println("rec time " + rf.getRecordingTime() + " shown " + root.isShown() + " x " + bar.getX() + " w " + bar.getWidth() + " waves " + activity.findViewById(R.id.bottom_bar_record_waves_animation).getX()+ "/" + activity.findViewById(R.id.bottom_bar_record_waves_animation).getWidth());
        System.out.println(root.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setX(bar.getX() + 5).build()));
        System.out.println(root.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setX(bar.getX() + 5).build()));
        TestApp.idleFor(300);

        org.robolectric.shadows.ShadowLog.stream = null;
        // photo
        TestApp.click(activity.findViewById(R.id.add_new_bean_floating_action_button));
        TestApp.click(activity.findViewById(R.id.buttom_bar_take_photo_button));
        TestApp.idle();
        activity.findViewById(R.id.take_picture_btn).performClick();
        File[] taken = new File(app.getFilesDir(), "temp").listFiles();
        System.out.println("taken " + taken.length);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (File f : taken) try (FileOutputStream out = new FileOutputStream(f)) { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        TestApp.idleFor(1000);
        dump(activity);
        TestApp.click(activity.findViewById(R.id.edit_pic_btn));
        TestApp.click(activity.findViewById(R.id.approve_pic_btn));
        TestApp.click(activity.findViewById(R.id.approve_pic_btn));
        TestApp.idleFor(500);
        dump(activity);

        for (com.bravotro.stringbean.screens.incident.recycler.IncidentBeanDisplayModel b : IncidentPresenter.getInstance(app).getIncidentBeans())
            System.out.println("bean " + b.getBeanType() + " " + b.getTitle() + " " + b.getResourceLocalPath());
        // publish
        shadowOf(activity).clickMenuItem(R.id.publish_menu_item);
        TestApp.idle();
        android.support.v4.app.FragmentManager fm = activity.getSupportFragmentManager();
        TestApp.click(((android.support.v4.app.DialogFragment) fm.findFragmentByTag("publish dialog")).getView().findViewById(R.id.publish_user_button));
        View users = fm.findFragmentByTag("choose displayingUsers dialog").getView();
        System.out.print(TestApp.dump(users));
        View row = TestApp.findViewWithText(users, "Walter Wong");
        TestApp.click((View) row.getParent());
        TestApp.click(users.findViewById(R.id.choose_users_publish_button));
        View hazard = fm.findFragmentByTag("hazard level dialog").getView();
        TestApp.click(hazard.findViewById(R.id.hazard_level_severity_radio3));
        TestApp.click(hazard.findViewById(R.id.hazard_level_confirm_button));
        TestApp.waitFor(() -> IncidentStringBeanTableHandler.get().getByPublished(true, true).stream().anyMatch(sb -> "Leak in pump room".equals(sb.getTitle()) && sb.getLibId() != null));
        TestApp.idleFor(1000);
        for (IncidentStringBean sb : IncidentStringBeanTableHandler.get().getByPublished(true, true))
            System.out.println("published: " + sb.getTitle() + " lib=" + sb.getLibId() + " hazard=" + sb.getHazardRating() + " to=" + sb.getPublishRecipients());
        dump(activity);
        for (com.bravotro.stringbean.screens.incident.recycler.IncidentBeanDisplayModel b : IncidentPresenter.getInstance(app).getIncidentBeans())
            System.out.println("bean " + b.getBeanType() + " " + b.getTitle() + " sent=" + b.getIsSentToServer());
    }
}
