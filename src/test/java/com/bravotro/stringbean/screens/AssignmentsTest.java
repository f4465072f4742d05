/*
 * Drives the assignment screens through TestApp in Robolectric: log in, open the log from Home,
 * and act on its rows, menus and beans. Helpers find rows by text, climb from a text view to its
 * RecyclerView row so clicks hit the item, and read the log's shown titles as a sorted set. Those
 * sets are compared with what the backend reports for the logged-in user, either open assignments
 * or one status, fetched through NetworkClient with the token in Prefs. tearDown closes the
 * TestApp session after each test.
 */
package com.bravotro.stringbean.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.TestApp;
import com.bravotro.stringbean.db.HashTagTableHandler;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.libraries.GetObservationOrSBRequest;
import com.bravotro.stringbean.network.domain.libraries.MyAssignmentsItem;
import com.bravotro.stringbean.network.domain.libraries.ServerSB;
import com.bravotro.stringbean.network.requests.GetFilteredAssignmentsRequest;
import com.bravotro.stringbean.network.response.ClosedObservations;
import com.bravotro.stringbean.screens.assignment.AssignmentScreenFragment;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskFragment;
import com.bravotro.stringbean.screens.assignmentlog.AssignmentsFragment;
import com.bravotro.stringbean.screens.home.HomeFragment;
import com.bravotro.stringbean.screens.login.LoginFragment;
import com.bravotro.stringbean.utils.Prefs;

import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The assignment log (sync, search, status filter) and the assignment screen (beans,
 * Start with its quota check, finishing). Seed: worker holds 503 (Main Barn), 504 (Central
 * Station), 505 (vehicle check) and 508 (Loading Bay). Each test uses its own assignment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough to lay out every row of the seed's lists
public class AssignmentsTest {

    @After
    public void tearDown() {
        // Runs after every test, passed or failed.
        TestApp.close();
    }

    /**
     * Logs in, taps the Home tile for assignments and waits until the log fragment is current.
     */
    private static MainActivity openLog(String login, String password) {
        MainActivity activity = TestApp.loginAs(login, password);
        TestApp.click(activity.findViewById(R.id.view_assignments_relative_layout));
        TestApp.waitForFragment(activity, AssignmentsFragment.class);
        return activity;
    }

    /**
     * Null until a view with that text is laid out in the log's list.
     */
    private static View row(MainActivity activity, String text) {
        return TestApp.findViewWithText(activity.findViewById(R.id.assignments_recycler_view), text);
    }

    /**
     * Waits for the row first because the list fills after a sync, then clicks its item and
     * returns the assignment screen that opens.
     */
    private static AssignmentScreenFragment openAssignment(MainActivity activity, String title) {
        TestApp.waitFor(() -> row(activity, title) != null);
        TestApp.click(itemOf(row(activity, title)));
        return TestApp.waitForFragment(activity, AssignmentScreenFragment.class);
    }

