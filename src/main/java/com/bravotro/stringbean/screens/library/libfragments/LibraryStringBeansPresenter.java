/*
 * Drives one of three library lists, chosen by libType ("mylib", "canned" or "spon"). init binds a
 * RecyclerView to an adapter filled from locally stored library items. It then pages through the
 * matching server endpoint twenty rows at a time, storing each page's new items and posting a
 * LibraryUpdatedEvent after each insert. Every registered presenter reacts to that event by
 * reloading its own list from local data, so the screen refreshes page by page as the download
 * proceeds. The paging counters are shared state reset by the no-argument fetch; init must run
 * before any event arrives or the search menu is shown, and close undoes its EventBus
 * registration.
 */
package com.bravotro.stringbean.screens.library.libfragments;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.bravotro.lib.db.realm.exceptions.RealmObjectConversionException;
import com.bravotro.stringbean.AssignmentsHelper;
import com.bravotro.stringbean.LibraryHelper;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.LibraryStringBeanTableHandler;
import com.bravotro.stringbean.db.models.LibraryStringBean;
import com.bravotro.stringbean.events.LibraryUpdatedEvent;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.requests.GetSBLibraryRequest;
import com.bravotro.stringbean.network.response.GetCannedSBLibraryResponse;
import com.bravotro.stringbean.network.response.GetSBLibraryResponse;
import com.bravotro.stringbean.network.response.GetSponsorLibraryResponse;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.library.StringBeansLibraryFragment;
import com.bravotro.stringbean.screens.library.libfragments.filters.FilterLibraryMenuContracts;
import com.bravotro.stringbean.screens.library.libfragments.filters.FilterLibraryMenuFragment;
import com.bravotro.stringbean.screens.library.libfragments.filters.ShowLibrarySearchMenuEvent;
import com.bravotro.stringbean.screens.library.recycler.viewholders.StringBeansLibAdapter;
import com.bravotro.stringbean.screens.library.recycler.viewholders.StringBeansMyLibAdapter;
import com.bravotro.stringbean.screens.library.recycler.viewholders.StringBeansSponsorLibAdapter;
import com.bravotro.stringbean.utils.Prefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LibraryStringBeansPresenter {

    /**
     * Set by init and used by every response and error path to clear the pull-to-refresh spinner.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayoutManager layoutManager;

    /**
     * Only the adapter and fragment matching libType are ever set; the others stay null, and every
     * switch below touches only the matching pair.
     */
    private StringBeansMyLibAdapter myLibAdapter;
    private StringBeansLibAdapter cannedLibAdapter;
    private StringBeansSponsorLibAdapter sponsorLibAdapter;
    private StringBeansMyLibFragment myLibSBFragment;
    private StringBeansLibFragment cannedSBFragment;
    private StringBeansSponsorLibFragment sponsorLibFragment;

    /**
     * With a value other than the three handled ones, every switch is a no-op, so no adapter is
     * set and nothing is fetched.
     */
    private String libType;

    public Context context;

    // Filtering-related things
    private FilterLibraryMenuContracts.Fragment searchMenuFragment;
    /**
     * Sentinel meaning no filter; only while filterId equals it does fetchLibraryFromServer make
     * requests.
     */
    private final long NO_FILTER_ID = -1l;
    private long filterId = NO_FILTER_ID;
    // End of filtering-related things


    private static final String TAG = "SB.AssignmentsPresenter";
    /**
     * Zero-based index of the next page to request, which also counts the responses handled since
     * the last reset.
     */
    private int pagesNum = 0;
    private int lastPageRequested;
    private int itemCounts;
    private int totalRows;
    /**
     * Taken from the latest response with a numeric page count and not cleared by a reset, so it
     * starts at 0 and otherwise keeps the previous run's value until a new count arrives.
     */
    private int totalPages;

    private StringBeansLibraryFragment parentFragment;

    public LibraryStringBeansPresenter(Context context, StringBeanGeneralFragment fragment, String libType) {
        this.context = context;
        this.libType = libType;
        Log.e("kim222", "" + fragment.getParentFragment());
        // The fragment must be nested in a StringBeansLibraryFragment: another parent type fails
        // this cast, and a missing parent leaves null here, which setUpSearchMenu later
        // dereferences.
        parentFragment = (StringBeansLibraryFragment) fragment.getParentFragment();
        switch (libType) {
            case "mylib":
                myLibSBFragment = (StringBeansMyLibFragment) fragment;
                break;
            case StringBeansLibFragment.LIBTYPE:
                cannedSBFragment = (StringBeansLibFragment) fragment;
                break;
            case "spon":
                sponsorLibFragment = (StringBeansSponsorLibFragment) fragment;
                break;
        }

    }

    /**
     * Registers for events, attaches the list and starts the first full fetch; pair each call with
     * close, since registering the same presenter twice makes EventBus throw.
     */
    public void init(RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        EventBus.getDefault().register(this);
        this.swipeRefreshLayout = swipeRefreshLayout;
        layoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(layoutManager);

        // Starting the fetch before the adapter exists works when init runs on the main thread, as
        // it does from onCreateView: results are delivered through the main thread, so no response
        // handler runs until this method returns.
        fetchLibraryFromServer();
        switch (this.libType) {
            case "mylib":
                // The adapter starts with whatever is already stored locally, so cached items show
                // before the server answers.
                myLibAdapter = new StringBeansMyLibAdapter(context, getLibraryToShow());
                recyclerView.setAdapter(myLibAdapter);
                break;
            case StringBeansLibFragment.LIBTYPE:
                cannedLibAdapter = new StringBeansLibAdapter(context, getLibraryToShow());
                recyclerView.setAdapter(cannedLibAdapter);
                break;
            case "spon":
                sponsorLibAdapter = new StringBeansSponsorLibAdapter(context, getLibraryToShow());
                recyclerView.setAdapter(sponsorLibAdapter);
                break;
        }

        setUpSearchMenu();
    }
    /**
     * Replaces whatever fragment the parent's search menu container holds and keeps a handle to it
     * for presentSearchMenu.
     */
    private void setUpSearchMenu() {
        FilterLibraryMenuFragment fragment = new FilterLibraryMenuFragment();
        searchMenuFragment = fragment;
        parentFragment.getChildFragmentManager().beginTransaction()
                .replace(R.id.search_menu_container, fragment)
                .commit();
    }
    /**
     * Reads local storage through LibraryHelper, not the server, so it reflects only what has been
     * inserted so far.
     */
    public List<LibraryStringBean> getLibraryToShow() {
        return LibraryHelper.get(context.getApplicationContext()).getFilteredLibrary(libType);
    }

    /**
     * Receives every LibraryUpdatedEvent, including those caused by other library types, and
     * reloads only this presenter's list; the posts come from main-thread code, so the adapter is
     * updated on the main thread.
     */
    @Subscribe
    public void newLibrariesToShow(LibraryUpdatedEvent libraryUpdatedEvent) {
        // Read before the list is replaced so the top check uses where the user was; on an empty
        // list it returns -1 (RecyclerView.NO_POSITION), which also passes the <= 1 test.
        final int currentTop = layoutManager.findFirstVisibleItemPosition();


        // These compare contents, so any libType equal to one of these values matches.
        if ("mylib".equals(libType)) {
            myLibAdapter.setItems(getLibraryToShow());
            myLibAdapter.notifyDataSetChanged();

            // Only a fetch starting at page zero posts true; follow-up pages post false, so the
            // list stays where the user scrolled.
            if (libraryUpdatedEvent.isFetchedFromTop()) {
                // Only jump back to the top if we're within the first 2 items.
                if (currentTop <= 1) {
                    myLibSBFragment.recyclerView.scrollToPosition(0);
                }
            }
        } else if (StringBeansLibFragment.LIBTYPE.equals(libType)) {
            cannedLibAdapter.setItems(getLibraryToShow());
            cannedLibAdapter.notifyDataSetChanged();

            if (libraryUpdatedEvent.isFetchedFromTop()) {
                // Only jump back to the top if we're within the first 2 items.
                if (currentTop <= 1) {
                    cannedSBFragment.recyclerView.scrollToPosition(0);
                }
            }
        } else if ("spon".equals(libType)) {
            sponsorLibAdapter.setItems(getLibraryToShow());
            sponsorLibAdapter.notifyDataSetChanged();

            if (libraryUpdatedEvent.isFetchedFromTop()) {
                // Only jump back to the top if we're within the first 2 items.
                if (currentTop <= 1) {
                    sponsorLibFragment.recyclerView.scrollToPosition(0);
                }
            }
        }

    }

    /**
     * Full reload: resets the paging counters so the next request asks for page 0 and is marked as
     * fetched from the top.
     */
    public void fetchLibraryFromServer()
    {
        lastPageRequested = -1;
        pagesNum = 0;
        itemCounts = 0;

        fetchLibraryFromServer(true);
    }

    /**
     * Requests page pagesNum for libType; while a filter id is set, no request is made at all.
     */
    public void fetchLibraryFromServer(boolean fetchedFromTop) {
        if (filterId == NO_FILTER_ID) {
            switch (libType) {
                case "mylib":
                    // The progress bar stays up for the whole chain of page requests and is hidden
                    // when the last page, an empty page or an error arrives.
                    myLibSBFragment.startLoadingAnimation();
                    // The call runs on the io scheduler and results are observed on the main
                    // thread, where the handlers touch views; the map step either passes the
                    // response on or throws, and a throw goes to the error handler.
                    NetworkClient.client(context).
                            getStringBeanLibrary(
                                    new GetSBLibraryRequest().
                                            withGetType("my_sb_library").
                                            withRowsPerPage("20").
                                            withPageNum(String.valueOf(pagesNum)),
                                    NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get())
                            ).
                            subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).
                            map(NetworkUtils::passSuccessfulStatusResponseOrThrow).
                            subscribe(response -> processServerResponse(response, fetchedFromTop),
                                    e -> {
                                        // On failure the progress bar and spinner are both cleared
                                        // and pagesNum is not advanced, so the chain stops here.
                                        NetworkUtils.processError(context, e);
                                        handleNoAssignmentsFromServer(fetchedFromTop);
                                        swipeRefreshLayout.setRefreshing(false);
                                    },
                                    () -> {
                                        swipeRefreshLayout.setRefreshing(false);
                                    });
                    break;
                case StringBeansLibFragment.LIBTYPE:
                    // Same flow as the mylib case, against the canned endpoint and response type.
                    cannedSBFragment.startLoadingAnimation();
                    NetworkClient.client(context).
                            getCannedStringBeanLibrary(
                                    new GetSBLibraryRequest().
                                            withGetType("my_canned_sb_library").
                                            withRowsPerPage("20").
                                            withPageNum(String.valueOf(pagesNum)),
                                    NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get())
                            ).
                            subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).
                            map(NetworkUtils::passSuccessfulStatusResponseOrThrow).
                            subscribe(response -> processCannedServerResponse(response, fetchedFromTop),
                                    e -> {
                                        NetworkUtils.processError(context, e);
                                        handleNoAssignmentsFromServer(fetchedFromTop);
                                        swipeRefreshLayout.setRefreshing(false);
                                    },
                                    () -> {
                                        swipeRefreshLayout.setRefreshing(false);
                                    });
                    break;
                case "spon":
                    // Same flow again, against the sponsored endpoint and response type.
                    sponsorLibFragment.startLoadingAnimation();
                    NetworkClient.client(context).
                            getSponsorStringBeanLibrary(
                                    new GetSBLibraryRequest().
                                            withGetType("my_sponsored_sb_library").
                                            withRowsPerPage("20").
                                            withPageNum(String.valueOf(pagesNum)),
                                    NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get())
                            ).
                            subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).
                            map(NetworkUtils::passSuccessfulStatusResponseOrThrow).
                            subscribe(response -> processSponsorServerResponse(response, fetchedFromTop),
                                    e -> {
                                        NetworkUtils.processError(context, e);
                                        handleNoAssignmentsFromServer(fetchedFromTop);
                                        swipeRefreshLayout.setRefreshing(false);
                                    },
                                    () -> {
                                        swipeRefreshLayout.setRefreshing(false);
                                    });
                    break;
            }
        }
    }
    /**
     * A response carrying a numeric total page count updates totalPages; either way the counter
     * advances by one per response. With totalPages 3 the
     * requests go 0, 1, 2 and stop once pagesNum reaches 3.
     */
    private void processServerResponse(GetSBLibraryResponse response, boolean fetchedFromTop) {

        if (response.getTotalPages()!=null && StringUtils.isNumeric(response.getTotalPages())) {
            totalPages = Integer.valueOf(response.getTotalPages());
            pagesNum = pagesNum + 1;
            totalRows = Integer.valueOf(response.getTotal());
        } else {
            pagesNum = pagesNum + 1 ;
        }

        // A page with items is stored and announced; a missing or empty item list ends the chain
        // and hides the progress bar.
        if (response != null && response.getMySbLibraryItems() !=null && response.getMySbLibraryItems().size()!= 0) {
            // toRealm drops items already stored and items that fail to convert, so the insert may
            // be smaller than the page.
            LibraryStringBeanTableHandler.get().insert(toRealm(response.getMySbLibraryItems()));
            EventBus.getDefault().post(new LibraryUpdatedEvent(fetchedFromTop));
            //Load more data

            if (pagesNum != totalPages) {
                // Requests the next page with fetchedFromTop false; if no numeric count has ever
                // arrived, totalPages is 0 and never equals the advanced pagesNum, so paging
                // continues until a page comes back empty.
                fetchLibraryFromServer(false);
            }
            else {
                // Last page reached: hide the progress bar and the spinner.
                myLibSBFragment.stopLoadingAnimation();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        else {
            handleNoAssignmentsFromServer(fetchedFromTop);
        }
    }
    /**
     * Mirrors processServerResponse for the canned list, with the same paging rules and the canned
     * item list and fragment.
     */
    private void processCannedServerResponse(GetCannedSBLibraryResponse response, boolean fetchedFromTop) {

        if (response.getTotalPages()!=null && StringUtils.isNumeric(response.getTotalPages())) {
            totalPages = Integer.valueOf(response.getTotalPages());
            pagesNum = pagesNum + 1;
            totalRows = Integer.valueOf(response.getTotal());
        } else {
            pagesNum = pagesNum + 1 ;
        }

        Log.i("Canned", "" +response.getTotal());

        if (response != null && response.getMyCannedSbLibraryItems() !=null && response.getMyCannedSbLibraryItems().size()!= 0) {
            LibraryStringBeanTableHandler.get().insert(toRealm(response.getMyCannedSbLibraryItems()));
            EventBus.getDefault().post(new LibraryUpdatedEvent(fetchedFromTop));
            //Load more data

            if (pagesNum != totalPages) {
                fetchLibraryFromServer(false);
            }
            else {
                cannedSBFragment.stopLoadingAnimation();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        else {
            handleNoAssignmentsFromServer(fetchedFromTop);
        }
    }

    /**
     * Mirrors processServerResponse for the sponsored list.
     */
    private void processSponsorServerResponse(GetSponsorLibraryResponse response, boolean fetchedFromTop) {
        if (response.getTotalPages()!=null && StringUtils.isNumeric(response.getTotalPages())) {
            totalPages = Integer.valueOf(response.getTotalPages());
            pagesNum = pagesNum + 1;
            totalRows = Integer.valueOf(response.getTotal());
        } else {
            pagesNum = pagesNum + 1 ;
        }

        Log.i("Canned", "" +response.getTotal());

        if (response != null && response.getMySponsorLibraryItems() !=null && response.getMySponsorLibraryItems().size()!= 0) {
            LibraryStringBeanTableHandler.get().insert(toRealm(response.getMySponsorLibraryItems()));
            EventBus.getDefault().post(new LibraryUpdatedEvent(fetchedFromTop));
            //Load more data

            if (pagesNum != totalPages) {
                fetchLibraryFromServer(false);
            }
            else {
                sponsorLibFragment.stopLoadingAnimation();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        else {
            handleNoAssignmentsFromServer(fetchedFromTop);
        }
    }

    /**
     * Converts a page to storage objects, dropping any item whose library id already has a
     * top-level row, so a reload does not re-add stored entries; an item whose lookup or
     * conversion throws is skipped.
     */
    private List<LibraryStringBean> toRealm(List<GetSBLibraryResponse.MySbLibraryItem> items) {
        List<LibraryStringBean> libraryList = new ArrayList<>(items.size());

        // De-duplicate on processing
        for (GetSBLibraryResponse.MySbLibraryItem item : items) {
            try {
                LibraryStringBean potentialDuplicate =
                        LibraryStringBeanTableHandler.get().getTopLevelByLibraryId(item.getSbLibraryId(),
                                false);
                if (potentialDuplicate == null) {
                    libraryList.add(toRealm(item));
                }
            } catch (RealmObjectConversionException rocex) {
                // Ignore
            }
        }

        return libraryList;
    }


    /**
     * Builds a top-level row tagged with libType, the same value later passed to
     * getAllTopLevelByType and getFilteredLibrary; any exception, such as a created date that does
     * not match the pattern, becomes RealmObjectConversionException so the caller skips only this
     * item.
     */
    private LibraryStringBean toRealm(GetSBLibraryResponse.MySbLibraryItem item)
            throws RealmObjectConversionException {

        // Expects year-month-day hour:minute:second followed by a dot and fraction digits; text
        // not in this form makes parse throw.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS");
        try {
            LibraryStringBean realmItem = new LibraryStringBean.Builder()
                    .withIsTopLevel(true)
                    .withTitle(item.getSbLibraryTitle())
                    .withFromUserUrl(item.getCreatedUserUrl() != null ? item.getCreatedUserUrl() : null)
                    .withDescription(item.getSbLibraryDesc())
                    .withCreatedDate(dateFormat.parse(item.getCreatedDate()).getTime())

                    .withLibraryId(item.getSbLibraryId())
                    .withType(libType)
                    .build();
            // Tells the current adapter to redraw; the new row is not stored until the caller
            // inserts the whole list.
            switch (libType) {
                case "mylib":
                    myLibAdapter.notifyDataSetChanged();
                    break;
                case StringBeansLibFragment.LIBTYPE:
                    cannedLibAdapter.notifyDataSetChanged();
                    break;
                case "spon":
                    sponsorLibAdapter.notifyDataSetChanged();
                    break;
            }
            return realmItem;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RealmObjectConversionException();
        }
    }

    /**
     * Hides only the matching progress bar; the swipe spinner is cleared by the callers that need
     * it.
     */
    private void handleNoAssignmentsFromServer(boolean fetchedFromTop) {
        switch (libType) {
            case "mylib":
                myLibSBFragment.stopLoadingAnimation();
                break;
            case StringBeansLibFragment.LIBTYPE:
                cannedSBFragment.stopLoadingAnimation();
                break;
            case "spon":
                sponsorLibFragment.stopLoadingAnimation();
                break;
        }

    }

    /**
     * Returns every stored top-level item of this libType when no filter is active.
     */
    private List<LibraryStringBean> getFilteredLibraryStringBeans() {
        if (filterId == NO_FILTER_ID) {
            return LibraryStringBeanTableHandler.get().getAllTopLevelByType(this.libType);
        } else {

            return null;
        }

    }
    public void close() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Relies on setUpSearchMenu having run, which init does; before init the handle is null.
     */
    public void presentSearchMenu() {
        searchMenuFragment.showSelf();
    }

    /**
     * Starts a full reload of this library from the server.
     */
    public void swipeRefreshed(Context context) {
        fetchLibraryFromServer();
    }

    /**
     * Every registered presenter receives this event and opens its own search menu.
     */
    @Subscribe
    public void showSearch(ShowLibrarySearchMenuEvent evt) {
        Log.e("kimagain", "showing");
        presentSearchMenu();
    }
}
