/*
 * Shows the assignment log: a list filled by AssignmentsPresenter, a toolbar with a drawer icon
 * and a search menu, a swipe-to-refresh that refetches from the server, and a loading indicator.
 * The presenter is created in onCreate, handed the bound list in onCreateView and closed in
 * onDestroyView. While resumed, the fragment listens on the default EventBus for requests to show
 * the loading indicator and for completed assignments, which it deletes from the local table
 * before redrawing the list.
 */
package com.bravotro.stringbean.screens.assignmentlog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravotro.stringbean.AssignmentsHelper;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.AssignmentStringBeanTableHandler;
import com.bravotro.stringbean.db.models.AssignmentStringBean;
import com.bravotro.stringbean.events.AssignmentCompleted;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssignmentsFragment extends StringBeanGeneralFragment implements AssignmentsContracts.AssignmentFragmentContract {

    public static final String TAG = "ASSIGNMENTS";

    /**
     * Created once in onCreate; if the view is rebuilt, the same presenter is used again, because
     * close unregisters it and init registers it again.
     */
    private AssignmentsPresenter assignmentsPresenter;

    @BindView(R.id.assignments_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /* Function that returns a reference to a new instance of the fragment */
    static public AssignmentsFragment newInstance(){
        return new AssignmentsFragment();
    }


    public boolean onOptionsItemSelected(MenuItem item){
        boolean returnValue = false;
        // The publish_menu_item id opens the filter menu; every other item goes to the superclass.
        if (item.getItemId() == R.id.publish_menu_item){
            assignmentsPresenter.presentSearchMenu();
            returnValue = true;
        }else{
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assignmentsPresenter = new AssignmentsPresenter(getContext(), this);

        getArguments();
    }



    @Override
    public void onDestroyView() {
        assignmentsPresenter.close();
        super.onDestroyView();
    }

    // Automatic method:
    //   This is one of the methods that get
    //   called automatically when running a fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_assignments, container, false);
        ButterKnife.bind(this, view);

        // Every new view starts from an unfiltered log, matching its new empty search bar.
        AssignmentsHelper.get(getContext()).resetFilter();
        // Runs after binding and after the filter reset, since it needs the list view and reads
        // the filtered assignments.
        assignmentsPresenter.init(recyclerView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only starts a fetch; the swipe spinner is stopped by stopLoadingAnimation once
                // the presenter receives the update event.
                assignmentsPresenter.swipeRefreshed(assignmentsPresenter.context);
            }
        });
        List<AssignmentStringBean> list = AssignmentStringBeanTableHandler.get().getAllTopLevel();
        for( AssignmentStringBean bean : list){
            Log.i("SAM SRS" , bean.getTitle()+"");
        }
        // The view starts with the indicator hidden and nested scrolling on.
        stopLoadingAnimation();
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm= (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Returning false lets the list still scroll and get taps after the keyboard is
                // hidden.
                return false;
            }
        });
        setUpActionBar();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the calls paired; events
        // posted while paused do not reach this fragment, and EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    private void setUpActionBar() {
        ((AppCompatActivity) getListener()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getListener()).getSupportActionBar();
        if (actionBar != null) {
            // Enable the Up button
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.hamburger);
            // Get rid of the title at the top.
            actionBar.setTitle(" ");
            TextView toolbar_center_txt = (TextView) toolbar.findViewById(R.id.toolbar_center_textview);
            toolbar_center_txt.setText(R.string.assignments_title);
        }


    }


    /**
     * No thread mode is set, so this runs on whichever thread posts the event.
     */
    @Subscribe
    public void startLoadingAnimation(StartLoadingAnimationEvent event) {
        startLoadingAnimation();
    }

    @Override
    public void startLoadingAnimation() {
        // Show progress indicator
        View rootView = getView();
        // getView is null before onCreateView returns and after the view is destroyed;
        // recyclerView is used without that check.
        if (rootView != null) {
            rootView.findViewById(R.id.loading_indicator).setVisibility(View.VISIBLE);
        }
        recyclerView.setNestedScrollingEnabled(false);
    }


    @Override
    public void stopLoadingAnimation() {
        // This also stops the swipe spinner, so a refresh started by a swipe ends here.
        swipeRefreshLayout.setRefreshing(false);
        View rootView = getView();
        if (rootView != null) {
            rootView.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
        }
        recyclerView.setNestedScrollingEnabled(true);
    }


    /**
     * MAIN delivery keeps the adapter update on the UI thread whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteAssignmentFromLocalDB(AssignmentCompleted event) {
        Log.i("SAM" , "DELETING STRINGBEANS: "+ event.getId());
        AssignmentStringBeanTableHandler.get().delete(event.getId());
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public String getBackstackMessage() {
        // Returns the fixed TAG as this fragment's back-stack message.
        return TAG;
    }

    @Override
    public int getMenuResource() {
        return R.menu.search_menu;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return true;
    }

}
