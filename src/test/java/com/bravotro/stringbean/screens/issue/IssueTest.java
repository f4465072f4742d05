/*
 * Drives the issuing flow as a user would. A manager logs in, opens a library row's dialog and
 * reaches the review screen, picks a user or a client site on separate picker screens that return
 * to it, and confirms to land in the assignment log. Results are read from the local assignment
 * table, so each wait polls until the assignment has been stored. The helpers rely on call order:
 * openReview must run first, and pickUser and confirm both expect the review screen to be showing.
 */
package com.bravotro.stringbean.screens.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.TestApp;
import com.bravotro.stringbean.db.AssignmentStringBeanTableHandler;
import com.bravotro.stringbean.db.models.AssignmentStringBean;
import com.bravotro.stringbean.screens.MainActivity;
import com.bravotro.stringbean.screens.assignmentlog.AssignmentsFragment;
import com.bravotro.stringbean.screens.library.StringBeansLibraryFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issuing a library string bean: to a user, who then finds it in the assignment log,
 * and to a client site; the user search; the confirm and due-time rules.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueTest {

    /**
     * Runs after every test, even one stopped by a failed assertion, so TestApp.close is always
     * reached before the next test logs in.
     */
    @After
    public void tearDown() {
        TestApp.close();
    }

    /**
     * Only laid-out children are searched, so a row scrolled out of view is not found. It returns
     * the whole item view rather than the matching text, so a click reaches the row's own
     * listener. A recycler not inflated yet gives null instead of throwing, which lets waitFor
     * keep polling.
     */
    private static View row(MainActivity activity, int recyclerId, String text) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            if (TestApp.findViewWithText(recycler.getChildAt(i), text) != null) return recycler.getChildAt(i);
        }
        return null;
    }

    /** Logs in as the manager and opens the issue screen of a library row through its dialog. */
    private static MainActivity openReview(String libraryTitle) {
        // The library tab's rows arrive asynchronously, so the row is awaited before it is
        // clicked.
        MainActivity activity = TestApp.loginAs("manager", "manager1");
        TestApp.click(activity.findViewById(R.id.library_home_button));
        TestApp.waitForFragment(activity, StringBeansLibraryFragment.class);
        TestApp.waitFor(() -> row(activity, R.id.my_lib_recyclerview, libraryTitle) != null);
        TestApp.click(row(activity, R.id.my_lib_recyclerview, libraryTitle));
        // Clicking the row shows a dialog, and the latest dialog is the one it just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestApp.click(dialog.findViewById(R.id.issue_to_user_button));
        TestApp.waitForFragment(activity, SRReviewAssigningFragment.class);
        // The review screen starts with the library title filled in.
        assertEquals(libraryTitle, ((EditText) activity.findViewById(R.id.sr_title)).getText().toString());
        return activity;
    }

    /**
     * Opens the user picker and waits for the named row to load. Clicking it returns to the review
     * screen, where the chosen name must now show.
     */
    private static void pickUser(MainActivity activity, String name) {
        TestApp.click(activity.findViewById(R.id.select_user_review_view));
        TestApp.waitForFragment(activity, AssigningToUserFragment.class);
        TestApp.waitFor(() -> row(activity, R.id.assign_user_recyclerView, name) != null);
        TestApp.click(row(activity, R.id.assign_user_recyclerView, name));
        TestApp.waitForFragment(activity, SRReviewAssigningFragment.class);
        assertEquals(name, TestApp.textOf(activity, R.id.srReviewAssigningNameTextView));
    }

    /**
     * The title is overwritten with one unique to the test, so assignment() can later find exactly
     * this issue.
     */
    private static void confirm(MainActivity activity, String title) {
        ((EditText) activity.findViewById(R.id.sr_title)).setText(title);
        TestApp.click(activity.findViewById(R.id.srReviewAssigningConfirmButton));
        TestApp.waitForFragment(activity, AssignmentsFragment.class);
    }

    /**
     * Matches titles exactly among top-level assignments only, and gives null when none matches,
     * so a waitFor on it polls until the assignment is stored.
     */
    private static AssignmentStringBean assignment(String title) {
        for (AssignmentStringBean bean : AssignmentStringBeanTableHandler.get().getAllTopLevel()) {
            if (title.equals(bean.getTitle())) return bean;
        }
        return null;
    }

    @Test
    public void issuedToAUserItShowsInThatUsersLog() {
        MainActivity activity = openReview("Quick Safety Check");
        pickUser(activity, "Walter Wong");
        confirm(activity, "Safety check for Walter");

        // The second login in the same test checks that the issue reaches the worker and not only
        // the manager.
        MainActivity worker = TestApp.loginAs("worker", "worker1");
        TestApp.click(worker.findViewById(R.id.view_assignments_relative_layout));
        TestApp.waitForFragment(worker, AssignmentsFragment.class);
        TestApp.waitFor(() -> assignment("Safety check for Walter") != null);
    }

    @Test
    public void issuedToAClientSiteTheAssignmentCarriesTheSite() {
        MainActivity activity = openReview("Full Site Inspection");
        TestApp.click(activity.findViewById(R.id.select_client_site_review_view));
        TestApp.waitForFragment(activity, AssigningToClientFragment.class);
        TestApp.waitFor(() -> row(activity, R.id.assign_client_recyclerView, "Main Barn") != null);
        TestApp.click(row(activity, R.id.assign_client_recyclerView, "Main Barn"));
        TestApp.waitForFragment(activity, SRReviewAssigningFragment.class);
        // The site picked in the client list is shown on the review screen before a user is
        // chosen.
        assertEquals("Main Barn", TestApp.textOf(activity, R.id.srReviewAssignlocationNameTextVIew));
        pickUser(activity, "Mary Manning");
        confirm(activity, "Barn inspection at the site");

        TestApp.waitFor(() -> assignment("Barn inspection at the site") != null);
        // The assignment stores the site's address, not only its name.
        assertEquals("200 Valley Lane, Burlington, VT", assignment("Barn inspection at the site").getAddress());
    }

    @Test
    public void userSearchNarrowsTheList() {
        MainActivity activity = openReview("Quick Safety Check");
        TestApp.click(activity.findViewById(R.id.select_user_review_view));
        TestApp.waitForFragment(activity, AssigningToUserFragment.class);
        TestApp.waitFor(() -> row(activity, R.id.assign_user_recyclerView, "Walter Wong") != null);
        // The unfiltered user list also holds an Issue Later row.
        assertNotNull(row(activity, R.id.assign_user_recyclerView, "<Issue Later>"));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.publish_menu_item));
        TestApp.idle();
        EditText search = activity.findViewById(R.id.search_edit_text);
        search.setText("walt");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestApp.waitFor(() -> row(activity, R.id.assign_user_recyclerView, "Mary Manning") == null);
        assertNotNull(row(activity, R.id.assign_user_recyclerView, "Walter Wong"));
        // A count of 1 shows that the filter drops the Issue Later row as well as the other users.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.assign_user_recyclerView)).getAdapter().getItemCount());

        // the search's clear icon brings back every user and the Issue Later row
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, search.getRight(), 1, 0));
        TestApp.waitFor(() -> row(activity, R.id.assign_user_recyclerView, "Mary Manning") != null);
        assertNotNull(row(activity, R.id.assign_user_recyclerView, "<Issue Later>"));
    }

    @Test
    public void confirmNeedsAUserOrASiteALateStartMovesTheDueTimeAndCancelGoesBack() throws Exception {
        // Confirming with neither a user nor a site chosen shows a toast and leaves the review
        // screen in place.
        MainActivity activity = openReview("Quick Safety Check");
        TestApp.click(activity.findViewById(R.id.srReviewAssigningConfirmButton));
        assertEquals("Please Select a Location or a User", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.currentFragment(activity) instanceof SRReviewAssigningFragment);

        // the start moves to 11:30 PM on the due day, which is today, or tomorrow from 5 PM on
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Calendar nextDay = Calendar.getInstance();
        // Starting from the due date that is shown keeps the test correct at any time of day.
        nextDay.setTime(dateFormat.parse(TestApp.textOf(activity, R.id.srReviewToDate)));
        TestApp.click(activity.findViewById(R.id.srReviewFromTime));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The start time is set before the start date, so when the date is picked the start is
        // already late in the day.
        picker.updateTime(23, 30);
        TestApp.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        TestApp.click(activity.findViewById(R.id.srReviewFromDate));
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(nextDay.get(Calendar.YEAR), nextDay.get(Calendar.MONTH), nextDay.get(Calendar.DAY_OF_MONTH));
        TestApp.click(datePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("11:30PM", TestApp.textOf(activity, R.id.srReviewFromTime));
        // The due time stays one hour after the start: 11:30 PM plus one hour is 12:30 AM, which
        // rolls into the following day.
        assertEquals("12:30AM", TestApp.textOf(activity, R.id.srReviewToTime));
        // If the start is on day D, the due date is expected to be D+1.
        nextDay.add(Calendar.DATE, 1);
        assertEquals(dateFormat.format(nextDay.getTime()), TestApp.textOf(activity, R.id.srReviewToDate));

        // Cancel discards the issue and goes back to the library.
        TestApp.click(activity.findViewById(R.id.srReviewAssigningCancelButton));
        TestApp.waitForFragment(activity, StringBeansLibraryFragment.class);
    }
}
