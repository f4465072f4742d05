/*
 * A screen for issuing a library item: it shows the item's title and description, the chosen user
 * and client site, and a start and due date and time. It then sends two requests in sequence. The
 * start and due values live in plain int fields in 12-hour form, with zero-based months and
 * Calendar.AM or Calendar.PM markers. The date and time dialogs, checkAndResetDueDate,
 * updateTextViews and addObservationToServer all read and write those same fields. On confirm,
 * addAssignedStringBeanToServer creates the applied item, and its returned id feeds
 * addObservationToServer. Only when that second call succeeds does the screen move to the
 * assignments list.
 */
package com.bravotro.stringbean.screens.issue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bravotro.lib.db.realm.RealmExtended;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.ClientSitesHandler;
import com.bravotro.stringbean.db.LibraryStringBeanTableHandler;
import com.bravotro.stringbean.db.UserTableHandler;
import com.bravotro.stringbean.db.models.ClientSite;
import com.bravotro.stringbean.db.models.LibraryStringBean;
import com.bravotro.stringbean.db.models.User;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.requests.AddAppliedStringBeanRequest;
import com.bravotro.stringbean.network.requests.AddObservationRequest;
import com.bravotro.stringbean.network.response.AddAppliedStringBeanResponse;
import com.bravotro.stringbean.screens.assignmentlog.AssignmentsFragment;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.library.StringBeansLibraryFragment;
import com.bravotro.stringbean.utils.Prefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SRReviewAssigningFragment extends StringBeanGeneralFragment {

    /**
     * Returned as the back stack message and passed to the action bar setup.
     */
    public static final String TAG = "REVIEW";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.srReviewAssigningAssignedToImageView)
    ImageView userImageView;
    @BindView(R.id.srReviewAssigningNameTextView)
    TextView userNameTextView;
    @BindView(R.id.sr_title)
    EditText title;
    @BindView(R.id.sr_desc)
    EditText description;
    @BindView(R.id.srReviewFromDate)
    TextView fromDateTextView;
    @BindView(R.id.srReviewFromTime)
    TextView fromTimeTextView;
    @BindView(R.id.srReviewToDate)
    TextView toDateTextView;
    @BindView(R.id.srReviewToTime)
    TextView toTimeTextView;
    @BindView(R.id.srReviewAssignlocationNameTextVIew)
    TextView locationNameTextView;
    @BindView(R.id.srReviewAssignAddressTextView)
    TextView locationAddressTextView;
    @BindView(R.id.srReviewAssigningCancelButton)
    Button cancelButton;
    @BindView(R.id.srReviewAssigningConfirmButton)
    Button confirmReviewButton;
    @BindView(R.id.sr_review_progress_bar)
    ProgressBar progressBar;
    /**
     * Realm record last loaded by fetchClientSiteFromRealm; it is kept but not read elsewhere in
     * this class.
     */
    private ClientSite clientSite;
    /**
     * Realm record last loaded by fetchUserFromRealm.
     */
    private User user;
    /**
     * Hours are 1 to 12, minutes are 0 to 59, and months are zero-based as in Calendar.MONTH. The
     * AMPM fields hold Calendar.AM (0) or Calendar.PM (1), which lets checkAndResetDueDate flip
     * them with (x + 1) % 2.
     */
    int startYear, startMonth, startDay, endYear, endMonth, endDay, startHour, startMin, startAMPM, endHour, endMin, endAMPM;
    /**
     * Set true at the end of onCreateView, so later view rebuilds skip the default-date block.
     */
    boolean defaultDatesApplied = false;
    /**
     * Holds both request subscriptions so onDestroy can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The bundle starts empty; onCreateView reads "LIBID" from it, so the caller has to add that
     * key before the view is created.
     */
    public static SRReviewAssigningFragment newInstance(){
        Bundle args = new Bundle();

        SRReviewAssigningFragment fragment = new SRReviewAssigningFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Disabling both buttons keeps confirm and cancel from firing again while the two chained
     * requests run.
     */
    private void startLoadingAnimation(){
        progressBar.setVisibility(View.VISIBLE);
        confirmReviewButton.setEnabled(false);
        cancelButton.setEnabled(false);
    }
    /**
     * Called on any request error and on final success, returning the buttons to use.
     */
    private void stopLoadingAnimation(){
        progressBar.setVisibility(View.INVISIBLE);
        confirmReviewButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        defaultDatesApplied = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_sr_review_assigning, container, false);
        ButterKnife.bind(this, view);

        setUpActionBar();

        // defaultDatesApplied is reset only in onCreate, so the defaults below apply on the first
        // view creation. When the view is rebuilt on return from the user or location picker, the
        // picked dates and times held in the fields are kept.
        if(!defaultDatesApplied){
            Calendar c1 = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            String date = sdf.format(c1.getTime());
            Calendar c2 = Calendar.getInstance();
            fromDateTextView.setText(date);
            toDateTextView.setText(date);
            startDay = c1.get(Calendar.DAY_OF_MONTH);
            startMonth = c1.get(Calendar.MONTH);
            startYear = c1.get(Calendar.YEAR);

            // Calendar.HOUR reports 0 for both noon and midnight, so 0 is mapped to 12 to fit the
            // 1 to 12 range.
            startHour = c1.get(Calendar.HOUR) == 0 ? 12 : c1.get(Calendar.HOUR);
            startMin = c1.get(Calendar.MINUTE);
            startAMPM = c1.get(Calendar.AM_PM);
            // Default due time is 5 PM today, or 5 PM tomorrow once that has passed
            int hour = c1.get(Calendar.HOUR_OF_DAY);
            // For example, at 14:20 the start is 2:20 PM and the due time is 5:00 PM today. At
            // 18:10 c2 moves a day ahead, giving 5:00 PM tomorrow.
            if(hour < 17){
                c2.set(Calendar.HOUR_OF_DAY, 17);
                c2.set(Calendar.MINUTE, 0);
                c2.set(Calendar.SECOND, 0);
            }else{
                c2.add(Calendar.DATE, 1);
                c2.set(Calendar.HOUR_OF_DAY, 17);
                c2.set(Calendar.MINUTE, 0);
                c2.set(Calendar.SECOND, 0);
            }
            endAMPM = c2.get(Calendar.AM_PM);
            // Because the hour is fixed at 17, HOUR gives 5 with AM_PM set to PM, so no 0 to 12
            // mapping is needed here.
            endHour = c2.get(Calendar.HOUR);
            endMin = c2.get(Calendar.MINUTE);
            endDay = c2.get(Calendar.DAY_OF_MONTH);
            endMonth = c2.get(Calendar.MONTH);
            endYear = c2.get(Calendar.YEAR);

            System.out.println("Dana: start = " + c1.getTime() + ", end = " + c2.getTime());
        }

        // The labels are rebuilt from the fields on every view creation, so they show either the
        // fresh defaults or the values picked earlier.
        String newFromDate = formatDate(startYear, startMonth, startDay);
        fromDateTextView.setText(newFromDate);
        // Calendar.AM shows AM and any other value shows PM.
        String fromTime = String.valueOf(startHour) + ":" + minToString(startMin) + (startAMPM == Calendar.AM ? "AM" : "PM");
        fromTimeTextView.setText(fromTime);

        String newToDate = formatDate(endYear, endMonth, endDay);
        toDateTextView.setText(newToDate);
        String toTime = String.valueOf(endHour) + ":" + minToString(endMin) + (endAMPM == Calendar.AM ? "AM" : "PM");
        toTimeTextView.setText(toTime);

        Bundle bundle = this.getArguments();
        // The value is kept as a string via toString. When the key is missing, the toast is shown
        // and libId keeps its previous value.
        if(bundle.get("LIBID") != null){
            libId = bundle.get("LIBID").toString();
        }else{
            Toast.makeText(getContext(), "ERROR\nCODE: 300\n-No Data Recieved from Previous Fragment-", Toast.LENGTH_SHORT).show();
        }

        // userId -1 means no user is chosen, -2 means Issue Later, and any other value is loaded
        // from Realm.
        if(userId == -1){
            userNameTextView.setText("<SELECT USER>");
        }else if(userId == -2){
            userNameTextView.setText("<Issue Later>");
            userImageView.setImageResource(R.drawable.checked_circle);
        }else {
            fetchUserFromRealm(userId);
        }
        // While clientSiteId is unchanged from its initial value the prompt is shown; otherwise
        // the stored site is loaded and its address drawn.
        if(clientSiteId == ""){
            locationNameTextView.setText("<SELECT A LOCATION>");
            locationAddressTextView.setText("");
        }else{
            fetchClientSiteFromRealm(clientSiteId);
        }

        // Logs the name and id of every stored User; it changes no state.
        Iterator<User> iter = RealmExtended.getInstance().where(User.class).findAll().iterator();
        while(iter.hasNext()){
            User u = iter.next();
            Log.i("ALL USERS:", u.getName() + "ID: " + u.getUserId());
        }

        // Fills the editable title and description from the top-level library record.
        // addObservationToServer later sends whatever text these fields hold.
        LibraryStringBean bean = LibraryStringBeanTableHandler.get().getTopLevelByLibraryId(libId, true);
        title.setText(bean.getTitle());
        description.setText(bean.getDescription());

        defaultDatesApplied = true;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }
    @Override
    public void onDetach(){
        super.onDetach();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Disposing pending requests stops their callbacks from touching the views or fragment
        // manager after the fragment is gone.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already present so only this screen's menu remains.
        menu.clear();
        inflater.inflate(R.menu.assign_review_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.review_assign_menu_confirm) {
            // the confirm item needs no handling here
        }
        else if (id == android.R.id.home){
            // The toolbar's home arrow pops this screen off the back stack; the call still falls
            // through to the superclass.
            getActivity().getSupportFragmentManager().popBackStack();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getBackstackMessage() { return TAG; }

    @Override
    public boolean isDrawerIconDisplayed() { return false; }

    @Override
    public int getMenuResource() { return 0; }

    @Override
    public boolean onBackPressed() {
        // Pops synchronously and returns true, so the caller sees the back press as handled.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
        return true;
    }

    /**
     * The dialog opens on the current start date. On set it stores the picked date, redraws the
     * label and lets checkAndResetDueDate push the due date forward if needed.
     */
    private void setUpFromDateDialog(){
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                startYear = year; startMonth = month; startDay = dayOfMonth;
                String newDate = formatDate(startYear, startMonth, startDay);
                fromDateTextView.setText(newDate);
                checkAndResetDueDate();
            }
        };
        // DatePickerDialog takes and returns zero-based months, which matches how startMonth is
        // stored.
        DatePickerDialog dpd = new DatePickerDialog(getContext(), dateSetListener, startYear, startMonth, startDay);
        dpd.show();
    }

    /**
     * Mirrors setUpFromDateDialog for the due date fields, also ending in checkAndResetDueDate.
     */
    private void setUpToDateDialog(){
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                endYear = year; endMonth = month; endDay = dayOfMonth;
                String newDate = formatDate(endYear, endMonth, endDay);
                toDateTextView.setText(newDate);
                checkAndResetDueDate();
            }
        };
        DatePickerDialog dpd = new DatePickerDialog(getContext(), dateSetListener, endYear, endMonth, endDay);
        dpd.show();
    }

    private void setUpFromTimeDialog(){
        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The picker's 24-hour value becomes 12-hour form: 0 is 12 AM, 12 is 12 PM, 15 is
                // 3 PM and 9 is 9 AM.
                if(hourOfDay > 12){
                    startHour = hourOfDay - 12;
                    startAMPM = Calendar.PM;
                }else if(hourOfDay == 0){
                    startHour = 12;
                    startAMPM = Calendar.AM;
                }else if(hourOfDay == 12){
                    startHour = 12;
                    startAMPM = Calendar.PM;
                }else {
                    startHour = hourOfDay;
                    startAMPM = Calendar.AM;
                }
                startMin = minute;
                String newTime = String.valueOf(startHour) + String.valueOf(":") + minToString(startMin) + (startAMPM == Calendar.AM ? "AM" : "PM");
                fromTimeTextView.setText(newTime);
                checkAndResetDueDate();
            }
        };
        int hourOfDay;
        // The stored 12-hour start becomes the picker's 24-hour value: 3 PM is 15, 12 PM is 12, 12
        // AM is 0 and 9 AM is 9.
        if(startAMPM == Calendar.PM){
            if(startAMPM == Calendar.PM){
                if(startHour != 12){
                    hourOfDay = startHour + 12;
                }else{
                    hourOfDay = startHour;
                }
            }else{
                if(startHour != 12){
                    hourOfDay = startHour;
                }else{
                    hourOfDay = 0;
                }
            }
        }else{
            if(startHour != 12){
                hourOfDay = startHour;
            }else{
                hourOfDay = 0;
            }
        }
        // The false flag shows the picker in 12-hour mode, though it still reports hourOfDay from
        // 0 to 23.
        TimePickerDialog dpd = new TimePickerDialog(getContext(), onTimeSetListener,
                hourOfDay,
                startMin,
                false);
        dpd.show();
    }

    private void setUpToTimeDialog(){
        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Same 24-hour to 12-hour mapping as the start picker, written into the due
                // fields.
                if(hourOfDay > 12){
                    endHour = hourOfDay - 12;
                    endAMPM = Calendar.PM;
                }else if(hourOfDay == 0){
                    endHour = 12;
                    endAMPM = Calendar.AM;
                }else if(hourOfDay == 12){
                    endHour = 12;
                    endAMPM = Calendar.PM;
                }else {
                    endHour = hourOfDay;
                    endAMPM = Calendar.AM;
                }
                endMin = minute;
                String newTime = String.valueOf(endHour) + String.valueOf(":") + minToString(endMin) + (endAMPM == Calendar.AM ? "AM" : "PM");
                toTimeTextView.setText(newTime);
                checkAndResetDueDate();
            }
        };
        int hourOfDay;
        // Same 12-hour to 24-hour mapping as setUpFromTimeDialog, applied to the due fields.
        if(endAMPM == Calendar.PM){
            if(endAMPM == Calendar.PM){
                if(endHour != 12){
                    hourOfDay = endHour + 12;
                }else{
                    hourOfDay = endHour;
                }
            }else{
                if(endHour != 12){
                    hourOfDay = endHour;
                }else{
                    hourOfDay = 0;
                }
            }
        }else{
            if(endHour != 12){
                hourOfDay = endHour;
            }else{
                hourOfDay = 0;
            }
        }
        TimePickerDialog dpd = new TimePickerDialog(getContext(), onTimeSetListener,
                hourOfDay,
                endMin,
                false);
        dpd.show();
    }

    private void setUpActionBar() {
        setUpActionBarLeftArrow(toolbar, TAG);
    }

    @OnClick(R.id.srReviewAssigningAssignedToImageView)
    public void onUserClicked(){
        AssigningToUserFragment assigningToUserFragment = AssigningToUserFragment.newInstance();
        getListener().displayFragment(assigningToUserFragment, false);
    }

    @OnClick(R.id.srReviewAssignlocationNameTextVIew)
    public void onClientSitePicked(){
        AssigningToClientFragment assigningToClientFragment = AssigningToClientFragment.newInstance();
        getListener().displayFragment(assigningToClientFragment, false);
    }

    @OnClick(R.id.srReviewFromDate)
    public void onFromDateClicked(){
        setUpFromDateDialog();
    }

    @OnClick(R.id.srReviewToDate)
    public void onToDateClicked(){
        setUpToDateDialog();
    }

    @OnClick(R.id.srReviewFromTime)
    public void onFromTimeClicked(){
        setUpFromTimeDialog();
    }

    @OnClick(R.id.srReviewToTime)
    public void onToTimeClicked(){
        setUpToTimeDialog();
    }

    //INFO USED FOR SERVER=============================
    private String libId = "";
    /**
     * -1 means no user is chosen, -2 means Issue Later, and a positive value is a real user id
     * sent with the observation.
     */
    private long userId = -1;
    /**
     * Sent as the applied item's site only after it differs from its initial value.
     */
    private String clientSiteId = "";

    @OnClick(R.id.srReviewAssigningConfirmButton)
    public void onConfirm(){
        // Confirm goes ahead when a site is set or a real positive user id is chosen. Issue Later
        // (-2) without a site is not enough and shows the toast.
        if(clientSiteId != "" || userId > 0){
            addAssignedStringBeanToServer();
        }else{
            Toast.makeText(getContext(), "Please Select a Location or a User", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.srReviewAssigningCancelButton)
    public void onCancel(){
        // Replaces the container with the library list and removes this fragment in one
        // transaction.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, StringBeansLibraryFragment.newInstance())
                .remove(SRReviewAssigningFragment.this)
                .commit();
    }

    /**
     * The first of two chained requests. It creates the applied item for libId, adding the site
     * when one is set. The loading state stays on across both calls and ends only in an error
     * handler or in goToSRFragment.
     */
    private void addAssignedStringBeanToServer(){
        startLoadingAnimation();
        AddAppliedStringBeanRequest request = new AddAppliedStringBeanRequest()
                .withAddType("appliedStringBean").withSbLibraryId(libId);
        if(clientSiteId != ""){
            request.withClientSiteId(clientSiteId);
        }

        // The request runs on the io scheduler and results arrive on the main thread. The map step
        // turns a non-success status into an error, so both failures and bad statuses reach
        // processError and re-enable the buttons.
        disposables.add(NetworkClient.client(getContext())
                .addAppliedStringBean(request,
                        NetworkUtils.bearer(Prefs.getRx(getContext()).getString("user_token").get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(response -> {
                    addObservationToServer(response);
                }, error -> {
                    NetworkUtils.processError(getContext(), error);
                    stopLoadingAnimation();
                }));
    }

    private void addObservationToServer(AddAppliedStringBeanResponse response){
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // Converts the 12-hour fields to 24-hour, so 5 PM is 17, 12 PM is 12 and 12:30 AM is hour
        // 0. Calendar.set leaves seconds and milliseconds as they were when getInstance ran.
        startCalendar.set(startYear, startMonth, startDay, startAMPM == Calendar.PM ?
                        (startHour != 12 ? startHour + 12 : startHour) : (startHour == 12 ? 0 : startHour),
                startMin);
        endCalendar.set(endYear, endMonth, endDay, endAMPM == Calendar.PM ?
                        (endHour != 12 ? endHour + 12 : endHour) : (endHour == 12 ? 0 : endHour),
                endMin);

        // Dates are sent as epoch millisecond strings. The library id slot carries the new applied
        // item's id from the first response, not libId.
        AddObservationRequest request = new AddObservationRequest()
                .withUpdateType("assignStringBean")
                .withExpectedStartDate(String.valueOf(startCalendar.getTimeInMillis()))
                .withDueDate(String.valueOf(endCalendar.getTimeInMillis()))
                .withTitle(title.getText().toString())
                .withDesc(description.getText().toString())
                .withSbLibraryId(response.getNewAppliedStringBeanId());

        // A recipient is added only for a real user id; for -1 or -2 the observation goes out
        // without one.
        if(userId > 0){
            request = request
                    .withToUserId(String.valueOf(userId))
                    .withUserType("user");
        }

        disposables.add(NetworkClient.client(getContext())
                .addObservation(request,
                        NetworkUtils.bearer(Prefs.getRx(getContext()).getString("user_token").get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(resp -> {
                    goToSRFragment();
                }, error -> {
                    NetworkUtils.processError(getContext(), error);
                    stopLoadingAnimation();
                }));
    }

    /**
     * Runs only after both requests succeed. It clears the loading state, then replaces this
     * screen with the assignments list.
     */
    private void goToSRFragment(){
        stopLoadingAnimation();
        Toast.makeText(getContext(), "Successfully Issued SR", Toast.LENGTH_SHORT).show();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, AssignmentsFragment.newInstance())
                .remove(SRReviewAssigningFragment.this)
                .commit();
    }

    /**
     * -2 sets the Issue Later label and icon; any other id, -1 included, is passed to
     * fetchUserFromRealm.
     */
    public void updateUser(long userId){
        this.userId = userId;
        if(this.userId == -2){
            userNameTextView.setText("<Issue Later>");
            userImageView.setImageResource(R.drawable.checked_circle);
        }else {
            fetchUserFromRealm(userId);
        }
    }

    /**
     * Shows the user's name and, when an image URL exists, loads it with rounded corners of radius
     * 50 and no margin. With no URL, the image view keeps whatever it showed before.
     */
    private void fetchUserFromRealm(long userId){
        user = UserTableHandler.get().getByUserId(userId);
        userNameTextView.setText(user.getName());
        if(user.getImageUrl() != null){
            Glide.with(userImageView.getContext())
                    .load(user.getImageUrl())
                    .bitmapTransform(new RoundedCornersTransformation(userImageView.getContext(), 50, 0,
                            RoundedCornersTransformation.CornerType.ALL))
                    .into(userImageView);
        }
    }

    /**
     * Stores the chosen site id, which later enables confirm and goes into the first request, then
     * redraws the site labels.
     */
    public void updateClientSite(String clientSiteId){
        this.clientSiteId = clientSiteId;
        fetchClientSiteFromRealm(clientSiteId);
    }

    private void fetchClientSiteFromRealm(String clientSiteId){
        clientSite = ClientSitesHandler.get().getByClientSiteId(clientSiteId);
        locationNameTextView.setText(clientSite.getSiteName());
        // Address lines run addr1, then addr2 only when non-empty, then "city, state, zip". With
        // no addr2 that gives two lines, for example a street line over "Springfield, IL, 62701".
        String addrString = clientSite.getAddr1() + "\n";
        if(clientSite.getAddr2() != null && !clientSite.getAddr2().isEmpty()){
            addrString += clientSite.getAddr2() + "\n";
        }
        addrString += clientSite.getCity() + ", " + clientSite.getState() + ", " + clientSite.getZip();
        locationAddressTextView.setText(addrString);
    }
    /**
     * The month is zero-based, so month 0 and day 5 format as "01/05" plus the year. Calendar.set
     * keeps the current time of day, which the date-only pattern ignores.
     */
    private String formatDate(int year, int month, int day){
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String date = sdf.format(c.getTime());
        return date;
    }

    /**
     * Pads single-digit minutes to two digits: 7 gives "07" and 45 stays "45".
     */
    private String minToString(int min){
        String str = String.valueOf(min);
        if(min < 10){
            str = "0" + str;
        }
        return str;
    }

    /**
     * Called after any start or due edit. If the start comes after the due time, the due time
     * becomes one hour after the start; equal times are left alone. The labels are then redrawn.
     */
    private void checkAndResetDueDate(){
        // The HH in the parse pattern below needs 24-hour values, so 12 AM becomes 0 and 3 PM
        // becomes 15.
        int endHour1 = endAMPM == Calendar.PM ?
                (endHour != 12 ? endHour + 12 : endHour) : (endHour == 12 ? 0 : endHour);
        int startHour1 = startAMPM == Calendar.PM ?
                (startHour != 12 ? startHour + 12 : startHour) : (startHour == 12 ? 0 : startHour);
        // Both strings are built and parsed the same way, so the parsed Dates only serve to order
        // the start against the due time.
        String startDateString = String.format("%d/%d/%dT%d:%s", startMonth, startDay, startYear, startHour1,
                minToString(startMin));
        String endDateString = String.format("%d/%d/%dT%d:%s", endMonth, endDay, endYear, endHour1,
                minToString(endMin));
        System.out.println(String.format("%s --- %s", startDateString, endDateString));
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy'T'HH:mm");
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(startDateString);
            endDate = sdf.parse(endDateString);
            System.out.println(String.format("%s --- %s", sdf.format(startDate), sdf.format(endDate)));
        } catch (ParseException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Issue Getting Dates", Toast.LENGTH_SHORT).show();
        }
        if(startDate != null && endDate != null){
            // A due date before the start is moved to one hour after the start
            if(startDate.compareTo(endDate) > 0){
                endYear = startYear;
                endMonth = startMonth;
                endDay = startDay;
                endHour = startHour; endMin = startMin; endAMPM = startAMPM;
                // Worked example: a start of 11:30 AM gives a due time of 12:30 PM, with AM/PM
                // flipped because the start hour is 11. A start of 12:15 PM gives 13, which wraps
                // to 1:15 PM with AM/PM unchanged. The due date is copied from the start date, and
                // a start of 11:30 PM moves it to the next day at 12:30 AM.
                endHour++;
                // Only hour 12 can pass 12 here, so 12:15 AM becomes 1:15 AM on the same day.
                if(endHour > 12){
                    endHour -= 12;
                }else if(startHour == 11){
                    endAMPM = (endAMPM + 1) % 2;
                    // A flip to AM means the start was 11 PM. Calendar.add rolls the copied date
                    // forward, across month or year ends as well.
                    if(endAMPM == Calendar.AM){
                        Calendar nextDay = Calendar.getInstance();
                        nextDay.set(endYear, endMonth, endDay);
                        nextDay.add(Calendar.DATE, 1);
                        endYear = nextDay.get(Calendar.YEAR);
                        endMonth = nextDay.get(Calendar.MONTH);
                        endDay = nextDay.get(Calendar.DAY_OF_MONTH);
                    }
                }
            }
            updateTextViews();
        }else{
            Toast.makeText(getContext(), "Issue Getting Dates", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Redraws all four labels from the fields in the same form onCreateView uses, so a due date
     * moved by checkAndResetDueDate shows up at once.
     */
    private void updateTextViews(){
        String newFromDate = formatDate(startYear, startMonth, startDay);
        fromDateTextView.setText(newFromDate);
        String fromTime = String.valueOf(startHour) + ":" + minToString(startMin) +
                (startAMPM == Calendar.AM ? "AM" : "PM");
        fromTimeTextView.setText(fromTime);

        String newToDate = formatDate(endYear, endMonth, endDay);
        toDateTextView.setText(newToDate);
        String toTime = String.valueOf(endHour) + ":" + minToString(endMin) +
                (endAMPM == Calendar.AM ? "AM" : "PM");
        toTimeTextView.setText(toTime);
    }
}
