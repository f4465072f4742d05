/*
 * Drives the incident set-up form held by SetUpIncidentFragment, and initFragment must run first.
 * It records the fragment, resets earlier choices, fills the client spinner with a placeholder
 * followed by stored clients, and reads the current address from the location provider. It also
 * installs listeners that reload the site spinner on each client choice and track the picked site.
 * startNewIncident later checks the title and passes the form, the client, the site when it is
 * still selected, and the stored coordinates to IncidentPresenter. One shared instance keeps this
 * state from fragment to fragment.
 */
package com.bravotro.stringbean.screens.incident.setup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.ClientSitesHandler;
import com.bravotro.stringbean.db.ClientsTableHandler;
import com.bravotro.stringbean.db.models.Client;
import com.bravotro.stringbean.db.models.ClientSite;
import com.bravotro.stringbean.db.models.LocationWithAddress;
import com.bravotro.stringbean.screens.incident.IncidentPresenter;
import com.bravotro.stringbean.utils.StringBeanLocationProvider;

import java.util.List;

public class SetUpIncidentPresenter {

    private static SetUpIncidentPresenter instance;

    private SetUpIncidentFragment setupFragment;
    private LocationWithAddress location;
    private Client chosenClient;
    private ClientSite chosenClientSite;

    private SetUpIncidentPresenter(){}

    /**
     * Creates the instance on the first call. Later calls return the same object, holding whatever
     * state initFragment last set.
     */
    public static SetUpIncidentPresenter getInstance(){
        if(instance == null)
            instance = new SetUpIncidentPresenter();
        return instance;
    }

    public void initFragment(SetUpIncidentFragment fragment){
        setupFragment = fragment;
        chosenClient = null;
        chosenClientSite = null;

        // Placeholder at index 0 with client id "-1". If the user never picks a client, this
        // object is what startNewIncident passes as the client.
        Client flavorTextClient = new Client.Builder().withClientName("<Select From Existing Client List>").withUserType("Client").withClientId("-1").build();
        List<Client> clients = ClientsTableHandler.get().getAllSorted("clientId");
        // The list returned by getAllSorted is changed in place, so it must be mutable.
        clients.add(0, flavorTextClient);
        ClientsAdapter clientsAdapter = new ClientsAdapter(fragment.getContext(), R.layout.item_layout_setup_incident_client_info, R.id.client_text_view, clients);
        clientsAdapter.setDropDownViewResource(R.layout.item_layout_setup_incident_client_info_dropdown);
        setupFragment.clientSpinner.setAdapter(clientsAdapter);

        fillLocationByGPS();

        setupFragment.clientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Runs for every selection, the placeholder included, which queries sites for
                // client id "-1". Each time, a fresh ClientSitesAdapter with its own placeholder
                // replaces the old one, so the site spinner lists only the current client's sites.
                chosenClient = clientsAdapter.getItem(position);
                List<ClientSite> clientSites = ClientSitesHandler.get().getByClientId(chosenClient.getClientId(), true);
                ClientSite flavorTextClientSite = new ClientSite.Builder().withSiteName("<Select From Location List>").withClientSiteId("-1").build();;
                clientSites.add(0, flavorTextClientSite);
                setupFragment.clientSiteSpinner.setSelection(0);
                setupFragment.clientSiteSpinner.setAdapter(new ClientSitesAdapter(
                        fragment.getContext(), R.layout.item_layout_setup_incident_location, R.id.location_text_view, clientSites));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        setupFragment.clientSiteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the placeholder site, which stands for no site chosen.
                ClientSitesAdapter clientSitesAdapter = (ClientSitesAdapter) adapterView.getAdapter();
                if(clientSitesAdapter != null){
                    // After a client change, chosenClientSite keeps the old site until this
                    // listener fires again; startNewIncident checks for that.
                    chosenClientSite = position > 0 ? clientSitesAdapter.getItem(position) : null;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void fillLocationByGPS(){
        // Address and coordinates come from one provider call. The user can edit the address text
        // later, but the coordinates sent stay the ones read here.
        location = StringBeanLocationProvider.get().getAddress(setupFragment.getContext());
        setupFragment.gpsEditText.setText(location.getAddress());
    }

    /**
     * With a null client it re-reads the GPS address; for any other client it returns without
     * changes.
     */
    private void setLocationOptions(ArrayAdapter<ClientSite> locationAdapter, Client client){
        if(client == null){
            fillLocationByGPS();
            return;
        }
    }

    public boolean startNewIncident(Context context){
        boolean good = true;
        // Only the title is required. Null text, or text that trims to empty such as "   ", shows
        // the title error and returns false.
        if(setupFragment.titleEditText.getText() == null || setupFragment.titleEditText.getText().toString().trim().equals("")){
            good = false;
            setupFragment.showNoTitleError();
        }

        if(!good)
            return false;

        IncidentPresenter incidentPresenter = IncidentPresenter.getInstance(context.getApplicationContext());
        // The site is used only if it is still what the site spinner shows. Example: "Depot A" was
        // picked, then another client was chosen and the spinner now shows the placeholder; the
        // names differ, so the overload without a site is called.
        if(chosenClientSite == null || !chosenClientSite.getSiteName().equals(((ClientSite)setupFragment.clientSiteSpinner.getSelectedItem()).getSiteName())) {
            incidentPresenter.startNewIncident(context.getApplicationContext(),
                                               setupFragment.titleEditText.getText().toString(),
                                               setupFragment.detailsEditText.getText().toString(),
                                               (Client) setupFragment.clientSpinner.getSelectedItem(),
                                               setupFragment.gpsEditText.getText().toString(),
                                               location.getLocation().getLongitude(),
                                               location.getLocation().getLatitude());
        }
        else{
            incidentPresenter.startNewIncident(context.getApplicationContext(),
                                               setupFragment.titleEditText.getText().toString(),
                                               setupFragment.detailsEditText.getText().toString(),
                                               (Client) setupFragment.clientSpinner.getSelectedItem(),
                                               chosenClientSite,
                                               setupFragment.gpsEditText.getText().toString(),
                                               location.getLocation().getLongitude(),
                                               location.getLocation().getLatitude());
        }
        return true;
    }
}
