/*
 * Shows one loaded library as a list under a title bar, and lets the user leave it or pass it on
 * for review. On view creation it binds views, attaches itself to the shared presenter, draws the
 * title and sets the list adapter from the bean holder. Between onStart and onStop it stays
 * attached and registered on the EventBus, where item-updated events refresh single rows. Back and
 * the home button both unload the current library through the loader.
 */
package com.bravotro.stringbean.screens.library;

import android.os.Bundle;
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

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.issue.SRReviewAssigningFragment;
import com.bravotro.stringbean.screens.library.recycler.StringBeanLibraryRecAdapter;
import com.bravotro.stringbean.utils.SbLoader;
import com.bravotro.stringbean.views.RecyclerViewWithLine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class LibraryScreenFragment extends StringBeanGeneralFragment {

    public static final String TAG = "SB.LibraryScreenFrg";

    @BindView(R.id.recycler_view)
    RecyclerViewWithLine recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.secondary_title_text_view)
    TextView secondaryTitle;

    private LibraryPresenter libraryPresenter;

    public static LibraryScreenFragment newInstance() {
        return new LibraryScreenFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library_screen, container, false);

        ButterKnife.bind(this, view);

        // Passes a resolved colour int, not a resource id, to the list's line paint.
        recyclerView.setPaint(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        // Passes the application context because the singleton presenter keeps the first context
        // it receives for good.
        libraryPresenter = LibraryPresenter.getInstance(getContext().getApplicationContext());
        // Must come before initFragmentView, which calls back into this fragment's showTitle.
        libraryPresenter.attachLibraryFragment(this);
        libraryPresenter.initFragmentView(view);

        // Redraws the same title bar that initFragmentView just set, this time through the
        // two-argument left-arrow setup.
        initTitle(view);

        // Needs libraryPresenter set above, and builds the adapter from the holder's current bean
        // list.
        loadLibraryFromHolder();

        LinearLayoutManager layoutManager =
            new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        return view;
    }

    public void loadLibraryFromHolder() {
        StringBeanLibraryRecAdapter recAdapter =
            new StringBeanLibraryRecAdapter(getContext().getApplicationContext(),
                libraryPresenter.getStringbeanBeans());
        // Each call installs a new adapter, so the list shows the holder's beans as they are at
        // that moment.
        recyclerView.setAdapter(recAdapter);
        Timber.d("Morgan: going into the bean view");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-attaches because onStop detaches, so presenter calls after a restart reach this
        // fragment again.
        libraryPresenter.attachLibraryFragment(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Undoes onStart in reverse order.
        EventBus.getDefault().unregister(this);
        libraryPresenter.detachLibraryFragment();
        super.onStop();
    }

    @Override
    public int getMenuResource() {
        // if it is the top level view then show the "ISSUE TO" option
        if (libraryPresenter.isTopLevel()) {
            return R.menu.issue_to_menu;
        }
        // Nested libraries return 0 in place of a menu resource id.
        return 0;
    }

    @Override
    public String getBackstackMessage() {
        return TAG;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            unloadSb();

        } else if (item.getItemId() == R.id.issue_to) {
            SRReviewAssigningFragment srFragment = SRReviewAssigningFragment.newInstance();

            Bundle bundle = new Bundle();
            // Passes the current library id under the key "LIBID".
            bundle.putString("LIBID", libraryPresenter.getStringbeanId());
            srFragment.setArguments(bundle);

            // Replaces the whole container with the review screen tagged "REVIEW", and pushes onto
            // the back stack under this fragment's TAG.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, srFragment ,"REVIEW")
                         .setReorderingAllowed(true)
                         .addToBackStack(getBackstackMessage()).commit();

            // Runs the transaction at once, so the options menu rebuilt on the next line comes
            // from the review screen.
            getActivity().getSupportFragmentManager().executePendingTransactions();
            getActivity().invalidateOptionsMenu();

        }
        // Both handled items still fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemUpdated(LibraryUpdatedRecyclerItemEvent itemUpdated) {
        recyclerView.getAdapter().notifyItemChanged(itemUpdated.getPosition());
    }

    private void initTitle(View view) {
        SbLoader sbLoader = SbLoader.getInstance(getContext().getApplicationContext());

        // A top-level library gets an empty left-arrow label, and a nested one shows the enclosing
        // library's title.
        setUpActionBarLeftArrow(toolbar, sbLoader.isCurrentATopLevelSb() ? "" :
                                sbLoader.getEnclosingSbTitle());

        if (sbLoader.isCurrentATopLevelSb()) {
            view.findViewById(R.id.sub_sb_indicator).setVisibility(View.GONE);
            view.findViewById(R.id.sub_title)
                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            view.findViewById(R.id.sub_sb_indicator).setVisibility(View.VISIBLE);
            view.findViewById(R.id.sub_title)
                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSecondary));
        }

        TextView title = (TextView) view.findViewById(R.id.secondary_title_text_view);
        title.setText(libraryPresenter.getTitle());
    }

    /**
     * subSbIndicatorVisibility takes a View visibility constant and highlightColor takes a colour
     * resource id, not a resolved colour.
     */
    public void showTitle(View view, int subSbIndicatorVisibility, int highlightColor, String titleText,
                          String subtitle) {
        setUpActionBarLeftArrow(toolbar, subtitle, false);

        view.findViewById(R.id.sub_sb_indicator).setVisibility(subSbIndicatorVisibility);
        view.findViewById(R.id.sub_title)
            .setBackgroundColor(ContextCompat.getColor(getContext(), highlightColor));

        TextView title = (TextView) view.findViewById(R.id.secondary_title_text_view);
        title.setText(titleText);
    }

    public void initFromHolder() {
        // Uses getView(), so this only works after onCreateView has returned the view.
        libraryPresenter.initFragmentView(getView());
    }

    private void unloadSb() {
        SbLoader sbLoader = SbLoader.getInstance(getContext().getApplicationContext());
        // Hands this fragment's manager to the loader, which leaves the current library.
        sbLoader.unloadCurrentLibSb(getFragmentManager());
    }

    @Override
    public boolean onBackPressed() {
        unloadSb();
        // Returns true to mark the back press as handled here.
        return true;
    }

}
