package com.bravotro.stringbean.screens.incidentlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.TestApp;
import com.bravotro.stringbean.db.IncidentStringBeanTableHandler;
import com.bravotro.stringbean.db.models.IncidentStringBean;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.requests.PublishNewIncident;
import com.bravotro.stringbean.screens.MainActivity;
import com.bravotro.stringbean.screens.incident.IncidentScreenFragment;
import com.bravotro.stringbean.utils.Prefs;

import java.util.ArrayList;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The incident log (published tab synced from the backend, unpublished tab from the local
 * store, search across pages, opening an incident, starting a new one). Seed: manager published
 * "Oil spill at North Dock" (beans: a note and the QR "CRANE-2") and "Broken fence at Main Barn".
 */
@RunWith(RobolectricTestRunner.class)
public class IncidentLogTest {

    @After
    public void tearDown() {
        // Taken before close because the presenter outlives the activity and is shared by every
        // test in the process. fetchingFromServer is read by reflection, so renaming that field
        // breaks the wait without a compile error.
        IncidentLogPresenter presenter = IncidentLogPresenter.getInstance(RuntimeEnvironment.getApplication());
        // the search menu's first (empty) search comes 800 ms after the log is built
        TestApp.idleFor(1000);
        // a page still on its way would leave the process-wide presenter busy for the next test
        TestApp.waitFor(() -> !(boolean) ReflectionHelpers.getField(presenter, "fetchingFromServer"));
        TestApp.close();
        // A filter left set would narrow the next test's log.
        presenter.resetFilter();
    }

    /**
     * Tab 0 is the unpublished list, tab 1 the published one.
     */
    private static MainActivity openLog(int tab) {
        MainActivity activity = TestApp.loginAs("manager", "manager1");
        TestApp.click(activity.findViewById(R.id.view_incident_log_relative_layout));
        TestApp.waitForFragment(activity, IncidentLogTabViewerFragment.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab);
        TestApp.idle();
        return activity;
    }

    /** The list of the tab shown. */
    private static RecyclerView list(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        PagerAdapter adapter = (PagerAdapter) pager.getAdapter();
        // The fragment of the current page, taken from the pager's own adapter, so this is the
        // list on screen.
        return ((IncidentLogRecyclerFragment) adapter.instantiateItem(pager, pager.getCurrentItem())).getView()
                .findViewById(R.id.recycler_view);
    }

    private static View row(MainActivity activity, String title) {
        return TestApp.findViewWithText(list(activity), title);
    }

    /** The position of the incident in the list shown, or -1. */
    private static int listed(MainActivity activity, String title) {
        // Reads the adapter's items directly, which includes rows not yet laid out.
        java.util.List<IncidentStringBean> items = ((IncidentLogAdapter) list(activity).getAdapter()).items;
        for (int i = 0; i < items.size(); i++) if (title.equals(items.get(i).getTitle())) return i;
        return -1;
    }

    private static boolean scrollToEnd(MainActivity activity) {
        // Always returns false. Inside the wait's "||" the condition then stays unmet, so each
        // poll scrolls to the end again and fetches the next page. With an empty list the position
        // is -1.
        list(activity).scrollToPosition(list(activity).getAdapter().getItemCount() - 1);
        return false;
    }

    private static View itemOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void publishedTabListsTheUsersIncidentsFromTheBackendAndOneOpensWithItsBeans() {
        MainActivity activity = openLog(1);
        // incidents published by other tests come first: scrolling to the end fetches more pages
        TestApp.waitFor(() -> listed(activity, "Oil spill at North Dock") >= 0 && listed(activity, "Broken fence at Main Barn") >= 0
                || scrollToEnd(activity));
        // Rows can be found by their text only once bound, so the incident is scrolled into view
        // first.
        list(activity).scrollToPosition(listed(activity, "Oil spill at North Dock"));
        TestApp.idle();

        TestApp.click(itemOf(row(activity, "Oil spill at North Dock")));
        TestApp.waitForFragment(activity, IncidentScreenFragment.class);
        View timeline = activity.findViewById(R.id.string_bean_recycler_view);
        TestApp.waitFor(() -> TestApp.findViewWithText(timeline, "CRANE-2") != null);
        assertNotNull(TestApp.findViewWithText(timeline, "Spill is contained with absorbent pads."));
        assertEquals("Oil spill at North Dock", TestApp.textOf(activity, R.id.secondary_title_text_view));
    }

