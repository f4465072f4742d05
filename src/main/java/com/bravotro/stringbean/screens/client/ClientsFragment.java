/*
 * onCreateView builds the list from every locally stored client, puts FilterClientMenuFragment
 * into the search container and starts one request for per-client location counts. When the counts
 * arrive, they are written into the matching local rows and the list is redrawn. The search menu
 * item posts ShowClientSearchMenuEvent. While the fragment is resumed, each ClientFilteringEvent
 * replaces the list's items with the clients that match the phrase.
 */
package com.bravotro.stringbean.screens.client;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bravotro.lib.db.realm.RealmExtended;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.ClientsTableHandler;
import com.bravotro.stringbean.db.models.Client;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.user.get.GetClientsWithNumLocationsRequest;
import com.bravotro.stringbean.network.domain.user.get.GetClientsWithNumLocationsResponse;
import com.bravotro.stringbean.screens.client.adapters.ClientLocationAdapter;
import com.bravotro.stringbean.screens.client.filters.FilterClientMenuFragment;
import com.bravotro.stringbean.screens.client.filters.ShowClientSearchMenuEvent;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.utils.Prefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Clients list: every stored client with its number of locations; a row opens the client's
 * profile, the search menu narrows the list and the add button opens the new client form.
 */
public class ClientsFragment extends StringBeanGeneralFragment {

    public static final String TAG = "CLIENTS";

    RecyclerView recyclerView;
    Toolbar toolbar;

    private ClientLocationAdapter adapter;

    public static ClientsFragment newInstance() {
        Bundle args = new Bundle();
        ClientsFragment fragment = new ClientsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clients, container, false);
        recyclerView = view.findViewById(R.id.clients_recyclerView);
        toolbar = view.findViewById(R.id.toolbar);
        // The add button asks the hosting listener to show the new client form.
        view.findViewById(R.id.clients_add_button).setOnClickListener(v -> getListener().showFragmentNewClient());

        setUpActionBarLeftArrow(toolbar, "CLIENTS");

        // Starts with all local clients; filterClients later replaces these items.
        adapter = new ClientLocationAdapter(getContext(), ClientsTableHandler.get().getAllClients());
        adapter.setListener(this::openClientProfile);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // replace, not add, so a recreated view does not stack a second filter menu in the
        // container.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.search_menu_container, new FilterClientMenuFragment())
                .commit();

        // The list shows the stored counts until this request answers; on error, those counts
        // stay.
        fetchNumLocationsFromServer();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so filter events reach this fragment only while it is in
        // the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, matching the registration made after super.onResume.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.publish_menu_item) {
            // This fragment only posts the event and does not open the search menu itself.
            EventBus.getDefault().post(new ShowClientSearchMenuEvent());
        } else if (item.getItemId() == android.R.id.home) {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
        return super.onOptionsItemSelected(item);
    }

    private void openClientProfile(String clientId) {
        ClientProfileFragment fragment = ClientProfileFragment.newInstance();
        // The client id goes into the arguments Bundle of the new profile fragment before it is
        // displayed.
        fragment.getArguments().putString(ClientProfileFragment.CLIENT_ID, clientId);
        getListener().displayFragment(fragment);
    }

    private void fetchNumLocationsFromServer() {
        NetworkClient.client(getContext())
                .getClientsWithLocations(new GetClientsWithNumLocationsRequest.Builder()
                                .withGetType("clients_with_num_locations")
                                .build(),
                        NetworkUtils.bearer(Prefs.getRx(getContext()).getString("user_token").get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(this::storeNumLocations, e -> NetworkUtils.processError(getContext(), e));
    }

    private void storeNumLocations(GetClientsWithNumLocationsResponse response) {
        Realm realm = RealmExtended.getInstance();
        // One transaction covers every item, and setNumLocations is called inside it.
        realm.beginTransaction();
        for (GetClientsWithNumLocationsResponse.ClientWithNumLocationsItem item : response.getClientsWithNumLocationsItems()) {
            Client client = ClientsTableHandler.get().getClientById(item.getClientId());
            // Clients the server reports but that have no local row are skipped, never added.
            if (client != null) {
                ClientsTableHandler.get().setNumLocations(item.getNumLocations(), client);
            }
        }
        realm.commitTransaction();
        // Redraws the rows so the new counts show.
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void filterClients(ClientFilteringEvent event) {
        // Replaces the list contents with the stored clients that match the event's phrase.
        adapter.setItems(ClientsTableHandler.get().getFilteredClients(event.searchString));
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getBackstackMessage() {
        return TAG;
    }

    @Override
    public int getMenuResource() {
        return R.menu.search_menu;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }
}
