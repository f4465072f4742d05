/*
 * Drives the library screen through a manager login. It has three recyclers on a view pager, a
 * search menu, opening a string bean through its row's dialog, drilling into a sub-library, and a
 * task preview. Row lookups read the laid-out views, while clickBean and hasBean read the bean
 * list held by the LibraryPresenter instance for the activity, so a bean can be found there before
 * its view exists. The final test builds the row adapter directly with the application context,
 * without an activity, to check how binding sets completion and click listeners.
 */
package com.bravotro.stringbean.screens.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.TestApp;
import com.bravotro.stringbean.db.LibraryBeanTableHandler;
import com.bravotro.stringbean.db.models.LibraryBean;
import com.bravotro.stringbean.screens.MainActivity;
import com.bravotro.stringbean.screens.library.recycler.LibraryBeanDisplayModel;
import com.bravotro.stringbean.screens.library.recycler.StringBeanLibraryRecAdapter;
import com.bravotro.stringbean.screens.library.recycler.logic.DetailsLibraryBeanLogic;
import com.bravotro.stringbean.screens.library.recycler.logic.LibraryYesNoQuestionTaskLogic;
import com.bravotro.stringbean.screens.library.recycler.viewholders.LibraryTextViewHolder;
import com.bravotro.stringbean.screens.library.task.LibraryTaskFragment;
import com.bravotro.stringbean.screens.library.task.LibraryYesNoQuestionTaskFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The library: the three tabs from the backend, the search, opening a library string
 * bean and its sub-library, and a read-only task preview.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Runs after every test, even a failed one, so TestApp.close is reached each time.
     */
    @After
    public void tearDown() {
        TestApp.close();
    }

    private static MainActivity openLibrary() {
        MainActivity activity = TestApp.loginAs("manager", "manager1");
        TestApp.click(activity.findViewById(R.id.library_home_button));
        TestApp.waitForFragment(activity, StringBeansLibraryFragment.class);
        return activity;
    }

    /** The row of the recycler that shows the given text, or null when none is laid out. */
    private static View row(MainActivity activity, int recyclerId, String text) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        // A null recycler, from a page whose view does not exist yet, ends the loop and gives
        // null, so waiting callers keep polling.
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            if (TestApp.findViewWithText(recycler.getChildAt(i), text) != null) return recycler.getChildAt(i);
        }
        return null;
    }

    /**
     * Tab contents load asynchronously from the backend, so lookups poll rather than check once.
     */
    private static void waitForRow(MainActivity activity, int recyclerId, String text) {
        TestApp.waitFor(() -> row(activity, recyclerId, text) != null);
    }

    /** Opens a library string bean through its row's dialog ("review workflow"). */
    private static LibraryScreenFragment review(MainActivity activity, int recyclerId, String title) {
        waitForRow(activity, recyclerId, title);
        TestApp.click(row(activity, recyclerId, title));
        // The row click opens a dialog, and the latest one is that dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestApp.click(dialog.findViewById(R.id.review_workflow_button));
        return TestApp.waitForFragment(activity, LibraryScreenFragment.class);
    }

    /** Clicks the bean row whose title starts with the given text, scrolling it into view. */
    private static void clickBean(MainActivity activity, String titleStart) {
        // The bean's index in the presenter's list is used as its adapter position, so the two
        // orders must match.
        List<LibraryBeanDisplayModel> beans = LibraryPresenter.getInstance(activity).getStringbeanBeans();
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getTitle() != null && beans.get(i).getTitle().startsWith(titleStart)) {
                recycler.scrollToPosition(i);
                // Idling lets the scroll lay out the row. Without it,
                // findViewHolderForAdapterPosition can return null and the click would throw.
                TestApp.idle();
                TestApp.click(recycler.findViewHolderForAdapterPosition(i).itemView);
                return;
            }
        }
        // Failing loudly here keeps a missing seed bean from being reported as some later,
        // unrelated failure.
        throw new AssertionError("no bean " + titleStart);
    }

    /**
     * Checks the presenter's data, so a bean that is not laid out still counts. Beans without a
     * title are skipped.
     */
    private static boolean hasBean(MainActivity activity, String titleStart) {
        for (LibraryBeanDisplayModel bean : LibraryPresenter.getInstance(activity).getStringbeanBeans()) {
            if (bean.getTitle() != null && bean.getTitle().startsWith(titleStart)) return true;
        }
        return false;
    }

    @Test
    public void eachTabListsItsSeedStringBeans() {
        MainActivity activity = openLibrary();
        waitForRow(activity, R.id.my_lib_recyclerview, "Full Site Inspection");
        waitForRow(activity, R.id.my_lib_recyclerview, "Quick Safety Check");
        waitForRow(activity, R.id.sb_lib_recyclerview, "Daily Vehicle Check");
        waitForRow(activity, R.id.sb_lib_recyclerview, "Visitor Sign-in");
        // The same title is absent from the second tab, so the tabs are not sharing one list.
        assertNull(row(activity, R.id.sb_lib_recyclerview, "Full Site Inspection"));

        ((ViewPager) activity.findViewById(R.id.library_view_pager)).setCurrentItem(2);
        waitForRow(activity, R.id.spon_recyclerview, "Fire Extinguisher Audit");
        assertNull(row(activity, R.id.spon_recyclerview, "Daily Vehicle Check"));
    }

    @Test
    public void searchFindsAStringBeanByAWordOfItsTitle() {
        MainActivity activity = openLibrary();
        waitForRow(activity, R.id.sb_lib_recyclerview, "Visitor Sign-in");

        shadowOf(activity).clickMenuItem(R.id.publish_menu_item);
        TestApp.idle();
        EditText search = activity.findViewById(R.id.search_edit_text);
        assertTrue(search.isShown());
        search.setText("vehicle");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // The search word is lower case while the title is capitalised, so matching ignores case.
        TestApp.waitFor(() -> row(activity, R.id.sb_lib_recyclerview, "Visitor Sign-in") == null);
        assertNotNull(row(activity, R.id.sb_lib_recyclerview, "Daily Vehicle Check"));
        // The filter also empties rows in the first tab, not only the tab that was searched.
        assertNull(row(activity, R.id.my_lib_recyclerview, "Full Site Inspection"));
    }

    @Test
    public void openingAStringBeanListsItsBeansAndItsSubLibrary() {
        MainActivity activity = openLibrary();
        review(activity, R.id.my_lib_recyclerview, "Full Site Inspection");
        assertEquals("Full Site Inspection", TestApp.textOf(activity, R.id.secondary_title_text_view));
        assertTrue(hasBean(activity, "Photo of the entrance"));
        assertTrue(hasBean(activity, "Fire exits clear?"));

        // Clicking the sub-library row replaces the presenter's list with that sub-library's
        // beans, which the next two checks confirm.
        clickBean(activity, "Equipment");
        TestApp.waitFor(() -> hasBean(activity, "Equipment stored safely?"));
        assertFalse(hasBean(activity, "Photo of the entrance"));
        assertNotNull(TestApp.findViewWithText(activity.findViewById(R.id.recycler_view), "Equipment stored safely?"));
    }

    @Test
    public void aPreviewOpensReadOnly() {
        MainActivity activity = openLibrary();
        review(activity, R.id.sb_lib_recyclerview, "Daily Vehicle Check");
        clickBean(activity, "Lights working?");

        LibraryTaskFragment task = TestApp.waitForFragment(activity, LibraryTaskFragment.class);
        // The yes/no task is shown in a child fragment that loads after the task screen, so its
        // container is polled.
        TestApp.waitFor(() -> task.getChildFragmentManager().findFragmentById(R.id.assignment_container)
                instanceof LibraryYesNoQuestionTaskFragment);
        assertEquals("Lights working?", TestApp.textOf(activity, R.id.secondary_title_text_view));
        // A preview hides the confirm button and leaves the answer buttons unclickable, so no
        // answer can be given.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.confirm).getVisibility());
        assertFalse(activity.findViewById(R.id.yes).isClickable());
        assertFalse(activity.findViewById(R.id.no).isClickable());
    }

    @Test
    public void rowsKeepTheirCompletionAndOnlyClickableRowsOpen() {
        Context context = RuntimeEnvironment.getApplication();
        // A stored bean gives the yes/no logic a real id to work with.
        long id = LibraryBeanTableHandler.get().insert(new LibraryBean.Builder().withBeanType("yesno_question").build());
        LibraryBeanDisplayModel done = new LibraryBeanDisplayModel(id, false, "done", true, new LibraryYesNoQuestionTaskLogic(id));
        LibraryBeanDisplayModel details = new LibraryBeanDisplayModel(LibraryBeansHolder.NO_BEAN_ID, true, "details", false,
                new DetailsLibraryBeanLogic());
        StringBeanLibraryRecAdapter adapter = new StringBeanLibraryRecAdapter(context, Arrays.asList(done, details));
        // The holder is created with a bare FrameLayout parent, so no screen is needed.
        LibraryTextViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), StringBeanLibraryRecAdapter.TEXT_TYPE);

        adapter.onBindViewHolder(holder, 0);
        // Binding the first row leaves its completed flag true.
        assertTrue(done.getCompleted());
        assertTrue(holder.itemView.hasOnClickListeners());
        // the same holder recycled for a row that opens nothing
        adapter.onBindViewHolder(holder, 1);
        // Rebinding the same holder must remove the listener set for the row before it. Otherwise
        // a row that opens nothing would still open the previous row's bean.
        assertFalse(holder.itemView.hasOnClickListeners());
    }
}
