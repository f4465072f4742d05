/*
 * Drives the assignment log list for AssignmentsFragment. init gives the list a linear layout and
 * an adapter over the helper's filtered assignments, registers on the default EventBus, starts a
 * server fetch and installs the filter menu as a child fragment. Each AssignmentsUpdatedEvent
 * reloads the filtered list into the adapter and stops the fragment's loading indicator. close
 * unregisters from the bus, so it belongs after each init.
 */
package com.bravotro.stringbean.screens.assignmentlog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;

import com.bravotro.stringbean.AssignmentsHelper;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.AssignmentStringBean;
import com.bravotro.stringbean.events.AssignmentsUpdatedEvent;
import com.bravotro.stringbean.screens.assignmentlog.filters.FilterAssignmentsMenuContracts;
import com.bravotro.stringbean.screens.assignmentlog.filters.FilterAssignmentsMenuFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AssignmentsPresenter {


    private AssignmentsFragment assignmentsFragment;

    private AssignmentsRecyclerViewAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Public because the fragment's swipe-refresh listener passes it back to swipeRefreshed.
     */
    public Context context;

    private static final String TAG = "SB.AssignmentsPresenter";

    private FilterAssignmentsMenuContracts.Fragment searchMenuFragment;


    public AssignmentsPresenter(Context context, AssignmentsFragment assignmentsFragment) {
        this.context = context;
        this.assignmentsFragment = assignmentsFragment;
    }

    // initializing functions.


    public void init(RecyclerView spToInitialize) {

        // Registering before the fetch below means no update event it produces can be missed; a
        // second init without close would be rejected by EventBus.
        EventBus.getDefault().register(this);

        this.layoutManager = new LinearLayoutManager(context);
        spToInitialize.setLayoutManager(layoutManager);

        List<AssignmentStringBean> assignmentsToShow = getAssignmentsToShow();


        adapter = new AssignmentsRecyclerViewAdapter(context, assignmentsToShow);

        spToInitialize.setAdapter(adapter);

        spToInitialize.addOnScrollListener(getOnScrollListenerForServerFetching());

        AssignmentsHelper.get((spToInitialize.getContext().getApplicationContext())).fetchAssignmentsFromServer();


        /**
         * Init "Search options Menu"
         */
        setUpSearchMenu();
    }


    private void setUpSearchMenu() {
        FilterAssignmentsMenuFragment fragment = new FilterAssignmentsMenuFragment();
        searchMenuFragment = fragment;

        assignmentsFragment.getChildFragmentManager().beginTransaction()
                .replace(R.id.search_menu_container, fragment).commit();
        // Runs the replace at once, so the menu fragment is attached before init returns.
        assignmentsFragment.getChildFragmentManager().executePendingTransactions();

    }


    public List<AssignmentStringBean> getAssignmentsToShow() {
        List<AssignmentStringBean> assignmentsToShow = AssignmentsHelper.get(context.getApplicationContext()).getFilteredAssignments();

        return  assignmentsToShow;
    }
    /**
     * No thread mode is set, so this runs on the posting thread and touches the adapter there.
     */
    @Subscribe
    public void gotMoreAssingments(AssignmentsUpdatedEvent event) {
        // Captured before the reload. For a fetch from the top with the first visible item at 0 or
        // 1, the list jumps to 0 so new top items show; at 5 the position is kept. An empty list
        // gives -1, which also counts as near the top.
        int currentFirstPositionBeforeUpdate = layoutManager.findFirstVisibleItemPosition();
        List<AssignmentStringBean> assignmentsToShow = getAssignmentsToShow();
        adapter.setNewItems(assignmentsToShow);
        adapter.notifyDataSetChanged();

        assignmentsFragment.stopLoadingAnimation();
        if (event.isFetchedFromTop() && currentFirstPositionBeforeUpdate <= 1) {
            assignmentsFragment.recyclerView.scrollToPosition(0);
        }
    }


    public void close() {
        EventBus.getDefault().unregister(this);
    }
    // Server fetch functions

    public RecyclerView.OnScrollListener getOnScrollListenerForServerFetching() {
        return new RecyclerView.OnScrollListener() {

            private int endReachedThreshold = 5;
            // Each listener returned has its own previousLast, overwritten with the last visible
            // position on every scroll.
            private int previousLast = -endReachedThreshold - 1;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                llm.getItemCount();
                llm.findFirstVisibleItemPosition();
                int lastPosition = llm.findLastVisibleItemPosition();

                AssignmentsHelper.get((recyclerView.getContext().getApplicationContext())).isFetchingFromServer();
                previousLast = lastPosition;
            }
        };
    }

    // On Click

    public void presentSearchMenu() {
        // searchMenuFragment is set only in setUpSearchMenu, so this needs init to have run first
        // or it throws NullPointerException.
        searchMenuFragment.showSelf();
    }



    public void swipeRefreshed(Context context) {
        // Uses the given context, not the field.
        AssignmentsHelper.get(context).fetchAssignmentsFromServer();
    }

    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while an editor is accepting text, using the window token of the
        // activity's focused view.
        if(imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(this.assignmentsFragment.getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

}
