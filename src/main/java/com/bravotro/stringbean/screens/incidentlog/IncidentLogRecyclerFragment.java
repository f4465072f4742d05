/*
 * Shows one list of incident records, either published or unpublished, picked by a boolean
 * argument set at creation. When its view is built, it takes the shared presenter and loads the
 * matching incidents into an adapter. For the published list only, it also asks the presenter to
 * fetch from the server and attaches the presenter's scroll listener for later fetches. While
 * resumed it is registered on the default EventBus, so update and loading events refresh the
 * adapter and switch the loading indicator. The presenter can also reach it through the fragment
 * contract methods.
 */
package com.bravotro.stringbean.screens.incidentlog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.IncidentStringBean;
import com.bravotro.stringbean.events.IncidentsUpdatedEvent;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IncidentLogRecyclerFragment extends StringBeanGeneralFragment implements IncidentLogContracts.IncidentLogFragmentContract {

    /**
     * Bundle key that newInstance writes and onCreate reads back to restore the list kind.
     */
    private static final String KEY_PUBLISHED = "key_published";
    private static final String TAG = "SB." + IncidentLogRecyclerFragment.class.getCanonicalName();
    /**
     * Stays false when the fragment has no arguments, because onCreate reads it only from a
     * non-null bundle.
     */
    private boolean published;
    private IncidentLogAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private IncidentLogPresenter incidentLogPresenter;

    /**
     * The flag goes into the argument bundle rather than a field, so it is still there when the
     * framework recreates the fragment.
     */
    public static IncidentLogRecyclerFragment newInstance(boolean published) {
        IncidentLogRecyclerFragment tab = new IncidentLogRecyclerFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_PUBLISHED, published);
        tab.setArguments(args);
        Log.i("Ro-", "newInstance: getting the incident Fragment/???????      ");
        return tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default of true applies only when a bundle exists but lacks the key.
            published = getArguments().getBoolean(KEY_PUBLISHED, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater_, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mainView = inflater_.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this,mainView);


        incidentLogPresenter = IncidentLogPresenter.getInstance(getContext());
        // Local incidents are read before any server fetch starts, so the adapter first shows what
        // the presenter already holds. Fresh results arrive later through sendResponse or an
        // IncidentsUpdatedEvent.
        List<IncidentStringBean> incidentStringBeanList = incidentLogPresenter.getIncidents(published);
        if (published) incidentLogPresenter.fetchIncidentsFromServer();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        adapter = new IncidentLogAdapter(getContext(),incidentStringBeanList,published);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the list hides the soft keyboard. Returning false lets the
                // RecyclerView still handle scrolling and item taps.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                return false;
            }
        });

        recyclerView.setLayoutManager(linearLayoutManager);
        // The unpublished list never gets the server-fetching scroll listener, so scrolling it
        // triggers no fetch.
        if (published) recyclerView.addOnScrollListener(incidentLogPresenter.getOnScrollListenerForServerFetching(this));

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration covers only the resumed period. Events posted while paused are not
        // delivered here, since these subscriptions are not sticky.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe
    public void startLoadingAnimation(StartLoadingAnimationEvent event) {
        startLoadingAnimation();
    }

    @Override
    public void startLoadingAnimation() {
        // getView is null before the view exists or after it is destroyed; the call then does
        // nothing.
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.loading_indicator).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void sendResponse(List<IncidentStringBean> incidentStringBeanList) {
        stopLoadingAnimation();
        adapter.setItems(incidentStringBeanList);
    }

    @Override
    public String getBackstackMessage() {
        return "INCIDENT-LOG";
    }

    @Override
    public int getMenuResource() {
        return R.menu.search_menu;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return true;
    }

    @Subscribe
    public void onIncidentsUpdated(IncidentsUpdatedEvent incidentsUpdatedEvent) {
        // Reloads the whole list from the presenter rather than reading items from the event.
        adapter.setItems(incidentLogPresenter.getIncidents(published));
        adapter.notifyDataSetChanged();
        stopLoadingAnimation();
        // Example: with 5 new items at the top, a first visible position of 3 jumps the list to 0,
        // while 10 keeps the user's place. An empty list reports -1, which is at most any count,
        // so it also scrolls to 0.
        if (incidentsUpdatedEvent.isFetchedFromTop()) {
            int firstVisiblePosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if (firstVisiblePosition <= incidentsUpdatedEvent.getNewItemsCount()) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void stopLoadingAnimation() {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
        }
    }
}
