/*
 * Shows the canned library list. It hands its bound RecyclerView, progress bar and refresh layout
 * to a LibraryStringBeansPresenter created with LIBTYPE, and acts on adapter click events received
 * over EventBus. The presenter stays registered from onCreateView to onDestroyView, while this
 * fragment listens only between onResume and onPause, so item clicks are handled only while it is
 * in the foreground.
 */
package com.bravotro.stringbean.screens.library.libfragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.events.LibraryUpdatedEvent;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.issue.SRReviewAssigningFragment;
import com.bravotro.stringbean.screens.library.LibraryBeansHolder;
import com.bravotro.stringbean.screens.library.recycler.viewholders.StringBeansLibAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StringBeansLibFragment extends StringBeanGeneralFragment
        implements LibrariesContracts.LibraryFragmentContract {

    public static final String TAG = "StringBeansLibFragment";
    /**
     * Passed to the presenter, which switches on it and stamps it as the type of every row it
     * stores from the canned endpoint.
     */
    public static final String LIBTYPE = "canned";


    private StringBeansLibAdapter adapter;

    @BindView(R.id.sb_lib_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.sb_lib_progress_bar) ProgressBar progressBar;
    @BindView(R.id.swipe_canned_refresh) SwipeRefreshLayout swipeRefreshLayout;

    private LibraryStringBeansPresenter libraryPresenter;


    public static StringBeansLibFragment newInstance() {
        Bundle args = new Bundle();
        StringBeansLibFragment fragment = new StringBeansLibFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, when the fragment is already attached, because the presenter reads
        // getParentFragment in its constructor; the views it needs are supplied later through
        // init.
        libraryPresenter = new LibraryStringBeansPresenter (getContext(), this, LIBTYPE);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater,
                              @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        Log.i("Ro-", "newInstance: getting the Lib Fragment/???????      ");
        View rootView = inflater.inflate(R.layout.fragment_sb_library, container, false);
        ButterKnife.bind(this, rootView);

        // Starts hidden; presenter init below starts the first fetch, which shows the bar again.
        stopLoadingAnimation();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull triggers a full reload from page 0 and an immediate LibraryUpdatedEvent
                // marked as from the top, so every registered presenter redraws from stored data
                // before the server replies.
                libraryPresenter.fetchLibraryFromServer();

                EventBus.getDefault().post (new LibraryUpdatedEvent(true));
            }
        });
        // Must follow ButterKnife.bind, since init uses the bound recycler and refresh layout; it
        // also registers the presenter, which onDestroyView undoes.
        libraryPresenter.init(recyclerView, swipeRefreshLayout);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getContext());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the presenter before the view goes away, balancing init so a re-created view
        // can register it again without EventBus throwing.
        libraryPresenter.close();
        super.onDestroyView();
    }
    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public String getBackstackMessage() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void startLoadingAnimation() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoadingAnimation() {
        // INVISIBLE, unlike GONE, keeps the bar's space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isDrawerIconDisplayed () {return false;}

    /**
     * Opens the review screen for the clicked library item, passing its id under the key "LIBID"
     * and adding the transaction to the back stack so Back returns here.
     */
    @Subscribe
    public void getLibraryStringBean (StringBeansLibAdapter.StringBeanLibItemClicked stringBeanLibItemClicked) {
        SRReviewAssigningFragment fragment = SRReviewAssigningFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("LIBID", stringBeanLibItemClicked.getId());
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.container, fragment, "REVIEW")
                .addToBackStack(getBackstackMessage())
                .commit();

        // Runs the commit now, so the options menu rebuilt next reflects the new fragment.
        getActivity().getSupportFragmentManager().executePendingTransactions();
        getActivity().invalidateOptionsMenu();
    }

    @Subscribe
    public void displayLibraryBeans(StringBeansLibAdapter.StringBeanDetailsButtonClicked stringBeanDetailsButtonClicked) {
        // Passes the application context, which outlives this fragment, to the shared holder that
        // loads this library's beans from the database.
        LibraryBeansHolder.getInstance().loadBeansFromDB(getContext().getApplicationContext(), stringBeanDetailsButtonClicked.getId());
    }
}
