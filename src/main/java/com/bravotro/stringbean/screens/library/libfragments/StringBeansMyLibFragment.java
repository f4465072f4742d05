/*
 * Shows the "mylib" library list and reacts to taps on it. onCreate builds a
 * LibraryStringBeansPresenter, and onCreateView later hands it the bound recycler and swipe
 * layout, so onCreate must run before the view exists. Clicks and load results arrive as EventBus
 * events, and the fragment receives them only between onResume and onPause. An item click opens
 * the review screen on the back stack. A details click shows the progress bar until a
 * LibraryStringBeanLoadedEvent hides it.
 */
package com.bravotro.stringbean.screens.library.libfragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravotro.stringbean.LibraryHelper;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.events.LibraryUpdatedEvent;
import com.bravotro.stringbean.screens.assignmentlog.StartLoadingAnimationEvent;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.issue.SRReviewAssigningFragment;
import com.bravotro.stringbean.screens.library.LibraryBeansHolder;
import com.bravotro.stringbean.screens.library.recycler.viewholders.StringBeansMyLibAdapter;
import com.bravotro.stringbean.utils.eventmessages.LibraryStringBeanLoadedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StringBeansMyLibFragment extends StringBeanGeneralFragment
        implements LibrariesContracts.LibraryFragmentContract{
    private LibraryStringBeansPresenter libraryPresenter;

    /**
     * Library type given to the presenter in onCreate; the sponsor fragment passes "spon" instead.
     */
    public static final String LIBTYPE = "mylib";

    @BindView(R.id.my_lib_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.progress_bar_my_sb_lib)
    ProgressBar progressBar;

    @BindView(R.id.swipe_mylib_refresh)
    SwipeRefreshLayout swipeRefreshLayout;


    public static StringBeansMyLibFragment newInstance() {
        return new StringBeansMyLibFragment();
    }

    public StringBeansMyLibFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made once per fragment instance, while init and close run once for each
        // view this fragment creates and destroys.
        libraryPresenter = new LibraryStringBeansPresenter(getContext(), this, LIBTYPE);
        Bundle args = getArguments();
    }

    @Override
    public void onDestroyView() {
        // Paired with the init call in onCreateView, so each view lifetime gets one init and one
        // close.
        libraryPresenter.close();
        super.onDestroyView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sb_mylib, container, false);
        // Fills recyclerView, progressBar and swipeRefreshLayout from the inflated view; every use
        // of those fields below depends on it.
        ButterKnife.bind(this, view);

        // The bar starts hidden and is shown again only through startLoadingAnimation.
        stopLoadingAnimation();
        LibraryHelper.get(getContext()).resetFilter();

        // Must follow ButterKnife.bind, since it receives the bound views.
        libraryPresenter.init(recyclerView, swipeRefreshLayout);


        //refreshes the list again with server
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull-down asks the presenter to reload from the server and tells other
                // subscribers the library changed, with the event flag set to true.
                libraryPresenter.fetchLibraryFromServer();
                EventBus.getDefault().post(new LibraryUpdatedEvent(true));
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so the @Subscribe methods below run only for the visible
        // fragment. Register and unregister must stay paired, because EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Lets other screens turn on this fragment's progress bar by posting a
     * StartLoadingAnimationEvent.
     */
    @Subscribe
    public void startLoadingAnimation(final StartLoadingAnimationEvent me){
        startLoadingAnimation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_lib_search) {
            Toast.makeText(getContext(), "This will enable the search",
                    Toast.LENGTH_LONG).show();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startLoadingAnimation() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoadingAnimation() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the list does not
        // shift when the bar toggles.
        progressBar.setVisibility(ProgressBar.INVISIBLE);
    }

    @Subscribe
    public void getLibraryStringBean(StringBeansMyLibAdapter.StringBeanMyLibItemClicked myButtonClicked){



        // On an item click, the tapped item's id goes to the review fragment under the key
        // "LIBID". That fragment replaces whatever R.id.container holds, and the back stack entry
        // is named by getBackstackMessage so Back returns here.
        SRReviewAssigningFragment frag = SRReviewAssigningFragment.newInstance();

        Bundle args = new Bundle();
        args.putString("LIBID" , myButtonClicked.getId());
        frag.setArguments(args);


        getActivity().getSupportFragmentManager().beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.container, frag, "REVIEW")
                .addToBackStack(getBackstackMessage())
                .commit();
        // Runs the commit at once, so the review fragment is already attached when
        // invalidateOptionsMenu rebuilds the menu.
        getActivity().getSupportFragmentManager().executePendingTransactions();
        getActivity().invalidateOptionsMenu();
    }

    @Subscribe
    public void displayLibraryBeans(StringBeansMyLibAdapter.StringBeanDetailsButtonClicked clickedButton){
        // The bar stays visible until beansLoaded receives a LibraryStringBeanLoadedEvent; the
        // application context is passed because it is not tied to this fragment's lifetime.
        startLoadingAnimation();
        LibraryBeansHolder.getInstance().loadBeansFromDB(getContext().getApplicationContext(),
                clickedButton.getId() );
    }

    @Subscribe
    public void beansLoaded(LibraryStringBeanLoadedEvent e){
        stopLoadingAnimation();
    }

    @Override
    public int getMenuResource() {
        return R.menu.search_menu;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return true;
    }

    @Override
    public String getBackstackMessage() {
        // Name of the back stack entry added in getLibraryStringBean.
        return "MYSBLIB";
    }
}
