package com.bravotro.stringbean.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bravotro.stringbean.AssignmentsHelper;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.TestApp;
import com.bravotro.stringbean.db.AssignmentStringBeanTableHandler;
import com.bravotro.stringbean.db.HashTagTableHandler;
import com.bravotro.stringbean.db.models.AssignmentStringBean;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.libraries.GetObservationOrSBRequest;
import com.bravotro.stringbean.network.response.ClosedObservations;
import com.bravotro.stringbean.screens.assignment.AssignmentScreenFragment;
import com.bravotro.stringbean.screens.assignment.task.AssignmentTaskFragment;
import com.bravotro.stringbean.screens.assignmentlog.AssignmentsFragment;
import com.bravotro.stringbean.screens.login.LoginFragment;
import com.bravotro.stringbean.utils.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Issue 6: the assignment log (sync, search, status filter) and the assignment screen (beans,
 * Start with its quota check, finishing). Seed: worker holds 503 (Main Barn), 504 (Central
 * Station), 505 (vehicle check) and 508 (Loading Bay). Each test uses its own assignment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough to lay out every row of the seed's lists
public class AssignmentsTest {

    @Before
    public void clearLocalAssignments() {
        // as after a fresh install: rows kept by an earlier test would narrow the sync window
        for (AssignmentStringBean stored : AssignmentStringBeanTableHandler.get().getAllTopLevel()) {
            AssignmentStringBeanTableHandler.get().delete(stored.getObservationId());
        }
    }

    @After
    public void tearDown() {
        TestApp.close();
        // the filter lives in a process-wide singleton, like the app's own
        AssignmentsHelper.get(RuntimeEnvironment.getApplication()).resetFilter();
    }

    private static MainActivity openLog(String login, String password) {
        MainActivity activity = TestApp.loginAs(login, password);
        TestApp.click(activity.findViewById(R.id.view_assignments_relative_layout));
        TestApp.waitForFragment(activity, AssignmentsFragment.class);
        return activity;
    }

    private static View row(MainActivity activity, String text) {
        return TestApp.findViewWithText(activity.findViewById(R.id.assignments_recycler_view), text);
    }

    private static AssignmentScreenFragment openAssignment(MainActivity activity, String title) {
        TestApp.waitFor(() -> row(activity, title) != null);
        TestApp.click(itemOf(row(activity, title)));
        return TestApp.waitForFragment(activity, AssignmentScreenFragment.class);
    }

    /** The row of a RecyclerView that holds the given view. */
    private static View itemOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static View bean(MainActivity activity, String title) {
        View beans = activity.findViewById(R.id.recycler_view);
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
        search.setText("barn");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestApp.waitFor(() -> row(activity, "Vehicle check before the Warehouse B run") == null);
        assertNotNull(row(activity, "Full inspection of Main Barn"));
        assertFalse(activity.findViewById(R.id.search_option_status_submitted).isShown());

        showSearchMenu(activity);
        assertTrue(activity.findViewById(R.id.search_option_status_submitted).isShown());
    }

    @Test
    public void submittedWithoutTextAsksTheBackendForCompletedOnes() {
        MainActivity activity = openLog("worker", "worker1");
        TestApp.waitFor(() -> row(activity, "Full inspection of Main Barn") != null);
        showSearchMenu(activity);
        TestApp.click(activity.findViewById(R.id.search_option_status_submitted));
        // completed assignments are not kept in the log, so none of the open ones stays listed
        TestApp.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.assignments_recycler_view))
                .getAdapter().getItemCount() == 0);
    }

    private static void showSearchMenu(MainActivity activity) {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.publish_menu_item));
        TestApp.idle();
        assertTrue(activity.findViewById(R.id.search_edit_text).isShown());
    }

    @Test
    public void openingAnAssignmentListsItsBeans() {
        MainActivity activity = openLog("worker", "worker1");
        HashTagTableHandler.get().deleteAll();
        openAssignment(activity, "Vehicle check before the Warehouse B run");
        TestApp.waitFor(() -> bean(activity, "Lights working?") != null);
        assertNotNull(bean(activity, "Tyre pressure"));
        assertNotNull(bean(activity, activity.getString(R.string.assignment_finish_bean_title)));
        // the screen also refreshes the user's hashtags from the backend
        TestApp.waitFor(() -> !HashTagTableHandler.get().getAllHashTags().isEmpty());
    }

    @Test
    public void startChecksTheQuotaAndOpensTheFirstTask() {
        MainActivity activity = openLog("worker", "worker1");
        openAssignment(activity, "Full inspection of Main Barn");
        Prefs.getRx(activity).getString(Prefs.NETWORK_CONNECTION).set("yes");
        TestApp.click(activity.findViewById(R.id.start_sequential_sb_fab));
        TestApp.waitForFragment(activity, AssignmentTaskFragment.class);
        TestApp.waitFor(() -> TestApp.findViewWithText(activity.findViewById(R.id.container), "Before you start") != null);
    }

    @Test
    public void aFailedQuotaCheckIsReportedInsteadOfCrashing() {
        MainActivity activity = openLog("worker", "worker1");
        openAssignment(activity, "Quick safety check of Loading Bay");
        Prefs.getRx(activity).getString(Prefs.NETWORK_CONNECTION).set("yes");
        Prefs.getRx(activity).getString(Prefs.USER_TOKEN).set("expired");
        TestApp.click(activity.findViewById(R.id.start_sequential_sb_fab));
        TestApp.waitForFragment(activity, LoginFragment.class);
    }

    @Test
    public void finishingSendsCompletedAndDropsTheAssignmentFromTheLog() {
        MainActivity activity = openLog("worker", "worker1");
        openAssignment(activity, "Quick safety check of Central Station");
        TestApp.waitFor(() -> bean(activity, "Is the area safe?") != null);
        answerYes(activity, "Is the area safe?");
        answerYes(activity, activity.getString(R.string.assignment_finish_bean_title));

        AssignmentsFragment log = TestApp.waitForFragment(activity, AssignmentsFragment.class);
        TestApp.waitFor(() -> row(activity, "Full inspection of Main Barn") != null
                && row(activity, "Quick safety check of Central Station") == null);
        ClosedObservations closed = NetworkClient.client(activity).getClosedAssignments(
                new GetObservationOrSBRequest.Builder().withGetType("my_closed_observations").build(),
                NetworkUtils.bearer(Prefs.getRx(activity).getString(Prefs.USER_TOKEN).get())).blockingFirst();
        boolean found = false;
        for (ClosedObservations.ClosedObservationsItem item : closed.getClosedObservationsItemsList()) {
            found |= "504".equals(item.getObservationId());
        }
        assertTrue("504 is completed on the backend", found);
        assertNotNull(log.getView());
    }

    /** Opens a yes/no bean row of the shown assignment, answers yes and confirms. */
    private static void answerYes(MainActivity activity, String beanTitle) {
        TestApp.waitFor(() -> bean(activity, beanTitle) != null);
        TestApp.click(itemOf(bean(activity, beanTitle)));
        TestApp.waitForFragment(activity, AssignmentTaskFragment.class);
        TestApp.waitFor(() -> activity.findViewById(R.id.yes) != null);
        TestApp.click(activity.findViewById(R.id.yes));
        TestApp.click(activity.findViewById(R.id.confirm));
    }
}
