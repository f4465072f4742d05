/*
 * Loads incident records for the incident log from the backend page by page, stores them in the
 * local database and serves them back to the screen, through one shared instance. A fetch sends a
 * paged request on an io thread and handles the reply on the main thread in processResponse, which
 * upserts the finished items and then either requests the next page or resets paging and posts an
 * IncidentsUpdatedEvent with the number of new rows. The fetchingFromServer flag,
 * lastPageRequested and pagesNum are shared by the plain and the filtered request paths. A
 * non-empty search text switches fetches and local queries to filtered mode until resetFilter
 * clears it.
 */
package com.bravotro.stringbean.screens.incidentlog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.IncidentStringBeanTableHandler;
import com.bravotro.stringbean.db.models.IncidentStringBean;
import com.bravotro.stringbean.events.IncidentsUpdatedEvent;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.libraries.GetObservationOrSBRequest;
import com.bravotro.stringbean.network.domain.libraries.MyLibraryItem;
import com.bravotro.stringbean.network.domain.libraries.ServerSB;
import com.bravotro.stringbean.network.requests.GetFilteredIncidentsRequest;
import com.bravotro.stringbean.screens.incidentlog.filters.FilterIncidentsMenuContracts;
import com.bravotro.stringbean.screens.incidentlog.filters.FilterIncidentsMenuFragment;
import com.bravotro.stringbean.utils.Prefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class IncidentLogPresenter {
    private static final String TAG = "StringBean.ILP";
    private static final String READ = "read";
    /**
     * Row count that shouldContinuePagination uses as the floor for a well-filled local database.
     */
    private static final int MINIMAL_ITEMS_FOR_PAGINATION = 10;
    /**
     * Marks that no search is active; a real filter id is a millisecond timestamp.
     */
    private static final long NO_FILTER_FILTER_ID = -1L;
    /**
     * Created on the first getInstance call; the context passed then is kept for every later call.
     */
    private static IncidentLogPresenter instance;
    Context context;

    private FilterIncidentsMenuContracts.Fragment searchMenuFragment;
    /**
     * Search text; null when no filter is active.
     */
    private String constraintText;
    private long filterId = NO_FILTER_FILTER_ID;
    /**
     * Guards against overlapping fetches; cleared before each follow-up page and on error.
     */
    private boolean fetchingFromServer = false;
    private int pagesNum = 1;
    /**
     * Sum of newly inserted rows over all pages of one fetch run, reported once at its end.
     */
    private int newIncidentsFetchedNum = 0;
    private IncidentLogPresenter(Context context) {
        this.context = context;
        // Sets lastPageRequested to -1 and pagesNum to 1 so the first request asks for page 0.
        resetPaginationParams();
    }
    public static IncidentLogPresenter getInstance(Context context) {
        if (instance == null) {
            instance = new IncidentLogPresenter(context);
        }
        return instance;
    }

    /**
     * The method fetches the user's incidents from the backend, treating the fetch as published.
     */
    public void fetchIncidentsFromServer() {
        fetchIncidentsFromServer(true);
    }

    /**
     * Zero-based index of the last page asked for; -1 before any request of a run.
     */
    private int lastPageRequested;

    /**
     * The method fetches the user's incidents from the backend.
     */
    public void fetchIncidentsFromServer(boolean published) {
        // A call while a fetch is still running is ignored, not queued.
        if (fetchingFromServer) {
            return;
        }
        fetchingFromServer = true;
        if (filterId == NO_FILTER_FILTER_ID) {
            // The page index advances only while pages remain: with pagesNum 3 the requests go 0,
            // 1, 2, and a further call at that point reuses 2. A non-successful status becomes an
            // error through map, so handleServerError runs instead of processResponse; the bearer
            // token comes from the stored user_token preference.
            NetworkClient.client(context).myLibraries(
                    new GetObservationOrSBRequest.Builder()
                            .withGetType("my_incidents")
                            .withPageNum(
                                    String.valueOf(lastPageRequested < pagesNum - 1 ? ++lastPageRequested : lastPageRequested))
                            .build(),
                    NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                    .subscribe(serverSB -> processResponse(serverSB, published),
                            throwable -> handleServerError(published, throwable));
        } else {
            // With an active filter the search endpoint is used instead; every page keeps the
            // filterId the search set.
            fetchFilteredIncidentsFromServer(published);
        }
    }

    private void processResponse(ServerSB serverSB, boolean published) {
        // On the first page a reply without a numeric page count means a single page; later pages
        // keep the count they had.
        if (serverSB.getTotalPages() != null && StringUtils.isNumeric(serverSB.getTotalPages()))
            pagesNum = Integer.valueOf(serverSB.getTotalPages());
        else if (lastPageRequested == 0)
            pagesNum = 1;
        IncidentStringBeanTableHandler tableHandler = IncidentStringBeanTableHandler.get();
        List<IncidentStringBean> converted = new ArrayList<>();
        // Items whose isFinal is not true are skipped, neither stored nor counted.
        for (MyLibraryItem dto : serverSB.getMyIncidentItems()) {
            if (!NetworkUtils.convertServerBooleanStringToBoolean(dto.getIsFinal()))
                continue;
            long createdServerDate = 0;
            long publishedServerDate = 0;
            // A parse failure leaves the dates not yet parsed at 0, and the item is still kept.
            try {
                createdServerDate = NetworkUtils.convertServerDateToMillisOrDefaultOrThrow(dto.getCreatedDate(), 0);
                publishedServerDate = NetworkUtils.convertServerDateToMillisOrDefaultOrThrow(dto.getPublishedDate(), 0);
            } catch (ParseException e) {
                Log.d(TAG, "onNext: problem parsing the created_date or published_date field");
            }
            IncidentStringBean.Builder builder = new IncidentStringBean.Builder()
                    .withTitle(dto.getTitle())
                    .withDetails(dto.getDescription())
                    .withInfo("")
                    .withMainLongitude(0d)
                    .withMainLatitude(0d)
                    .withPublishDate(publishedServerDate)
                    .withPublishRecipients("")
                    .withDateCreated(createdServerDate)
                    .withChildBeans("")
                    .withRead(false)
                    .withAddress(dto.getAddress())
                    .withLibId(dto.getLibraryId())
                    .withRead(Objects.equals(dto.getRead(), READ))
                    .withUploaded(true)
                    .withPublished(true);
            // A rating that is not a short is stored as not available.
            try {
                if (dto.getHazardRating() != null) builder.withHazardRating(Short.valueOf(dto.getHazardRating()));
                else builder.withHazardRating(IncidentLogAdapter.HAZARD_LEVEL_NA);
            } catch (NumberFormatException e) {
                builder.withHazardRating(IncidentLogAdapter.HAZARD_LEVEL_NA);
            }

            builder.withUploaderId(dto.getFrom_user_id());

            converted.add(builder.build());
        }
        int newItemsInsertedNum = 0;
        for (IncidentStringBean incidentStringBean : converted) {
            // Matched by library id: a new row is inserted and counted, while an existing row only
            // gets its filter id, uploader, read state and address refreshed, so its title,
            // details, dates and hazard rating stay as first stored.
            IncidentStringBean inner = tableHandler.getByLibraryId(incidentStringBean.getLibId(), true);
            if (inner == null) {
                // Stamping the current filterId lets getIncidents find the rows touched by the
                // active search.
                incidentStringBean.setFilterId(filterId);
                tableHandler.insert(incidentStringBean);
                newItemsInsertedNum++;
            } else {
                inner.setFilterId(filterId);
                inner.setUploaderId(incidentStringBean.getUploaderId());
                inner.setRead(incidentStringBean.isRead());
                inner.setAddress(incidentStringBean.getAddress());
                tableHandler.update(inner);
            }
        }
        // This repeats the numeric check done at the top; a non-numeric page count keeps pagesNum.
        pagesNum = serverSB.getTotalPages() != null && StringUtils.isNumeric(serverSB.getTotalPages()) ? Integer.valueOf(serverSB.getTotalPages()) : pagesNum;

        boolean shouldContinuePagination = shouldContinuePagination(published, converted.size(), newItemsInsertedNum, tableHandler);
        // Cleared before the follow-up call, whose guard would otherwise return at once.
        fetchingFromServer = false;
        newIncidentsFetchedNum += newItemsInsertedNum;
        if (shouldContinuePagination) {
            fetchIncidentsFromServer(published);
        } else {
            // Resetting makes the next run start again from page 0; the counter is zeroed after
            // the event so each run reports only its own inserts.
            resetPaginationParams();
            EventBus.getDefault().post(new IncidentsUpdatedEvent(newIncidentsFetchedNum, published));
            newIncidentsFetchedNum = 0;
        }
    }

    /**
     * Continues only while a later page exists and one case holds: published with every item of
     * this page new and at least convertedSize plus 10 rows stored, published with fewer than 10
     * rows stored, or unpublished with no new rows. For example, a published page of 10 items, all
     * new, with 25 rows stored gives 25 >= 20, so with pagesNum 3 and page 0 just fetched the next
     * page is requested.
     */
    private boolean shouldContinuePagination(boolean published, int convertedSize, int newItemsInsertedNum, IncidentStringBeanTableHandler tableHandler) {
        boolean noNewItemsRecivedFromServer = newItemsInsertedNum <= 0;
        boolean insertedNewItemsNotEnoughForPagination = newItemsInsertedNum < convertedSize;
        int itemsInDBNum = tableHandler.getAll().size();
        boolean iconsiderAllIncidentsVisible = itemsInDBNum >= convertedSize + MINIMAL_ITEMS_FOR_PAGINATION;
        boolean shouldAdminister = published && !insertedNewItemsNotEnoughForPagination && iconsiderAllIncidentsVisible ||
                published && itemsInDBNum < MINIMAL_ITEMS_FOR_PAGINATION || // case when local db doesn't have enough entries
                !published && noNewItemsRecivedFromServer;

        return shouldAdminister && lastPageRequested < pagesNum - 1;
    }

    private void resetPaginationParams() {
        lastPageRequested = -1;
        pagesNum = 1;
    }

    /**
     * The method gets the incidents from the local db.
     *
     * @param published if true - fetch the published observations. Otherwise - fetch unpublished
     * @return a {@link List<IncidentStringBean>} of the matching incidents in the DB.
     */
    public List<IncidentStringBean> getIncidents(boolean published) {
        IncidentStringBeanTableHandler tableHandler = IncidentStringBeanTableHandler.get();
        // Without a filter rows are chosen by published state; a published query under a filter
        // uses the stamped filter id, and an unpublished one uses the search text.
        if (filterId == NO_FILTER_FILTER_ID) return tableHandler.getByPublished(published, false);
        else if (published) return tableHandler.getByPublishedAndFilterId(published, filterId, false);
        return tableHandler.getUnpublishedByFilter(constraintText, false);
    }

    public void setUpSearchMenu(IncidentLogTabViewerFragment fragment) {
        FilterIncidentsMenuFragment menuFragment = new FilterIncidentsMenuFragment();
        searchMenuFragment = menuFragment;
        fragment.getChildFragmentManager().beginTransaction()
                .replace(R.id.search_menu_container,
                        menuFragment)
                .commit();
        // Runs the commit at once so the menu fragment is attached before presentSearchMenu can
        // call showSelf on it.
        fragment.getChildFragmentManager().executePendingTransactions();
    }

    public void presentSearchMenu() {
        // Does nothing until setUpSearchMenu has run.
        if (searchMenuFragment != null) searchMenuFragment.showSelf();
    }

    public void setFilterConstraintText(final String constraintText) {
        // Null becomes empty text, which then resets the filter and leaves constraintText null
        // again.
        this.constraintText = constraintText == null ? "" : constraintText;
        setFilterIfConstraintsExist();
    }

    private void setFilterIfConstraintsExist() {
        if (constraintText == null || constraintText.equals("")) {
            resetFilter();
        } else {
            // Each new search text gets a fresh id from the current time in milliseconds, so rows
            // stamped by an earlier search do not match it.
            filterId = new Date().getTime();
        }
    }

    public void resetFilter() {
        constraintText = null;
        filterId = NO_FILTER_FILTER_ID;
    }

    /**
     * Shares the paging counters and reply handling with the plain fetch; the search text goes out
     * as the request's search string.
     */
    public void fetchFilteredIncidentsFromServer(boolean published) {
        NetworkClient.client(context).getFilteredIncidents(
                new GetFilteredIncidentsRequest.Builder()
                        .withSearchString(constraintText)
                        .withPageNum(
                                String.valueOf(lastPageRequested < pagesNum - 1 ? ++lastPageRequested : lastPageRequested))
                        .build(),
                NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(serverSB -> processResponse(serverSB, published),
                        throwable -> handleServerError(published, throwable));

    }

    private void handleServerError(boolean published, Throwable throwable) {
        Log.e(TAG, "fetchIncidentsFromServer: error while fetching from server", throwable);
        fetchingFromServer = false;
        resetPaginationParams();
        // Paging is reset so the next fetch starts over at page 0; when processError returns false
        // an update event with zero new incidents is posted.
        if(!NetworkUtils.processError(context, throwable))
            EventBus.getDefault().post(new IncidentsUpdatedEvent(0, true));
    }

    public RecyclerView.OnScrollListener getOnScrollListenerForServerFetching(IncidentLogContracts.IncidentLogFragmentContract fragment) {
        // Fetches fire only when the visible range crosses into a threshold zone, not on every
        // scroll event inside it.
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {//should we fetch more info from the server when the user reaches the top/bottom of the scrolling view?
            private int startReachedThreshold = 5; //by how many items from the top of the adapter we should start the fetching
            private int endReachedThreshold = 5; //by how many items from the bottom of the adapter should we start the fetching
            private int previousFirst = 0;
            // Starting at -6 makes the first scroll event count as a crossing when the end is
            // already shown: with 3 items the end zone starts at -2, and last position 2 >= -2
            // while -6 < -2.
            private int previousLast = -endReachedThreshold - 1; //in order to initialize the value properly

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The RecyclerView must use a LinearLayoutManager, or this cast throws.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = lm.getItemCount();
                int currentFirst = lm.findFirstVisibleItemPosition();
                int currentLast = lm.findLastVisibleItemPosition();
                if (!fetchingFromServer) {
                    // Scrolling up into the top five rows runs the fetch with published true;
                    // scrolling down into the last five runs it with false. Both start the loading
                    // animation, which this listener never stops.
                    if (currentFirst <= startReachedThreshold && previousFirst > startReachedThreshold) {
                        fetchIncidentsFromServer();
                        fragment.startLoadingAnimation();
                        Log.d(TAG, "recycler's start called");
                    } else if (currentLast >= totalItemCount - endReachedThreshold && previousLast < totalItemCount - endReachedThreshold) {
                        fetchIncidentsFromServer(false);
                        fragment.startLoadingAnimation();
                        Log.d(TAG, "recycler's end called");
                    }
                }
                // Positions are saved even while a fetch runs, so a crossing made during a fetch
                // is not replayed later.
                previousFirst = currentFirst;
                previousLast = currentLast;
            }
        };
        return onScrollListener;
    }
}
