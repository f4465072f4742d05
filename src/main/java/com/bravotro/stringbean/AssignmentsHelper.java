/*
 * Keeps the local realm store of assignments in step with the server, as a single instance shared
 * by the app. A full fetch resets the counters. If top-level beans already exist, it first asks
 * for closed observations and deletes their local copies, then requests open assignments from the
 * newest local created date; otherwise it starts from a fixed calendar date. While a filter is
 * set, the open request is replaced by a filtered, paged request. Each page inserts new items,
 * updates or removes existing ones, tags them with the filter ID, and either requests the next
 * page or posts AssignmentsUpdatedEvent. The pagination counters, the filter fields and the
 * fetching flag are shared by every one of these callbacks, and all results are handled on the
 * main thread.
 */
package com.bravotro.stringbean;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.bravotro.lib.db.realm.exceptions.RealmObjectConversionException;
import com.bravotro.stringbean.db.AssignmentStringBeanTableHandler;
import com.bravotro.stringbean.db.models.AssignmentStringBean;
import com.bravotro.stringbean.events.AssignmentsUpdatedEvent;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.libraries.GetObservationOrSBRequest;
import com.bravotro.stringbean.network.domain.libraries.MyAssignmentsItem;
import com.bravotro.stringbean.network.domain.libraries.ServerSB;
import com.bravotro.stringbean.network.requests.GetFilteredAssignmentsRequest;
import com.bravotro.stringbean.network.response.ClosedObservations;
import com.bravotro.stringbean.screens.assignment.AssignmentBeansHolder;
import com.bravotro.stringbean.screens.assignmentlog.AssignmentsRecyclerViewAdapter;
import com.bravotro.stringbean.utils.Prefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class AssignmentsHelper {

    private static final String TAG = "SB." + AssignmentsHelper.class.getName();
    private Context context;
    /**
     * Sent as the closed indicator in every filtered request.
     */
    private static final String CLOSED_INDICATOR_NO = "n";
    /**
     * Page size for filtered requests, kept as a string because the request builder takes strings;
     * paging stops on row counts, not on this size.
     */
    private static final String ROWS_PER_PAGE = "100";
    private static final String EMPTY_STRING = "";

    /**
     * Sentinel meaning no filter; real filter IDs come from the current epoch milliseconds, so
     * they are positive.
     */
    private static final long NO_FILTER_FILTER_ID = -1;

    /**
     * Created lazily by get() and kept for the life of the process, together with the first
     * context passed in.
     */
    private static AssignmentsHelper instance;
    /**
     * Search text and status option; null or empty means that constraint is unset.
     */
    private String constraintText;
    private String constraintType;

    /**
     * Get-type values sent in the request body to choose the open or the closed listing.
     */
    private static final String GET_ALL_ASSIGNMENTS_GET_TYPE = "my_active_assignments2";
    private static final String GET_ALL_CLOSED_ASSIGNMENTS = "my_closed_observations";

    /**
     * Set to -1 by every reset, and decremented by handleServerError only while it is above -1.
     */
    private int lastPageRequested;
    /**
     * Count of responses handled since the last reset; it is also sent as the page number of
     * filtered requests, so the first filtered request asks for page 0.
     */
    private int pagesNum = 0;
    /**
     * Running total of items received in this fetch, including ones later skipped; the paging stop
     * compares it with totalRowsFromServer.
     */
    private int itemCounts = 0;
    /**
     * Overwritten only by responses whose total-pages value is numeric, so an earlier fetch's
     * total survives until such a response arrives.
     */
    private int totalPagesFromServer = 0;
    private int totalRowsFromServer = 0;
    /**
     * True from the moment a request is sent until an error, an empty page or the end of paging
     * clears it.
     */
    private boolean fetchingFromServer = false;
    private long filterId = NO_FILTER_FILTER_ID;
    /**
     * Collects every item from every page, null IDs included; only the no-argument fetch clears
     * it.
     */
    ArrayList<MyAssignmentsItem> allSRsFromServer = new ArrayList<>();

    private AssignmentsHelper(Context context) {
        EventBus.getDefault().register(this);
        this.context = context;
        resetPaginationParams();
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static AssignmentsHelper get(Context context) {
        if(instance == null) {
            instance = new AssignmentsHelper(context);
        }

        return instance;
    }

    public boolean isFetchingFromServer() {
        return fetchingFromServer;
    }

    /**
     * Fetches all assignments from server.
     * Will keep fetching until all from server have been loaded.
     * StringBeans stored in local realm DB.
     */
    public void fetchAssignmentsFromServer() {
        // Clearing pagesNum restarts filtered paging at page 0, and clearing itemCounts restarts
        // the row count that decides when paging stops.
        lastPageRequested = -1;
        pagesNum = 0;
        itemCounts = 0;
        allSRsFromServer.clear();
        // A full fetch is always a reload.
        fetchAssignmentsFromServer(true);
    }

    /**
     * Fetches assignments from server. If beans already exist in the DB, closed assignments are
     * deleted first and the newest local created date is used as the lower bound.
     * Assignments stored in local realm DB.
      * @param reload True if new request, else false, and false allows for request locking to event manage between page requests
     */
    public void fetchAssignmentsFromServer(boolean reload) {
        // The time is taken in the default time zone.
        GregorianCalendar calendar = new GregorianCalendar(2018, Calendar.FEBRUARY, 1);
        // This lower bound is used only when the local store holds no top-level beans.
        long earliestCreatedDate = calendar.getTimeInMillis();

        AssignmentStringBeanTableHandler handler = AssignmentStringBeanTableHandler.get();

        // With local data present, closed observations are removed first and the open request
        // starts from the newest created date already stored.
        if (handler.getAllTopLevel().size() > 0) {
            getClosedAndCompletedAssignments(handler.getMaxCreatedDate(), reload);
        }
        else {
            fetchAssignments(earliestCreatedDate, reload);
        }
    }

    /* Fetch & delete closed SRs (on server) which are in our DB,
       then fetch the open ones */
    private void getClosedAndCompletedAssignments(long maxCreatedDate, boolean reload) {
        // The saved user token is wrapped by NetworkUtils.bearer before each request.
        String bearerToken = NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get());

        GetObservationOrSBRequest body = new GetObservationOrSBRequest.Builder()
                .withGetType(GET_ALL_CLOSED_ASSIGNMENTS)
                .withMaxCreatedDate(String.valueOf(maxCreatedDate))
                .build();

        fetchingFromServer = true;
        // The request runs on the io scheduler; because the status check and the deletion are
        // mapped after observeOn, they run on the main thread. A failed status throws, so the
        // chain skips to handleServerError. The open fetch then reuses the same date and reload
        // flag.
        NetworkClient.client(context).getClosedAssignments(body, bearerToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .map(AssignmentsHelper::deleteClosedAssignments)
                .subscribe(
                        (ClosedObservations ob) -> fetchAssignments(maxCreatedDate, reload),
                        (Throwable t) -> handleServerError(reload, t));
    }


    private void fetchAssignments(long maxCreatedDate, boolean reload) {
        // Any filter ID other than the sentinel switches to the filtered, paged endpoint.
        if (filterId == NO_FILTER_FILTER_ID) {
            // Normal fetch
            String bearerToken = NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get());

            GetObservationOrSBRequest body = new GetObservationOrSBRequest.Builder()
                    .withGetType(GET_ALL_ASSIGNMENTS_GET_TYPE)
                    .withMaxCreatedDate(String.valueOf(maxCreatedDate))
                    .build();

            fetchingFromServer = true;
            // Same threading as the closed request: network work on io, status check and result
            // handling on the main thread.
            NetworkClient.client(context).getAllOpenAssignments(body, bearerToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                    .subscribe(
                            (ServerSB sb) -> processServerResponse(sb, reload),
                            (Throwable t) -> handleServerError(reload, t)
                    );
        } else {
            // In filter mode

            // Need to fetch page "pagesNum" worth of SRs given filter params...

            fetchFilteredAssignmentsFromServer(reload);
        }
    }

    /** Deletes the local assignments that the server reports as closed.
     *
     * @param observations the closed observations returned by the server
     */
    public static ClosedObservations deleteClosedAssignments(ClosedObservations observations) {
        // Each closed item is looked up by observation ID and, if stored locally, deleted by its
        // local bean ID; unknown IDs are ignored.
        for(ClosedObservations.ClosedObservationsItem item : observations.getClosedObservationsItemsList()) {
            AssignmentStringBeanTableHandler handler = AssignmentStringBeanTableHandler.get();
            AssignmentStringBean assignmentStringbean = handler.getByObservationId(item.getObservationId());

            if (assignmentStringbean != null) {
                Log.i("MORGAN", "Deleting Observation: " + assignmentStringbean.getTitle());
                handler.delete(assignmentStringbean.getId());
            }
        }

        return observations;
    }

    public void setFilterConstraintText(String query) {
        constraintText = query;
        setFilterIfConstraintsExist();
    }

    public void setFilterConstraintType(String type) {
        constraintType = type;
        setFilterIfConstraintsExist();
    }

    /**
     * Whitespace-only text counts as a constraint here, so " " with no type still sets a filter,
     * although fetchFilteredAssignmentsFromServer trims it and sends nothing.
     */
    private void setFilterIfConstraintsExist() {
        boolean filterNeeded = (constraintType != null && !constraintType.equals(EMPTY_STRING)
                || constraintText != null && !constraintText.equals(EMPTY_STRING));

        if (filterNeeded) {
            lastPageRequested = -1;
            // A fresh ID for each change means beans tagged under an earlier filter are not
            // returned by getAllFiltered for the new one.
            filterId = new Date().getTime();
        } else {
            resetFilter();
        }
    }

    /**
     * Clears only the filter state; pagesNum and the row counts are left as they are.
     */
    public void resetFilter() {
        lastPageRequested = -1;
        constraintText = null;
        constraintType = null;
        filterId = NO_FILTER_FILTER_ID;
    }

    /**
     *
     * @param reload True if new request, else false, and false allows for request locking to event manage between page requests
     */
    public void fetchFilteredAssignmentsFromServer(boolean reload) {
        // A status option alone (blank text) is still sent; only blank text with no status
        // returns without a request.
        if ((constraintText == null || constraintText.trim().equals(EMPTY_STRING)) && constraintType == null) {
            // getFilteredAssignments will result in getting all assignments
            fetchingFromServer = false;
            return;
        }

        // The page number is the running pagesNum; the status falls back to "all", and the search
        // string may be null when only a type is set.
        GetFilteredAssignmentsRequest body = new GetFilteredAssignmentsRequest.Builder()
                .withPageNum(String.valueOf(pagesNum))
                .withSRStatus(constraintType != null ? constraintType : "all")
                .withReadStatus("all")
                .withSearchString(constraintText)
                .withRowsPerPage(ROWS_PER_PAGE)
                .withClosed_ind(CLOSED_INDICATOR_NO)
                .build();

        String bearerToken = NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get());

        fetchingFromServer = true;
        // Here the status check is mapped before subscribeOn, so it runs on the io thread, unlike
        // the other two requests; the callbacks still run on the main thread.
        NetworkClient.client(context).getFilteredAssignments(body, bearerToken)
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(
                        (ServerSB sb) -> processServerResponse(sb, reload),
                        (Throwable t) -> handleServerError(reload, t)
                );
    }

    /**
     * Clears the fetching flag and posts an update event with a count of 0 before the error is
     * shown, so listeners stop waiting even on failure.
     */
    private void handleServerError(boolean reload, Throwable t) {
        fetchingFromServer = false;

        if (lastPageRequested > -1)
            lastPageRequested--;

        EventBus.getDefault().post(new AssignmentsUpdatedEvent(0, reload));

        // Handle Errors
        NetworkUtils.processError(context, t);
    }

    /**
     * Handles one page: updates the counters, merges the items into the store, tags them for the
     * filter, then decides whether to request another page.
     */
    private void processServerResponse(ServerSB sb, boolean reload) {
        List<MyAssignmentsItem> assignmentsItems = null;

        Log.i("MORGAN PROCESS SR", sb.getAssignmentsItems() + "");

        // Check if total pages is set
        if (sb.getTotalPages() != null && StringUtils.isNumeric(sb.getTotalPages())) {
            // Any response that carries a numeric total stores it, and every response increments
            // the page counter.
            totalPagesFromServer = Integer.valueOf(sb.getTotalPages());
            pagesNum++;
            // The row total is read only when the total-pages value is numeric; otherwise the
            // previous total stays in force.
            totalRowsFromServer = Integer.valueOf(sb.getTotal());
        }
        else
            pagesNum++;

        // An empty page ends the fetch with an update event but leaves pagesNum and
        // lastPageRequested unreset.
        if (sb == null || sb.getAssignmentsItems() == null || sb.getAssignmentsItems().size() == 0) {
            handleNoAssignmentsFromServer(reload);
            return;
        }

        // Counts every received item, including null-ID and skipped completed ones, so the count
        // can reach the server's row total.
        itemCounts += sb.getAssignmentsItems().size();

        AssignmentStringBeanTableHandler handler = AssignmentStringBeanTableHandler.get();
        assignmentsItems = sb.getAssignmentsItems();

        ArrayList<MyAssignmentsItem> newAssignmentsItems
                = getNewAssignmentsFromServerResponseAndUpdateExisting(handler, assignmentsItems);

        // Only unseen items are inserted; existing ones were already updated or deleted during the
        // split above.
        handler.insert(toRealm(newAssignmentsItems));

        // Tag all with current filter ID
        if (filterId != NO_FILTER_FILTER_ID) {
            // Every item of the page is tagged, both the ones just inserted and the ones already
            // stored; items that were deleted or skipped have no bean and are passed over.
            for (MyAssignmentsItem item : assignmentsItems) {
                AssignmentStringBean bean = handler.getTopLevelByObservationId(item.getObservationId(), true);
                if (bean == null) {
                    continue;
                }
                bean.setFilterId(filterId);
                handler.update(bean);
            }
        }

        // Power the Pagination
        if (shouldContinuePagination(reload, assignmentsItems, newAssignmentsItems, handler)) {
            // Re-enters the full entry point, which re-checks the store; once the first page is
            // inserted the store is non-empty, so later pages go through the closed request again,
            // using the newest stored created date.
            fetchAssignmentsFromServer(reload); // Fetch data from next page
        }
        else {
            fetchingFromServer = false;
            resetPaginationParams();
            EventBus.getDefault().post(new AssignmentsUpdatedEvent(reload));
        }
    }

    /**
     * Leaves itemCounts and the server totals untouched; the no-argument fetch resets itemCounts.
     */
    private void resetPaginationParams() {
        lastPageRequested = -1;
        pagesNum = 0;
    }

    private void handleNoAssignmentsFromServer(boolean reload) {
        fetchingFromServer = false;
        EventBus.getDefault().post(new AssignmentsUpdatedEvent(reload));
    }

    /**
     * For example, with a server total of 250 rows in pages of 100, itemCounts goes 100, 200, 250;
     * paging continues after the first two pages and stops after the third, because 250 is not
     * below 250.
     */
    private boolean shouldContinuePagination(boolean reload, List<MyAssignmentsItem> assignmentsItems,
                                             ArrayList<MyAssignmentsItem> newAssignmentsItems,
                                             AssignmentStringBeanTableHandler handler) {
        boolean containsNewAssignments = newAssignmentsItems.size() > 0;
        // Fewer new items than received items also happens when items are skipped for a null ID or
        // a completed status, not only when they already exist.
        boolean containsExistingAssignments = newAssignmentsItems.size() < assignmentsItems.size();
        boolean shouldContinue = false;

        if (reload
                &&  !containsExistingAssignments
                && handler.getAllTopLevel().size() > 0) {
        } else if (!reload && !containsNewAssignments) {
        } else if (lastPageRequested == pagesNum - 1){
        } else {
            shouldContinue = pagesNum - 1 < 1000;
        }

        // The decision rests only on whether all rows reported by the server have been received
        shouldContinue = itemCounts < totalRowsFromServer;

        return shouldContinue;
    }

    /**
     * Linear scan that returns true at the first item whose observation ID equals the argument,
     * and false for an empty list.
     */
    private boolean containsId(String observationId, List<MyAssignmentsItem> assignmentsItems) {
        boolean success = false;

        for (MyAssignmentsItem item : assignmentsItems) {
            if (item.getObservationId().equals(observationId)) {
                success = true;
                break;
            }
        }

        return success;
    }

    /** Paginated server-response helper function which only returns assignments which do not prexist locally,
     * and updates the ones that do
     *
     * @param assignmentsItems - a paginated response from service
     */
    @NonNull
    private ArrayList<MyAssignmentsItem> getNewAssignmentsFromServerResponseAndUpdateExisting(AssignmentStringBeanTableHandler handler,
                                                                                              List<MyAssignmentsItem> assignmentsItems) {
        // Holds only the unseen items that toRealm will insert.
        ArrayList<MyAssignmentsItem> returnAssignmentsItems = new ArrayList<>();

        for (MyAssignmentsItem item : assignmentsItems) {

            String id = item.getObservationId();

            String title = item.getTitle();

            // Added before the null-ID check, so every received item is recorded.
            allSRsFromServer.add(item);
            if (id == null) continue;

            AssignmentStringBean existingAssignment = handler.getTopLevelByObservationId(id, true);

            if (existingAssignment == null) {
                // Completed items that are not already stored locally are inserted only for the
                // Submitted ("completed") status filter.
                if (!item.getStatus().equals("completed") || "completed".equals(constraintType)) {
                    Timber.i("Adding to realm with id: "+item.getObservationId());
                    returnAssignmentsItems.add(item);
                }
            } else {
                // Completed
                Log.d(TAG, "Taylor: recycler CHANGED observation id = " + id + ", observation title = " + title + ", status = " + existingAssignment.getStatus());
                // A locally completed bean is deleted whatever the server now reports, and the
                // item is not re-added in this pass.
                if (existingAssignment.getStatus().equals("completed")) {
                    handler.delete(id);
                    continue;
                }

                // Update
                boolean hasChanged = false;

                // A null server status or read status leaves the local value unchanged; title and
                // description are copied whenever they differ.
                if (!existingAssignment.getStatus().equals(item.getStatus()) && item.getStatus() != null) {
                    existingAssignment.setStatus(item.getStatus());
                    hasChanged = true;
                }
                if (!existingAssignment.getReadStatus().equals(item.getReadStatus()) && item.getReadStatus() != null) {
                    existingAssignment.setReadStatus(item.getReadStatus());
                    hasChanged = true;
                }
                if (!existingAssignment.getTitle().equals(item.getTitle())) {
                    existingAssignment.setTitle(item.getTitle());
                    hasChanged = true;

                }
                if (!existingAssignment.getDetails().equals(item.getDescription())) {
                    existingAssignment.setDetails(item.getDescription());
                    hasChanged = true;
                }
                try {
                    // Stored millis are formatted and parsed back with the same UTC pattern, so
                    // both sides go through one format before they are compared with equals.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS");
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));

                    // Due Date
                    if (item.getDueDate() == null ) {
                        // A null server due date sets 0 without marking the bean changed, so this
                        // alone does not cause an update.
                        existingAssignment.setDueDate(0);
                    }
                    else {
                        Date serverDate = format.parse(item.getDueDate());
                        Date storedDate = format.parse(format.format(existingAssignment.getDueDate()));

                        if (!storedDate.equals(serverDate)) {
                            existingAssignment.setDueDate(item.getDueDate() == null ? 0 : format.parse(item.getDueDate()).getTime());
                            hasChanged = true;
                        }
                    }

                    // Date Assigned
                    Date serverDate = format.parse(item.getAssignedDate());
                    Date storedDate = format.parse(format.format(existingAssignment.getDateAssigned()));

                    if (!storedDate.equals(serverDate)) {
                        existingAssignment.setDateAssigned(item.getAssignedDate() == null ? 0 : format.parse(item.getAssignedDate()).getTime());
                        hasChanged = true;
                    }

                    // Date Created
                    if (!format.parse(format.format(existingAssignment.getCreatedDate())).equals(format.parse(item.getAssignedDate()))) {
                        existingAssignment.setCreatedDate(item.getCreatedDate() == null ? 0 : format.parse(item.getCreatedDate()).getTime());
                        hasChanged = true;
                    }
                } catch (ParseException e) {
                    // A parse failure skips the remaining date checks, but changes already made
                    // are still saved below.
                    e.printStackTrace();
                }

                Timber.i("Updated: "+item.getObservationId());
                // The store is written only when at least one field differed.
                if (hasChanged) handler.update(existingAssignment);
            }
        }

        return returnAssignmentsItems;
    }

    /**
     * Items that fail conversion are logged and left out, so the returned list can be shorter than
     * the input.
     */
    private List<AssignmentStringBean> toRealm(ArrayList<MyAssignmentsItem> assignments) {
        Timber.i("In To Realm");
        List<AssignmentStringBean> beans = new ArrayList<>(assignments.size());

        for (MyAssignmentsItem item : assignments) {
            try {
                beans.add(toRealm(item));
            } catch (RealmObjectConversionException e) {
                Timber.e("Taylor: Unable to convert MyAssignmentsItem to realmObject");
            }
        }

        return beans;
    }

    /**
     * Parse failures and any other failure (for example a non-numeric user ID) become
     * RealmObjectConversionException, which toRealm(list) catches so the item is skipped.
     */
    private AssignmentStringBean toRealm(MyAssignmentsItem item) throws RealmObjectConversionException {
        AssignmentStringBean bean = null;

        // Assignments from the server are always stored as top-level assignments
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            bean = new AssignmentStringBean.Builder()
                    .withIsTopLevel(true)
                    .withTitle(item.getTitle())
                    .withCreatorId(Long.valueOf(item.getFromUserId()))
                    .withFromUserUrl(item.getFromUserUrl() != null ?  item.getFromUserUrl() : null)
                    .withDetails(item.getDescription())
                    .withLatitude(item.getLatitude())
                    .withLongitude(item.getLongitude())
                    .withAddress(
                            (item.getAddressLine1() != null ? item.getAddressLine1() + (item.getAddressLine2() != null ? ", " + item.getAddressLine2() : "") + ", " : "") +
                                    (item.getAddressCity() != null ? item.getAddressCity() + ", " : "") +
                                    (item.getAddressState() != null ? item.getAddressState() : "")
                    )
                    .withDateAssigned(format.parse(item.getAssignedDate()).getTime())
                    .withDueDate(item.getDueDate() == null ? 0 : format.parse(item.getDueDate()).getTime())
                    .withStartedDate(item.getStartDate() == null ? 0 : format.parse(item.getStartDate()).getTime())
                    .withCompletedDate(item.getEndDate() == null ? 0 : format.parse(item.getEndDate()).getTime())
                    .withCreatedDate(item.getCreatedDate() != null ? format.parse(item.getCreatedDate()).getTime() : 0)
                    .withObservationId(item.getObservationId())
                    .withStatus(item.getStatus())
                    .withReadStatus(item.getReadStatus())
                    .withPercentageComplete(item.getPercentCompleted() != null ? Integer.valueOf(item.getPercentCompleted()) : 0)
                    .build();
        } catch (ParseException e) {
            // Shows one toast for each item that fails; the callers reach this through subscribe
            // callbacks, which run on the main thread.
            Toast.makeText(context, "Issue loading some SRs", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            throw new RealmObjectConversionException();
        } catch (Exception e) {
            Toast.makeText(context, "Issue loading some SRs", Toast.LENGTH_SHORT).show();
            e.printStackTrace();

            throw new RealmObjectConversionException();
        }

        return bean;
    }

    /* Load the clicked assignment's beans from the local DB */
    @Subscribe
    public void getAssignmentStringbean(AssignmentsRecyclerViewAdapter.AssignmentLogItemClicked message) {
        // Triggered by the EventBus registration made in the constructor; it hands the clicked ID
        // to the shared beans holder.
        AssignmentBeansHolder.getInstance().loadBeansFromDB(context, message.getId());
    }

    /**
     * Gets all filtered assignments, or all top-level ones when no filter is set
     */
    public List<AssignmentStringBean> getFilteredAssignments() {
        // Without a filter, this returns all top-level beans except completed ones; with a filter,
        // it returns the beans tagged with the current filter ID, completed ones included.
        List<AssignmentStringBean> assignments = null;
        if (filterId == NO_FILTER_FILTER_ID)
            // Under normal operation, should be the one returning all
        {
            assignments = AssignmentStringBeanTableHandler.get().getAllTopLevel();
            for (AssignmentStringBean as: assignments
                 ) {
                Log.d(TAG, "MORGAN: AssignHelper Queried from realm observation id = " + as.getObservationId() + ", observation title = " + as.getTitle());
            }
            // completed assignments leave the log; only the Submitted filter lists them
            List<AssignmentStringBean> open = new ArrayList<>();
            for (AssignmentStringBean as : assignments) {
                if (!AssignmentStringBean.STATUS_COMPLETED.equals(as.getStatus())) open.add(as);
            }
            assignments = open;
        }
        else
            assignments = AssignmentStringBeanTableHandler.get().getAllFiltered(filterId);

        return assignments;
    }
}