    /** The row of a RecyclerView that holds the given view. */
    private static View itemOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // The loop walks up parents until one is the RecyclerView, so the returned view is the row
        // itself, a direct child of the list.
        return view;
    }

    private static View bean(MainActivity activity, String title) {
        View beans = activity.findViewById(R.id.recycler_view);
        // Null while no bean list is on screen, as before the assignment screen has laid out.
        return beans == null ? null : TestApp.findViewWithText(beans, title);
    }

    @Test
    public void logListsTheUsersAssignmentsFromTheBackend() {
        MainActivity activity = openLog("worker", "worker1");
        TestApp.waitFor(() -> row(activity, "Full inspection of Main Barn") != null
                && row(activity, "Vehicle check before the Warehouse B run") != null);
    }

    @Test
    public void searchNarrowsTheLogAndTheStatusOptionsComeBack() {
        MainActivity activity = openLog("worker", "worker1");
        TestApp.waitFor(() -> row(activity, "Vehicle check before the Warehouse B run") != null);
        showSearchMenu(activity);
        EditText search = activity.findViewById(R.id.search_edit_text);
        // "barn" matches "Main Barn" but not the vehicle check, so the log narrows once the Done
        // action submits the search.
        search.setText("barn");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestApp.waitFor(() -> row(activity, "Vehicle check before the Warehouse B run") == null);
        assertNotNull(row(activity, "Full inspection of Main Barn"));
        // Submitting the search hides the status options of the search menu.
        assertFalse(activity.findViewById(R.id.search_option_status_submitted).isShown());

        showSearchMenu(activity);
        // Opening the search menu again shows them.
        assertTrue(activity.findViewById(R.id.search_option_status_submitted).isShown());

        // leaving the log and opening it again: the new, empty search bar lists the full open list
        activity.onBackPressed();
        TestApp.waitForFragment(activity, HomeFragment.class);
        TestApp.click(activity.findViewById(R.id.view_assignments_relative_layout));
        TestApp.waitForFragment(activity, AssignmentsFragment.class);
        // The wait holds until the shown titles equal the full open list the backend reports for
        // this user.
        TestApp.waitFor(() -> shownTitles(activity).equals(openOnBackend(activity)));
    }

    @Test
    public void eachUserSeesOnlyTheirOwnAssignments() {
        MainActivity activity = openLog("manager", "manager1");
        TestApp.waitFor(() -> shownTitles(activity).equals(openOnBackend(activity)));
        // a status filter left on is not carried over to the next user
        showSearchMenu(activity);
        // The submitted option is compared with the backend's completed assignments.
        TestApp.click(activity.findViewById(R.id.search_option_status_submitted));
        TestApp.waitFor(() -> shownTitles(activity).equals(onBackendWithStatus(activity, "completed")));
        // Worker then manager each log out and in; after each login the log must show exactly that
        // user's open list, and that list must not be empty.
        for (String[] user : new String[][]{{"worker", "worker1"}, {"manager", "manager1"}}) {
            TestApp.click(activity.findViewById(R.id.nav_logout));
            TestApp.waitForFragment(activity, LoginFragment.class);
            TestApp.typeLoginAndSubmit(activity, user[0], user[1]);
            TestApp.waitForFragment(activity, HomeFragment.class);
            TestApp.click(activity.findViewById(R.id.view_assignments_relative_layout));
            TestApp.waitForFragment(activity, AssignmentsFragment.class);
            // openOnBackend uses the token now in Prefs, so it reflects the user just logged in.
            TestApp.waitFor(() -> !openOnBackend(activity).isEmpty() && shownTitles(activity).equals(openOnBackend(activity)));
        }
    }

    @Test
    public void eachStatusOptionListsExactlyTheAssignmentsOfThatStatus() {
        MainActivity activity = openLog("worker", "worker1");
        TestApp.waitFor(() -> row(activity, "Full inspection of Main Barn") != null);
        // Option ids and backend status names pair by index: started with started, unstarted with
        // assigned, submitted with completed.
        int[] options = {R.id.search_option_status_started, R.id.search_option_status_unstarted, R.id.search_option_status_submitted};
        String[] statuses = {"started", "assigned", "completed"};
        for (int i = 0; i < options.length; i++) {
            String status = statuses[i];
            showSearchMenu(activity);
            TestApp.click(activity.findViewById(options[i]));
            TestApp.waitFor(() -> shownTitles(activity).equals(onBackendWithStatus(activity, status)));
            // Each status must list at least one assignment, so the equality above cannot pass on
            // two empty sets.
            assertFalse(shownTitles(activity).isEmpty());
        }
        // leaving the filter: completed assignments leave the log again
        EditText search = activity.findViewById(R.id.search_edit_text);
        // An up touch at the right edge of the search field, one pixel down; the wait below
        // expects the log to return to the open list.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, search.getRight(), 1, 0));
        TestApp.waitFor(() -> shownTitles(activity).equals(openOnBackend(activity)));
    }

    /** The titles of the rows the log shows. */
    private static Set<String> shownTitles(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.assignments_recycler_view);
        Set<String> titles = new TreeSet<>();
        // Only laid-out children are read, and the null check covers a screen without the list.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.incident_title_text_view)).getText().toString());
        }
        // Gives null rather than a partial set when the laid-out rows do not cover every adapter
        // item; two rows with the same title collapse into one entry and also give null.
        return list != null && list.getAdapter().getItemCount() == titles.size() ? titles : null;
    }

    private static String bearer(MainActivity activity) {
        // Builds the bearer header from the token the app stored at login.
        return NetworkUtils.bearer(Prefs.getRx(activity).getString(Prefs.USER_TOKEN).get());
    }

    /** The titles of the logged-in user's open assignments, as the backend holds them now. */
    private static Set<String> openOnBackend(MainActivity activity) {
        // Queries the backend directly with the app's token, independent of what the log has
        // stored locally.
        return titlesOf(NetworkClient.client(activity).getAllOpenAssignments(new GetObservationOrSBRequest.Builder()
                .withGetType("my_active_assignments2").withMaxCreatedDate("0").build(), bearer(activity)).blockingFirst());
    }

    private static Set<String> onBackendWithStatus(MainActivity activity, String status) {
        // Page 0 with 100 rows per page, all read states and closed_ind n, so only the first 100
        // matching rows are compared.
        return titlesOf(NetworkClient.client(activity).getFilteredAssignments(new GetFilteredAssignmentsRequest.Builder()
                .withPageNum("0").withSRStatus(status).withReadStatus("all").withRowsPerPage("100").withClosed_ind("n")
                .build(), bearer(activity)).blockingFirst());
    }

    private static Set<String> titlesOf(ServerSB sb) {
        Set<String> titles = new TreeSet<>();
        // A TreeSet, like shownTitles, so comparison ignores order and duplicate titles.
        for (MyAssignmentsItem item : sb.getAssignmentsItems()) titles.add(item.getTitle());
        return titles;
    }

    private static void showSearchMenu(MainActivity activity) {
        // The search bar opens from the menu item with id publish_menu_item; clickMenuItem returns
        // false when the click is not handled, which fails the test here.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.publish_menu_item));
        // Runs pending main-thread work so the bar is laid out before the check.
        TestApp.idle();
        assertTrue(activity.findViewById(R.id.search_edit_text).isShown());
    }

    @Test
    public void openingAnAssignmentListsItsBeans() {
        MainActivity activity = openLog("worker", "worker1");
        // Emptying the hashtag table first makes the later wait prove the screen fetched hashtags
        // afresh.
        HashTagTableHandler.get().deleteAll();
        openAssignment(activity, "Vehicle check before the Warehouse B run");
        TestApp.waitFor(() -> bean(activity, "Lights working?") != null);
        assertNotNull(bean(activity, "Tyre pressure"));
        // The bean list ends with a finish bean whose title comes from a string resource.
        assertNotNull(bean(activity, activity.getString(R.string.assignment_finish_bean_title)));
        // the screen also refreshes the user's hashtags from the backend
        TestApp.waitFor(() -> !HashTagTableHandler.get().getAllHashTags().isEmpty());
    }

    @Test
    public void startChecksTheQuotaAndOpensTheFirstTask() {
        MainActivity activity = openLog("worker", "worker1");
        openAssignment(activity, "Full inspection of Main Barn");
        // Start checks the quota over the network, so the connection pref is set to yes before the
        // tap.
        Prefs.getRx(activity).getString(Prefs.NETWORK_CONNECTION).set("yes");
        TestApp.click(activity.findViewById(R.id.start_sequential_sb_fab));
        TestApp.waitForFragment(activity, AssignmentTaskFragment.class);
        // The first task of the inspection shows "Before you start".
        TestApp.waitFor(() -> TestApp.findViewWithText(activity.findViewById(R.id.container), "Before you start") != null);
    }

    @Test
    public void aFailedQuotaCheckIsReportedInsteadOfCrashing() {
        MainActivity activity = openLog("worker", "worker1");
        openAssignment(activity, "Quick safety check of Loading Bay");
        Prefs.getRx(activity).getString(Prefs.NETWORK_CONNECTION).set("yes");
        // A token the backend treats as expired makes the quota check fail; the test passes only
        // if the app ends on the login screen.
        Prefs.getRx(activity).getString(Prefs.USER_TOKEN).set("expired");
        TestApp.click(activity.findViewById(R.id.start_sequential_sb_fab));
        TestApp.waitForFragment(activity, LoginFragment.class);
    }

    @Test
    public void finishingSendsCompletedAndDropsTheAssignmentFromTheLog() {
        MainActivity activity = openLog("worker", "worker1");
        openAssignment(activity, "Quick safety check of Central Station");
        TestApp.waitFor(() -> bean(activity, "Is the area safe?") != null);
        // Answering the question and then the finish bean completes the assignment, each through
        // the task screen and confirm.
        answerYes(activity, "Is the area safe?");
        answerYes(activity, activity.getString(R.string.assignment_finish_bean_title));

        // After finishing, the app returns to the log, which must drop Central Station while Main
        // Barn stays.
        TestApp.waitForFragment(activity, AssignmentsFragment.class);
        TestApp.waitFor(() -> row(activity, "Full inspection of Main Barn") != null
                && row(activity, "Quick safety check of Central Station") == null);
        ClosedObservations closed = NetworkClient.client(activity).getClosedAssignments(
                new GetObservationOrSBRequest.Builder().withGetType("my_closed_observations").build(),
                NetworkUtils.bearer(Prefs.getRx(activity).getString(Prefs.USER_TOKEN).get())).blockingFirst();
        boolean found = false;
        for (ClosedObservations.ClosedObservationsItem item : closed.getClosedObservationsItemsList()) {
            // 504 is Central Station's observation id in the seed.
            found |= "504".equals(item.getObservationId());
        }
        assertTrue("504 is completed on the backend", found);
    }

    /** Opens a yes/no bean row of the shown assignment, answers yes and confirms. */
    private static void answerYes(MainActivity activity, String beanTitle) {
        // Waits for the row, opens its task screen and waits for the yes button before tapping yes
        // and then confirm.
        TestApp.waitFor(() -> bean(activity, beanTitle) != null);
        TestApp.click(itemOf(bean(activity, beanTitle)));
        TestApp.waitForFragment(activity, AssignmentTaskFragment.class);
        TestApp.waitFor(() -> activity.findViewById(R.id.yes) != null);
        TestApp.click(activity.findViewById(R.id.yes));
        TestApp.click(activity.findViewById(R.id.confirm));
    }
}
