/*
 * Fragment for one assignment. On view creation it binds its views, takes the shared
 * AssignmentPresenter, fills the title bar and a recycler list of beans from the holder, and
 * refreshes the local hashtag table from the server. The presenter is attached in onCreateView and
 * onStart and detached in onStop, and the EventBus subscription spans onStart to onStop, so
 * item-change events arrive only while the fragment is started. The start button checks
 * connectivity, status and data quota before opening the sequential task.
 */
package com.bravotro.stringbean.screens.assignment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.HashTagTableHandler;
import com.bravotro.stringbean.db.models.HashTag;
import com.bravotro.stringbean.events.DataQuotaReachedEvent;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.requests.CheckDataQuotaRequest;
import com.bravotro.stringbean.network.requests.GetHashtagRequest;
import com.bravotro.stringbean.network.response.GetAllHashtagResponse;
import com.bravotro.stringbean.screens.assignment.recycler.StringBeanAssignmentRecAdapter;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.SbLoader;
import com.bravotro.stringbean.views.RecyclerViewWithLine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class AssignmentScreenFragment extends StringBeanGeneralFragment {
    public static final String TAG = "SB.AssignmentScreenFrg";
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.secondary_title_text_view) TextView secondaryTitle;
    @BindView(R.id.recycler_view) RecyclerViewWithLine recyclerView;
    private AssignmentPresenter assignmentPresenter;

    public static AssignmentScreenFragment newInstance(){
        AssignmentScreenFragment fragment = new AssignmentScreenFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignment_screen, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setPaint(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // The presenter is a singleton fixed to the first context it receives, so the application
        // context is passed rather than the activity.
        assignmentPresenter = AssignmentPresenter.getInstance(getContext().getApplicationContext());

        // Attach comes before initFragmentView, which draws the title by calling showTitle on the
        // attached fragment.
        assignmentPresenter.attachAssignmentFragment(this);
        assignmentPresenter.initFragmentView(view);
        loadAssignmentFromHolder();
        // Runs asynchronously, and the hashtag table is replaced only when the response arrives.
        fetchMyHashTagsFromServer();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void loadAssignmentFromHolder(){

        // Builds a fresh adapter over the holder's current bean list on every call, replacing any
        // earlier adapter. The presenter's loadAssignmentFromHolder also triggers this.
        StringBeanAssignmentRecAdapter adapter = new StringBeanAssignmentRecAdapter(getContext().getApplicationContext(), assignmentPresenter.getStringbeanBeans());
        recyclerView.setAdapter(adapter);
        Timber.d("robin loadAssignmentFromHolder");
    }

    @Override
    public void onStart() {
        super.onStart();
        assignmentPresenter.attachAssignmentFragment(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        assignmentPresenter.detachAssignmentFragment();
        super.onStop();
    }
    /**
     * Refreshes only the row at the event's position, on the main thread. The adapter must already
     * be set, and onCreateView sets it before onStart registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemUpdated(UpdatedRecyclerItemEvent event) {
        recyclerView.getAdapter().notifyItemChanged(event.getPosition());
    }



    @Override
    public String getBackstackMessage() {
        return TAG;
    }

    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    /**
     * subSbIndicatorVisibility takes a View visibility constant such as VISIBLE or GONE.
     */
    public void showTitle(View root, int subSbIndicatorVisibility,
                          @ColorRes int highlightColor,
                          String title, String enclosingSbTitle) {
        setUpActionBarLeftArrow(toolbar, enclosingSbTitle, false);

        // Views are found under the given root rather than through the bound fields, so this works
        // with the view from onCreateView before getView() can return it.
        root.findViewById(R.id.sub_sb_indicator).setVisibility(subSbIndicatorVisibility);
        root.findViewById(R.id.sub_title).setBackgroundColor(
                ContextCompat.getColor(getContext(), highlightColor));
        ((TextView)root.findViewById(R.id.secondary_title_text_view)).setText(title);
    }

    public void initFromHolder() {
        // getView() is null until onCreateView returns, so this must only be called after the view
        // exists.
        assignmentPresenter.initFragmentView(getView());
    }

    @OnClick(R.id.start_sequential_sb_fab)
    public void onStartClicked(){
        // Only the exact value "yes" takes the quota-check path, and any other value opens the
        // task directly.
        if (Prefs.getRx(getActivity().getApplicationContext()).getString("network_connection").get().equals("yes")) {
            String status = assignmentPresenter.getStatus();
            // A missing status counts as "assigned", so it goes through the quota check.
            if (status == null) {status = "assigned";}

            if(status.equals("assigned") || status.equals("accepted")) {
                // Captured before the asynchronous call so the error handler still has a context
                // if the fragment is detached by the time it runs.
                final Context appContext = getContext().getApplicationContext();
                NetworkClient.client(getContext())
                        .checkDataQuota(
                                new CheckDataQuotaRequest()
                                        .withGetType("my_account_storage_status"),
                                NetworkUtils.bearer(Prefs.getRx(getContext()).
                                        getString("user_token").get()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                        .subscribe(checkDataQuotaResponse -> {
                            // Only "not_exceed" opens the task, and any other storage status posts
                            // a DataQuotaReachedEvent with "data".
                            if (checkDataQuotaResponse.getStorageStatus().equals("not_exceed")) {
                                assignmentPresenter.openTaskFragmentForSequential();
                            } else {
                                //Error
                                EventBus.getDefault().post(new DataQuotaReachedEvent("data"));
                            }
                        }, throwable -> NetworkUtils.processError(appContext, throwable));
            } else {
                // Statuses other than assigned or accepted open the task without checking the
                // quota.
                assignmentPresenter.openTaskFragmentForSequential();
            }

        } else {
            assignmentPresenter.openTaskFragmentForSequential();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow unloads the current stringbean just as back does, and the item
        // still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            unloadSb();
        }
        return super.onOptionsItemSelected(item);
    }

    private void unloadSb() {
        SbLoader.getInstance(getContext().getApplicationContext()).unloadCurrentSb(getFragmentManager());
    }

    @Override
    public boolean onBackPressed() {
        unloadSb();
        // Returns true to report the back press as handled after unloading.
        return true;
    }

    /**
     * Requests "my_hashtags" on the io scheduler and parses the reply on the main thread.
     * Failures, including an unsuccessful status thrown by map, are only printed.
     */
    private void fetchMyHashTagsFromServer(){
        NetworkClient.client(getContext()).getAllHashtag(
                new GetHashtagRequest.Builder()
                        .withGetType("my_hashtags").build(),
                NetworkUtils.bearer(Prefs.getRx(getContext()).getString("user_token").get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(response -> parseMyHashTags(response)
                , Throwable::printStackTrace);
    }

    private void parseMyHashTags(GetAllHashtagResponse response) {
        // Clears the table first so it mirrors the server list, and an empty list leaves it empty.
        // For example, items "work", "" and null leave one unselected row, "work".
        HashTagTableHandler.get().deleteAll();
        for(GetAllHashtagResponse.myHashTagsItems item : response.getMyHashTagsItems()){
            if(item.getHashtag() != null && !item.getHashtag().isEmpty()){
                HashTag model = new HashTag();
                model.setHashtag_id(item.getHashtag_id());
                model.setTagTitle(item.getHashtag());
                model.setIsSelected(false);
                HashTagTableHandler.get().insert(model);
            }
        }
    }
}
