/*
 * Fetches library items from the server ten rows per request for the library screen through one
 * shared instance, and posts a LibraryUpdatedEvent on the event bus after every response or error.
 * With no filter, one unfiltered request is sent; when filter text is set, three searches go out,
 * one per library kind. A non-empty filter text or type stamps a new filterId from the current
 * time. Responses under that filter tag the matching stored top-level beans with the id, and
 * getFilteredLibrary reads by it. pagesNum, itemCounts and allSRsFromServer carry over between
 * pages until the no-argument fetch clears them.
 */
package com.bravotro.stringbean;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bravotro.lib.db.realm.exceptions.RealmObjectConversionException;
import com.bravotro.stringbean.db.LibraryStringBeanTableHandler;
import com.bravotro.stringbean.db.models.LibraryStringBean;
import com.bravotro.stringbean.events.LibraryUpdatedEvent;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.libraries.GetObservationOrSBRequest;
import com.bravotro.stringbean.network.domain.libraries.MyLibraryItem;
import com.bravotro.stringbean.network.domain.libraries.ServerSB;
import com.bravotro.stringbean.network.requests.GetFilteredLibrariesRequest;
import com.bravotro.stringbean.screens.library.LibraryBeansHolder;
import com.bravotro.stringbean.screens.library.recycler.StringBeanLibraryRecAdapter;
import com.bravotro.stringbean.utils.Prefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class LibraryHelper {

  /**
   * Log tag used for the debug lines; the error-level lines use their own literal tags.
   */
  private static final String TAG = "SB." + LibraryHelper.class.getName();
  private static final String GET_ALL_LIBRARY_GET_TYPE = "assignments_by_status";
  private static final String CLOSED_INDICATOR_NO = "n";

  /**
   * Context of the first get() call, held for the life of the singleton and used for the network
   * client, preferences, error handling and bean loading.
   */
  private Context context;
  private static final String ROWS_PER_PAGE = "10";

  /**
   * -1 is the reset value; handleServerError steps it back by one but never below -1, and
   * shouldContinuePagination compares it with pagesNum.
   */
  private int lastPageRequested;
  /**
   * Page number sent in the next request; it starts at 0 and is bumped once per successful
   * response, whether or not the response carried items.
   */
  private int pagesNum = 0;
  /**
   * Running count of items received across pages, including items already stored locally; compared
   * against totalRowsFromServer.
   */
  private int itemCounts = 0;
  /**
   * Updated only from a response whose total page count is numeric; otherwise the previous value
   * stays.
   */
  private int totalPagesFromServer = 0;
  private int totalRowsFromServer = 0;

  /**
   * Reported by isFetchingFromServer; both the response and the error path set it to false.
   */
  private boolean fetchingFromServer = false;

  /**
   * Sentinel for no active filter; real filter ids are current-time milliseconds, which are
   * positive, so they cannot equal -1.
   */
  private static final long NO_FILTER_FILTER_ID = -1;

  // Caller's filter constrains.
  private long filterId = NO_FILTER_FILTER_ID;
  private String constraintText;
  private String constraintType;
  private static final String EMPTY_STRING = "";
  /**
   * Lazily created in get() without synchronization.
   */
  private static LibraryHelper instance;

  /**
   * All the SRs returned from server
   */
  ArrayList<MyLibraryItem> allSRsFromServer = new ArrayList<>();

  /**
   * Only the first call's context is kept; the context passed to later calls is ignored.
   */
  public static LibraryHelper get(Context context) {
    if (instance == null) {
      instance = new LibraryHelper(context);
    }
    return instance;
  }

  /**
   * Registration happens before anything else so LibraryLogItemClicked events reach this instance
   * from the start.
   */
  private LibraryHelper(Context context) {
    EventBus.getDefault().register(this);
    this.context = context;
    resetPaginationParams();
  }

  public boolean isFetchingFromServer() {
    return fetchingFromServer;
  }

  /**
   * Full refresh: clears the page state and the accumulated items, then requests page 0 with
   * refresh set; the server totals are not cleared here.
   */
  public void fetchLibraryFromServer() {
    lastPageRequested = -1;
    pagesNum = 0;
    itemCounts = 0;
    allSRsFromServer.clear();
    fetchLibraryFromServer(true);
  }

  /**
   * Both branches report to the same two handlers; the map step turns an unsuccessful status into
   * an error so it reaches handleServerError, and results are handled on the main thread.
   */
  public void fetchLibraryFromServer(boolean refresh) {
    if (filterId == NO_FILTER_FILTER_ID) {
      NetworkClient.client(context)
          .myLibraries(
              new GetObservationOrSBRequest.Builder()
                  .withGetType(GET_ALL_LIBRARY_GET_TYPE)
                  .withClosedIndicator(CLOSED_INDICATOR_NO)
                  .withRowsPerPage(ROWS_PER_PAGE)
                  .withPageNum(String.valueOf(pagesNum))
                  .build(),
              NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get()))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
          .subscribe(sb -> processServerResponse(sb, refresh), e -> handleServerError(refresh, e));
    } else {
      // An active filter sends the filtered searches instead, using the same pagesNum.
      fetchFilteredLibraryFromServer(refresh);
    }
  }

  /**
   * Each setter re-evaluates the filter, so setting the text to "abc" starts a new filter id even
   * if the type is unchanged.
   */
  public void setFilterConstraintText(String constraintText) {
    this.constraintText = constraintText;
    setFilterIfConstraintsExist();
  }

  public void setFilterConstraintType(String constraintType) {
    this.constraintType = constraintType;
    setFilterIfConstraintsExist();
  }

  /**
   * Whitespace-only text such as "  " counts as a constraint here and gets a filter id, but
   * fetchFilteredLibraryFromServer rejects it and sends nothing.
   */
  private void setFilterIfConstraintsExist() {
    if ((constraintType != null && !constraintType.equals(EMPTY_STRING))
        || (constraintText != null && !constraintText.equals(EMPTY_STRING))) {
      lastPageRequested = -1;
      filterId = (new Date()).getTime();
    } else {
      resetFilter();
    }
  }
  /**
   * Clears only the filter state; pagesNum and itemCounts keep their values.
   */
  public void resetFilter() {
    lastPageRequested = -1;
    constraintText = null;
    constraintType = null;
    filterId = NO_FILTER_FILTER_ID;
  }


  /**
   * Returns without a request or event when the text is null or blank, even if a type is set; the
   * type is never sent to the server. The three searches share one pagesNum and each response
   * bumps it, so from page 0 the next call asks for page 3. Responses arrive in any order and each
   * posts its own event.
   */
  public void fetchFilteredLibraryFromServer(boolean refresh) {

    if (constraintText == null || constraintText.trim().equals("")) {
      return;
    }
    Timber.d("Morgan2: filter = " + constraintText);

    NetworkClient.client(context)
        .getFilteredLibraries(
            new GetFilteredLibrariesRequest.Builder()
                .withPageNum(String.valueOf(pagesNum))
                .withSearchString(constraintText)
                .withRowsPerPage(ROWS_PER_PAGE)
                .withLibType("fresh")
                .build(),
            NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get()))
        .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(sb -> processServerResponse(sb, refresh), e -> handleServerError(refresh, e));

    NetworkClient.client(context)
        .getFilteredLibraries(
            new GetFilteredLibrariesRequest.Builder()
                .withPageNum(String.valueOf(pagesNum))
                .withSearchString(constraintText)
                .withRowsPerPage(ROWS_PER_PAGE)
                .withLibType("canned")
                .build(),
            NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get()))
        .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(sb -> processServerResponse(sb, refresh), e -> handleServerError(refresh, e));

    NetworkClient.client(context)
        .getFilteredLibraries(
            new GetFilteredLibrariesRequest.Builder()
                .withPageNum(String.valueOf(pagesNum))
                .withSearchString(constraintText)
                .withRowsPerPage(ROWS_PER_PAGE)
                .withLibType("sponsored")
                .build(),
            NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get()))
        .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(sb -> processServerResponse(sb, refresh), e -> handleServerError(refresh, e));

  }

  /**
   * Posts an event with zero items added so listeners learn the fetch ended, then leaves the
   * user-facing handling to NetworkUtils.processError; pagesNum is not advanced on failure.
   */
  private void handleServerError(boolean refresh, Throwable e) {
    fetchingFromServer = false;
    if (lastPageRequested > -1) {
      lastPageRequested--;
    }
    int itemsAdded = 0;
    EventBus.getDefault().post(new LibraryUpdatedEvent(itemsAdded, refresh));
    NetworkUtils.processError(context, e);
  }

  /**
   * A numeric total page count stores the server totals; either way the page counter advances.
   * sb is dereferenced here before the null check below.
   */
  private void processServerResponse(ServerSB sb, boolean refresh) {
    Log.e("LibraryHelper: 187", "process Sevrer Response size:" + sb.getLibraryItems());
    // A total page count of "5" stores 5 and the row total; values such as "5.0" or "-1" are not
    // numeric, so the stored totals stay as they were.
    if (sb.getTotalPages() != null && StringUtils.isNumeric(sb.getTotalPages())) {
      totalPagesFromServer = Integer.valueOf(sb.getTotalPages());
      pagesNum++;
      totalRowsFromServer = Integer.valueOf(sb.getTotal());
    } else {
      pagesNum++;
    }

    Log.e("LibraryHelper: 198", "before filtering");

    // A missing or empty item list still posts an update and returns early, after the page counter
    // has already advanced.
    if (sb == null || sb.getLibraryItems() == null || sb.getLibraryItems().size() == 0) {
      Log.e("LibraryHelper: 202", "IN HERE");
      handleNoLibraryFromServer(refresh);
      return;
    }

    Log.e("LibraryHelper: 206", "before filtering");
    List<MyLibraryItem> libraryItemsFromServer = sb.getLibraryItems();
    // Counts every item in the page, new or not, which is what shouldContinuePagination compares
    // with the server total.
    itemCounts += (sb.getLibraryItems().size());

    LibraryStringBeanTableHandler handler = LibraryStringBeanTableHandler.get();

    // Besides picking items with no local copy, this call appends every page item to
    // allSRsFromServer.
    ArrayList<MyLibraryItem> newLibraryFromServerResponse = getNewLibraryItems(
            handler, libraryItemsFromServer);
    Log.e("LibraryHelper: 221", "check me out");

    // Items that fail conversion are dropped; the converted beans are used here only for the log
    // lines below.
    List<LibraryStringBean> toBeSaved = toRealm(newLibraryFromServerResponse);

    for (LibraryStringBean bean : toBeSaved) {
      Log.d(
          TAG,
          "Morgan: AssignHelper Insert to db realm observation id = "
              + bean.getLibraryId()
              + ", observation title = "
              + bean.getTitle());
    }

    Log.e("LibraryHelper: 230", "yo haha ckeck me out again");
    Log.e("LibraryHelper: 228", "before filtering");
    // Manage the filter id.
    if (filterId != NO_FILTER_FILTER_ID) {
      for (MyLibraryItem item : libraryItemsFromServer) {
        LibraryStringBean storedBean =
            handler.getTopLevelByLibraryId(item.getLibraryId(), true);
        if (storedBean == null) {
          continue;
        }
        Log.e("LibraryHelper: 235", "Setting filter ID == "+filterId);
        storedBean.setFilterId(this.filterId);
        handler.update(storedBean);
      }
    }
    fetchingFromServer = false;

    EventBus.getDefault().post(new LibraryUpdatedEvent(refresh));
  }

  /**
   * Called from the constructor to start at page 0 with no page requested.
   */
  private void resetPaginationParams() {
    lastPageRequested = -1;
    pagesNum = 0;
  }

  /**
   * Posts the same event as a successful page, so listeners cannot tell an empty page apart from
   * one with items.
   */
  private void handleNoLibraryFromServer(boolean refresh) {

      EventBus.getDefault().post(new LibraryUpdatedEvent(refresh));

  }

  private boolean shouldContinuePagination(
      boolean refresh,
      List<MyLibraryItem> serverLibraryItems,
      ArrayList<MyLibraryItem> allNewLibraryItemsFromServerResponse,
      LibraryStringBeanTableHandler handler) {
    boolean hasMoreLibraryToDisplay = false;

    // New means no stored top-level bean was found; existing items are those in the page but not
    // in the new list.
    boolean containsNewItems = allNewLibraryItemsFromServerResponse.size() > 0;
    boolean containsExistingItems =
        allNewLibraryItemsFromServerResponse.size() < serverLibraryItems.size();

    if ((refresh && !containsExistingItems && handler.getAllTopLevel().size() > 0)
        || (!refresh && !containsNewItems)) {
      hasMoreLibraryToDisplay = lastPageRequested < pagesNum - 1;
    }

    // Pagination continues while fewer rows have been received than the server reported.
    return (itemCounts < totalRowsFromServer) ;
  }

  /**
   * Linear scan by equals on each item's id, so a list item with a null id throws
   * NullPointerException.
   */
  private boolean containsId(String id, List<MyLibraryItem> list) {
    for (MyLibraryItem item : list) {
      if (item.getLibraryId().equals(id)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Items whose id is null are still appended to allSRsFromServer but are never returned as new;
   * the rest are looked up as stored top-level beans by id.
   */
  @NonNull
  private ArrayList<MyLibraryItem> getNewLibraryItems(
      LibraryStringBeanTableHandler handler, List<MyLibraryItem> serverLibraryItems) {
    ArrayList<MyLibraryItem> newLibraryItems = new ArrayList<>();
    Log.d(TAG, "in here getNewLibraryFromServerResponse");
    for (MyLibraryItem item : serverLibraryItems) {
      String libraryID = item.getLibraryId();
      String title = item.getTitle();
      allSRsFromServer.add(item);
      Log.d(TAG, "Morgan: recycler retrieved observation id = " + libraryID);
      Log.d(
          TAG,
          "Morgan2: serverLibraryItems observation id = "
              + item.getLibraryId()
              + ", observation title = "
              + item.getTitle());
      if (libraryID == null) {
        continue;
      }
      LibraryStringBean localCopy = handler.getTopLevelByLibraryId(libraryID, true);
      Log.d(TAG, "After local copy ==>> " + localCopy);
      if (localCopy == null) {
        Log.d(TAG, "Adding new");
        newLibraryItems.add(item);
      } else {
        Log.d(TAG, "Beginning of else");
        Log.d(TAG, "end of else");
      }
      Log.d(TAG, "end of first iteration");
    }

    Log.d(
        TAG,
        "Morgan2: AssignHelper Total new SRs checked = "
            + allSRsFromServer.size()
            + ", totalRowsFromServer = "
            + totalRowsFromServer);
    return newLibraryItems;
  }

  /**
   * Items that fail conversion, including a non-numeric creator id, are skipped silently, so the
   * result can be shorter than the input.
   */
  private List<LibraryStringBean> toRealm(ArrayList<MyLibraryItem> libraryItemsFromServer) {

    ArrayList<LibraryStringBean> libraryStringBeans = new ArrayList<>(libraryItemsFromServer.size());
    for (MyLibraryItem item : libraryItemsFromServer) {
      try {
        libraryStringBeans.add(toRealm(item));
      } catch (RealmObjectConversionException | NumberFormatException e) {
        // Do nothing.
      }
    }
    return libraryStringBeans;
  }

  /**
   * from_user_id is parsed with Long.valueOf, so a non-numeric value throws NumberFormatException
   * to the caller; latitude and longitude are fixed at 0 and every bean is marked top-level.
   */
  private LibraryStringBean toRealm(MyLibraryItem item) throws RealmObjectConversionException {
    return new LibraryStringBean.Builder()
        .withIsTopLevel(true)
        .withTitle(item.getTitle())
        .withCreatorId(Long.valueOf(item.from_user_id))
        .withFromUserUrl(item.getCreatedUserUrl() != null ? item.getCreatedUserUrl() : null)
        .withDetails(item.getDescription())
        .withLatitude(0L)
        .withLongitude(0L)
        .withLibraryId(item.getLibraryId())
        .build();
  }

  /**
   * Loads the stored beans of the clicked library item into the shared holder, using the id
   * carried by the click event.
   */
  @Subscribe
  public void getLibraryStringbean(StringBeanLibraryRecAdapter.LibraryLogItemClicked clicked){
      Timber.d("Morgan: library bean view is clicked");

    LibraryBeansHolder.getInstance().loadBeansFromDB(context, clicked.getId());

  }

  /**
   * With no filter it returns all top-level beans of the type; otherwise it returns only the beans
   * tagged with the current filterId by processServerResponse.
   */
  public List<LibraryStringBean> getFilteredLibrary(String type) {
    if(filterId == NO_FILTER_FILTER_ID)
      return LibraryStringBeanTableHandler.get().getAllTopLevelByType(type);
    else
      Log.d("LibraryHelper: 474: ","getting filtered "+filterId);
      return LibraryStringBeanTableHandler.get().getAllFilteredByType(filterId, type);

  }
}
