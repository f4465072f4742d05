/*
 * Lists client sites so the user can pick one for a pending review. On view creation it resets
 * paging, adds a child search menu and requests the first page of sites. Each response copies
 * address and creation date onto the locally stored ClientSite in a Realm transaction, appends it
 * to the list and requests the next page until pageNum equals totalPages. Picking an item pops
 * this screen and passes the site id to the fragment tagged REVIEW, and a LocationFilteringEvent
 * replaces the adapter's items with locally filtered sites.
 */
package com.bravotro.stringbean.screens.issue;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravotro.lib.db.realm.RealmExtended;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.ClientSitesHandler;
import com.bravotro.stringbean.db.models.ClientSite;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.requests.GetAllClientSitesWithAddressesRequest;
import com.bravotro.stringbean.network.response.GetAllClientSitesWithAddressesResponse;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.issue.adapters.AssigningToClientAdapter;
import com.bravotro.stringbean.screens.issue.filters.locationfilter.FilterLocationMenuFragment;
import com.bravotro.stringbean.screens.issue.filters.locationfilter.LocationFilteringEvent;
import com.bravotro.stringbean.screens.issue.filters.locationfilter.ShowLocationSearchMenuEvent;
import com.bravotro.stringbean.utils.Prefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AssigningToClientFragment extends StringBeanGeneralFragment implements View.OnClickListener{

    Context mContext;
    /**
     * This is the backing list handed to the adapter; processServerResponse appends each updated
     * site to it and then notifies the adapter.
     */
    private List<ClientSite> mList = new ArrayList<>();

    private AssigningToClientAdapter adapter;

    @BindView(R.id.assign_client_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private String currentLibId;
    private FilterLocationMenuFragment searchMenuFragment;

    /**
     * pageNum is the next page to request, counting from 0, and totalPages stays 0 until a
     * response reports a total.
     */
    private int pageNum = 0;
    private int totalPages = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assigning_to_client, container, false);
        ButterKnife.bind(this, view);

        //Reset pagination
        pageNum = 0;
        totalPages = 0;

        setUpActionBar();

        setUpSearchMenu();

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        // The adapter is created over mList, which is cleared just below before the first fetch,
        // so a recreated view starts with no rows.
        adapter = new AssigningToClientAdapter(getContext(), mList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(llm);

        mList.clear();


        fetchAllClientSitesFromServer();
        return view;
    }
    public static AssigningToClientFragment newInstance(){
        Bundle args = new Bundle();
        // here you could pass data to the fragment in the form of a Bundle.
        AssigningToClientFragment fragment = new AssigningToClientFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only while the fragment is resumed, so the event handlers below never
        // run while it is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId() == R.id.assign_client_action_next){

        }
        else if(item.getItemId() == android.R.id.home){
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        } else if(item.getItemId() == R.id.publish_menu_item){
            // The location search menu is opened through the event bus rather than by calling
            // searchMenuFragment directly.
            EventBus.getDefault().post(new ShowLocationSearchMenuEvent());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    private void setUpActionBar(){
        setUpActionBarLeftArrow(toolbar, "APPLY TO LOCATION");
    }


    private void setUpSearchMenu(){
        searchMenuFragment = new FilterLocationMenuFragment();
        // Using replace into search_menu_container means a recreated view swaps in a fresh menu
        // fragment instead of stacking a second one.
        getChildFragmentManager().beginTransaction().replace(R.id.search_menu_container, searchMenuFragment).commit();
    }



    //*********** STUFF FOR GETTING LOCATIONS ***************//



    private void fetchAllClientSitesFromServer(){
        // Requests one page of 20 sites of type my_client_site, using the stored user token as
        // bearer auth. The call runs on the io scheduler and results come back on the main thread.
        // Any response that passSuccessfulStatusResponseOrThrow rejects goes to
        // NetworkUtils.processError instead of processServerResponse.
        NetworkClient.client(getContext())
                .getAllClientSites(new GetAllClientSitesWithAddressesRequest()
                                .withGetType("my_client_site")
                                .withPageNum(String.valueOf(pageNum))
                                .withRowsPerPage("20")
                        , NetworkUtils.bearer(Prefs.getRx(getContext()).getString("user_token").get())
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(this::processServerResponse,
                        e -> { NetworkUtils.processError(getContext(), e); });
    }


    private void processServerResponse(GetAllClientSitesWithAddressesResponse response){
        // A response that includes the total page count stores it; every response increments
        // pageNum. With totalPages 3, the loop stops once pageNum reaches 3.
        if(response.getTotalPages() != null){
            totalPages = Integer.parseInt(response.getTotalPages());
            pageNum++;
        } else{
            pageNum++;
        }
        Realm r = null;
        List<GetAllClientSitesWithAddressesResponse.MyClientSiteItem> items = response.getMyClientSiteItems();
        // A createdDate that does not match this pattern is stored as 0 instead of failing the
        // transaction. The formatter is created for each response and used only on this thread.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS");

        Log.d("AssigningToClient", "size" + items.size());

        for(GetAllClientSitesWithAddressesResponse.MyClientSiteItem cs: items){
            // Only sites already in the local store are updated; sites unknown locally are skipped
            // and never reach the list.
            ClientSite cur = ClientSitesHandler.get().getByClientSiteId(cs.getClientSiteId());
            Log.d("AssigningToClient", "" + cur);
            if(cur == null) { continue; }
            try {
                Log.d("AssigningToClient", "beginning write for: " + cur.getClientSiteId());
                // executeTransaction runs the block synchronously on this thread and commits when
                // it returns, so the setters on cur run inside a write transaction.
                r = RealmExtended.getInstance();
                r.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        cur.setAddr1(cs.getAddr1());
                        cur.setAddr2(cs.getAddr2());
                        cur.setCity(cs.getCity());
                        cur.setState(cs.getState());
                        cur.setZip(cs.getZip());
                        try {
                            cur.setCreatedDate(sdf.parse(cs.getCreatedDate()).getTime());
                        }
                        catch (ParseException e) {
                            Log.d("AssigningToClient", "error converting createdDate");
                            cur.setCreatedDate(0L);
                        }
                    }
                });
            } finally {
                // The site is added and the adapter refreshed even if the transaction throws,
                // after which the exception still leaves this method.
                Log.d("AssigningToClient", "here");
                mList.add(cur);
                adapter.notifyDataSetChanged();
            }
        }
        Log.d("AssigningToClient", "Post loop");
        // When another page is due, the next request starts here. r is closed only after the last
        // page has been handled and at least one transaction has run.
        if(pageNum != totalPages) {
            fetchAllClientSitesFromServer();
        } else if (r != null) {
            r.close();
        }
    }


    //Event Handlers


    @Subscribe
    public void onClientSiteSelected(final AssigningToClientAdapter.AssigningToClientItemClicked event){
        // Hides the soft keyboard, which the search field may have opened, before leaving this
        // screen.
        View v = getView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        // The REVIEW fragment is looked up before popping, so updateClientSite receives the chosen
        // site's id once this screen is gone.
        SRReviewAssigningFragment fragment = (SRReviewAssigningFragment) getActivity().getSupportFragmentManager().findFragmentByTag("REVIEW");
        getActivity().getSupportFragmentManager().popBackStackImmediate();
        fragment.updateClientSite(event.getId());
    }

    @Subscribe
    public void filterLocations(LocationFilteringEvent event){
        // Filtering queries the local store by the event's searchString rather than the server,
        // and the result replaces the adapter's items.
        List<ClientSite> locations = ClientSitesHandler.get().getFilteredLocations(event.searchString);
        adapter.setItems(locations);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getBackstackMessage() {
        return null;
    }

    @Override
    public int getMenuResource() {
        // The options menu comes from search_menu, and its items are handled in
        // onOptionsItemSelected.
        return R.menu.search_menu;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }
}