    @Test
    public void unpublishedTabListsALocalIncidentAndTheAddButtonStartsANewOne() {
        // a draft in the manager's own database
        MainActivity activity = TestApp.loginAs("manager", "manager1");
        // Inserted after login so it lands in the manager's database. No tab is chosen, so the row
        // is found in the tab the pager opens on.
        IncidentStringBeanTableHandler.get().insert(new IncidentStringBean.Builder().withTitle("Draft about a cracked window")
                .withDetails("").withPublished(false).withUploaded(false).withDateCreated(new Date().getTime())
                .withRead(true).withStatus("Started").withChildBeans("").withPublishRecipients("").withInfo("").build());
        TestApp.click(activity.findViewById(R.id.view_incident_log_relative_layout));
        TestApp.waitForFragment(activity, IncidentLogTabViewerFragment.class);
        TestApp.waitFor(() -> row(activity, "Draft about a cracked window") != null);
        // the draft opens to be continued: the + is shown
        TestApp.click(itemOf(row(activity, "Draft about a cracked window")));
        TestApp.waitForFragment(activity, IncidentScreenFragment.class);
        // The + showing is what marks the draft as open to be continued.
        TestApp.waitFor(() -> activity.findViewById(R.id.add_new_bean_floating_action_button).isShown());
        activity.onBackPressed();
        TestApp.waitForFragment(activity, IncidentLogTabViewerFragment.class);

        TestApp.click(activity.findViewById(R.id.add_fab));
        TestApp.waitForFragment(activity, IncidentScreenFragment.class);
        // The title field means the setup form, not an existing incident.
        assertNotNull(activity.findViewById(R.id.title_edit_text));
    }

    @Test
    public void aSearchFindsTheMatchingIncidentsOfEveryPage() {
        MainActivity login = TestApp.loginAs("manager", "manager1");
        String token = NetworkUtils.bearer(Prefs.getRx(login).getString("user_token").get());
        // one more than a page of the backend (20)
        for (int i = 1; i <= 21; i++) {
            // blockingFirst waits for each publish, so all 21 exist before the log opens.
            NetworkClient.client(login).publishIncident(new PublishNewIncident.Builder()
                    .withSbLibraryTitle("Gate sensor fault " + i).withSbLibraryDesc("").withTags(new ArrayList<>())
                    .withPublishedDate(String.valueOf(new Date().getTime())).build(), token).blockingFirst();
        }
        MainActivity activity = openLog(1);
        // A full first page of 20 is loaded before searching.
        TestApp.waitFor(() -> list(activity).getAdapter().getItemCount() >= 20);
        // the search menu's first (empty) search comes 800 ms after it is made
        TestApp.idleFor(1500);
        // On this screen the search is opened through the menu item with id publish_menu_item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.publish_menu_item));
        TestApp.idle();
        EditText search = activity.findViewById(R.id.search_edit_text);
        search.setText("sensor");
        // Done runs the search at once, without waiting for the typing pause.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // the same search comes again once the typing has paused for 800 ms
        TestApp.idleFor(1500);
        // 20 means the first page of search results, each row with a filter id.
        TestApp.waitFor(() -> found(activity) == 20);

        // scrolling to the end fetches the next page
        list(activity).scrollToPosition(19);
        TestApp.waitFor(() -> found(activity) == 21);
    }

    /** The number of rows listed when every row is a "Gate sensor fault" search result, else -1. */
    private static int found(MainActivity activity) {
        java.util.List<IncidentStringBean> items = ((IncidentLogAdapter) list(activity).getAdapter()).items;
        // A filterId of -1 marks a row that is not a search result, so any such row makes the
        // count -1.
        return items.stream().allMatch(sb -> sb.getTitle().startsWith("Gate sensor fault") && sb.getFilterId() != -1) ? items.size() : -1;
    }
}
