/*
 * Drives the app from launch through TestApp: logging in to Home, refused logins, logout from
 * screens deep in the back stack, the navigation drawer, recreation of the activity, an expired
 * stored session and a new user's first photo. Tests read Home's badge counts and the user's
 * database through the same repositories and handlers the app uses, and check the stored token in
 * Prefs, which must be empty after a refused login, a logout or an expired session. Graphics mode
 * is native so a real bitmap can be compressed to JPEG and given EXIF data. Each test closes the
 * TestApp session afterward.
 */
package com.bravotro.stringbean.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.TestApp;
import com.bravotro.stringbean.db.UserTableHandler;
import com.bravotro.stringbean.screens.assignment.AssignmentScreenFragment;
import com.bravotro.stringbean.screens.assignmentlog.AssignmentsFragment;
import com.bravotro.stringbean.screens.client.ClientFragment;
import com.bravotro.stringbean.screens.client.ClientProfileFragment;
import com.bravotro.stringbean.screens.client.ClientsFragment;
import com.bravotro.stringbean.screens.home.HomeBadgeRepository;
import com.bravotro.stringbean.screens.home.HomeFragment;
import com.bravotro.stringbean.screens.login.LoginFragment;
import com.bravotro.stringbean.screens.login.newaccount.photo.AddFirstPhotoFragment;
import com.bravotro.stringbean.utils.Prefs;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: login to Home with its badges, refused logins, logout, an expired session,
 * and the first-photo step of a new user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLoginTest {

    @After
    public void tearDown() {
        TestApp.close();
    }

    @Test
    public void loginShowsHomeWithTheBackendCounts() {
        MainActivity activity = TestApp.loginAs("worker", "worker1");
        TestApp.waitForFragment(activity, HomeFragment.class);
        // Reads the counts the backend reports after login, so the badges are compared with
        // current numbers rather than seed values.
        int assignments = HomeBadgeRepository.fetchNewAssignmentsNumber(activity).blockingFirst().getCountNew();
        int incidents = HomeBadgeRepository.fetchNewIncidentsNumber(activity).blockingFirst().getCountNew();
        // a badge shows a positive count and hides a zero (other tests may have read the worker's
        // assignments; nothing reads the worker's incidents)
        assertTrue(incidents > 0);
        // Waits rather than asserts because the badges fill after their own fetches.
        TestApp.waitFor(() -> badgeShows(activity, R.id.assignments_badge, assignments)
                && badgeShows(activity, R.id.incidents_badge, incidents));
        // "Level 1" sees neither the library nor the clients
        assertFalse(activity.findViewById(R.id.library_home_button).isShown());
        assertFalse(activity.findViewById(R.id.client_home_button).isShown());
        assertEquals("Level 1", Prefs.getRx(activity).getString(Prefs.USER_ROLE_LEVEL).get());
    }

    private static boolean badgeShows(MainActivity activity, int badge, int count) {
        // A zero count expects no text, null, and any other count expects its decimal text, so 3
        // expects "3"; Objects.equals treats two nulls as equal.
        return java.util.Objects.equals(count == 0 ? null : String.valueOf(count), TestApp.textOf(activity, badge));
    }

    @Test
    public void refusedLoginShowsTheReasonAndEmptyFieldsAreNamed() {
        MainActivity activity = TestApp.launch();
        // An empty password is refused before any request, with the resource message in the error
        // view.
        TestApp.typeLoginAndSubmit(activity, "manager", "");
        assertEquals(activity.getString(R.string.login_empty_fields_error), TestApp.textOf(activity, R.id.login_error_text_view));

        TestApp.typeLoginAndSubmit(activity, "manager", "not-the-password");
        // The wrong password reaches the backend, and its reason text is shown.
        TestApp.waitFor(() -> "Wrong login name or password".equals(TestApp.textOf(activity, R.id.login_error_text_view)));
        assertTrue(TestApp.currentFragment(activity) instanceof LoginFragment);
        // No token is stored after a refused login.
        assertEquals("", Prefs.getRx(activity).getString(Prefs.USER_TOKEN).get());
    }

    /** Logs out and asserts that no screen below fetched with the ended session. */
    private static void logoutShowsLoginWithoutRebuildingTheScreensBelow(MainActivity activity) {
        // Lets the screen finish its fetches first, and the toast count is taken after that, so
        // only toasts shown after the logout click count.
        TestApp.idleFor(500);
        int toasts = ShadowToast.shownToastCount();
        TestApp.click(activity.findViewById(R.id.nav_logout));
        LoginFragment login = TestApp.waitForFragment(activity, LoginFragment.class);
        assertEquals("", Prefs.getRx(activity).getString(Prefs.USER_TOKEN).get());
        // no "Token Expired" toast, no second login screen
        TestApp.idleFor(1000);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // assertSame checks that the very fragment instance returned by the wait is still current,
        // not a second LoginFragment.
        assertSame(login, TestApp.currentFragment(activity));
    }

    /**
     * Waits for a row with the text, climbs to the list's direct child and clicks that, so the
     * click lands on the item.
     */
    private static void clickRow(MainActivity activity, int recyclerId, String text) {
        RecyclerView list = activity.findViewById(recyclerId);
        TestApp.waitFor(() -> TestApp.findViewWithText(list, text) != null);
        View row = TestApp.findViewWithText(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        TestApp.click(row);
    }

    @Test
    public void logoutReturnsToLoginWithoutRebuildingTheScreensBelow() {
        MainActivity activity = TestApp.loginAs("manager", "manager1");
        TestApp.waitForFragment(activity, HomeFragment.class);
        // The manager, unlike the Level 1 worker, sees the library button.
        assertTrue(activity.findViewById(R.id.library_home_button).isShown());
        TestApp.click(activity.findViewById(R.id.view_assignments_relative_layout));
        TestApp.waitForFragment(activity, AssignmentsFragment.class);
        clickRow(activity, R.id.assignments_recycler_view, "Full inspection of North Dock");
        TestApp.waitForFragment(activity, AssignmentScreenFragment.class);
        logoutShowsLoginWithoutRebuildingTheScreensBelow(activity);

        // a screen that the client profile pushes itself
        TestApp.typeLoginAndSubmit(activity, "manager", "manager1");
        TestApp.waitForFragment(activity, HomeFragment.class);
        TestApp.click(activity.findViewById(R.id.client_home_button));
        TestApp.waitForFragment(activity, ClientsFragment.class);
        clickRow(activity, R.id.clients_recyclerView, "Hank Harbor");
        TestApp.waitForFragment(activity, ClientProfileFragment.class);
        // The profile's edit menu item pushes the client fragment.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.profile_menu_edit));
        TestApp.waitForFragment(activity, ClientFragment.class);
        logoutShowsLoginWithoutRebuildingTheScreensBelow(activity);
    }

    @Test
    public void theDrawerOpensAScreenAndBackReturnsHome() {
        MainActivity activity = TestApp.loginAs("manager", "manager1");
        TestApp.waitForFragment(activity, HomeFragment.class);
        activity.openDrawer();
        // Triggers the drawer's assignments item as a tap would.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_assignments, 0);
        TestApp.waitForFragment(activity, AssignmentsFragment.class);
        activity.onBackPressed();
        TestApp.waitForFragment(activity, HomeFragment.class);
    }

    @Test
    public void aRecreatedScreenKeepsTheUsersDatabaseAndTheDrawerOfTheirRole() {
        MainActivity activity = TestApp.loginAs("worker", "worker1");
        TestApp.waitForFragment(activity, HomeFragment.class);
        // Waits until the login has filled the user table of this user's database.
        TestApp.waitFor(() -> !UserTableHandler.get().getFilteredUsers("").isEmpty());
        assertFalse(activity.navigationView.getMenu().findItem(R.id.nav_library).isVisible());

        // as a new process would start, with no user's database selected
        MainActivity.selectDatabase("no-user-selected");
        // The recreated screen must select the user's database again, or the user table would read
        // as empty, and its drawer must again hide library and clients for this role.
        MainActivity recreated = TestApp.recreate();
        TestApp.waitForFragment(recreated, HomeFragment.class);
        assertFalse(UserTableHandler.get().getFilteredUsers("").isEmpty());
        assertFalse(recreated.navigationView.getMenu().findItem(R.id.nav_library).isVisible());
        assertFalse(recreated.navigationView.getMenu().findItem(R.id.nav_clients).isVisible());
    }

    @Test
    public void anExpiredSessionAtStartAsksForLoginAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // A stored token the backend refuses, plus a stored picture address, as a previous session
        // would leave them.
        Prefs.getRx(app).getString(Prefs.USER_TOKEN).set("expired-token");
        Prefs.getRx(app).getString(Prefs.USER_PIC_URL).set("http://localhost:8080/files/1");
        // Launches with that stored session instead of the login form; the refused session must
        // end at login with the token cleared.
        MainActivity activity = TestApp.launchWithStoredSession();
        TestApp.waitForFragment(activity, LoginFragment.class);
        assertEquals("", Prefs.getRx(activity).getString(Prefs.USER_TOKEN).get());
    }

    @Test
    public void aNewUserAddsAFirstPhotoThenSeesHome() throws Exception {
        MainActivity activity = TestApp.loginAs("newbie", "newbie1");
        // A user without a picture is sent to the first-photo step instead of Home.
        TestApp.waitForFragment(activity, AddFirstPhotoFragment.class);
        // a camera app and the permissions, as a device would have them
        TestApp.grantPermissions();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Registers an activity for the capture intent so the app finds a camera to start.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        TestApp.click(activity.findViewById(R.id.take_picture_btn));
        // The app's capture intent carries the output URI where the camera would write the photo.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the photo at the URI's path under the app's files directory.
        File photo = new File(activity.getFilesDir(), output.getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap compressed to JPEG at quality 90 becomes the photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        // Orientation 1 is the EXIF value for normal orientation, so the file carries an
        // orientation tag to read.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
        exif.saveAttributes();
        // Delivers RESULT_OK for the started intent, as the camera would on success.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        TestApp.idle();
        View confirm = activity.findViewById(R.id.confirm_text_view);
        // The confirm view appears once the photo result arrives.
        assertTrue(confirm.isShown());

        TestApp.click(confirm);
        TestApp.waitForFragment(activity, HomeFragment.class);
        // the backend keeps the picture: the next login goes straight to Home
        TestApp.click(activity.findViewById(R.id.nav_logout));
        TestApp.waitForFragment(activity, LoginFragment.class);
        TestApp.typeLoginAndSubmit(activity, "newbie", "newbie1");
        TestApp.waitForFragment(activity, HomeFragment.class);
    }
}
