/*
 * Shows a form for adding or editing a client's site, with the client's name and picture at the
 * top. In EDIT mode the form is prefilled from the local ClientSitesHandler store. Saving in ADD
 * mode is a chain of steps. First, saveLocation fills the shared addr item and asks LocationUtils
 * for coordinates. Next, receivedCoords takes a CoordinatesReceivedEvent off the EventBus and
 * calls sendLocationToServer. Finally, parseClientSiteAdd stores the new site locally and leaves
 * the screen. Saving in EDIT mode sends a name request and an address request at once, and the
 * editClosed flag lets only the first closing callback act.
 */
package com.bravotro.stringbean.screens.client;

import android.app.Dialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.ClientSitesHandler;
import com.bravotro.stringbean.db.ClientsTableHandler;
import com.bravotro.stringbean.db.models.Client;
import com.bravotro.stringbean.db.models.ClientSite;
import com.bravotro.stringbean.db.models.LocationWithAddress;
import com.bravotro.stringbean.events.CoordinatesReceivedEvent;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.user.get.AddressItem;
import com.bravotro.stringbean.network.requests.AddClientSiteRequest;
import com.bravotro.stringbean.network.requests.UpdateClientSiteAddressRequest;
import com.bravotro.stringbean.network.requests.UpdateClientSiteNameRequest;
import com.bravotro.stringbean.network.response.AddClientSiteResponse;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.utils.AddEditEnum;
import com.bravotro.stringbean.utils.LocationUtils;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.StringBeanLocationProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocationFragment extends StringBeanGeneralFragment implements View.OnClickListener {


    @BindView(R.id.location_client_imageView)
    ImageView clientImage;
    @BindView(R.id.locationFormClientNameTextView)
    TextView clientNameTextView;
    @BindView(R.id.locationFormSiteNameEditText)
    EditText siteNameEditText;
    @BindView(R.id.locationFormClientAddressEditText)
    EditText addressEditText;
    @BindView(R.id.locationFormClientAddress2EditText)
    EditText address2EditText;
    @BindView(R.id.locationFormGetLocationImageButton)
    ImageButton getLocationButon;
    @BindView(R.id.locationFormCityEditText)
    EditText cityEditText;
    @BindView(R.id.locationFormStateEditText)
    EditText stateEditText;
    @BindView(R.id.locationFormZipCodeEditText)
    EditText zipCodeEditText;
    @BindView(R.id.select_client_add_location_view)
    View selectClientView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.location_progress_bar)
    ProgressBar progressBar;

    /**
     * Captured in onCreateView and used later by the dialog, toasts and network calls.
     */
    Context mContext;
    /**
     * Latest result from StringBeanLocationProvider, replaced on each tap of the location button.
     */
    private LocationWithAddress location;
    /**
     * Overwritten from the arguments in onCreateView, so the ADD default only holds before that.
     */
    private AddEditEnum action = AddEditEnum.ADD;

    /**
     * Both are read from the arguments; clientSiteId is used only in EDIT mode, to prefill the
     * form and to address the two update requests.
     */
    private String clientId = "", clientSiteId = "";
    /**
     * Address being added: saveLocation builds it, receivedCoords adds coordinates, and
     * sendLocationToServer sends it. It stays null until the first save.
     */
    private AddressItem addr = null;
    /**
     * Holds every network subscription so onDestroy can dispose them before their callbacks touch
     * the views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set by whichever EDIT callback closes the screen first, so that the other does nothing;
     * editLocation resets it at the start of each attempt.
     */
    private boolean editClosed = false;

    /**
     * Argument keys: ACTION maps to an AddEditEnum, and the two id keys map to strings.
     */
    public static final String ACTION = "ACTION";
    public static final String CLIENT_ID = "CLIENTID";
    public static final String CLIENT_SITE_ID = "CLIENTSITEID";

    /**
     * Returns a fragment with an empty arguments bundle. The caller must put ACTION and CLIENT_ID
     * in it, plus CLIENT_SITE_ID for EDIT, before the view is created, because onCreateView reads
     * them back unchecked.
     */
    public static LocationFragment newInstance() {
        Bundle b = new Bundle();
        LocationFragment fragment = new LocationFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        // The toolbar shows a back arrow (set in setUpActionBar) instead of the drawer icon.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_location_form, container, false);
        ButterKnife.bind(this, v);

        mContext = getContext();

        Bundle extras = getArguments();

        // These are plain casts, and a missing key yields null; setUpActionBar switches on action,
        // which throws NullPointerException when action is null.
        action = (AddEditEnum) extras.get(ACTION);
        clientId = (String) extras.get(CLIENT_ID);
        clientSiteId = (String) extras.get(CLIENT_SITE_ID);

        // EDIT mode needs the site to exist in the local store under clientSiteId, so the user
        // starts from its current values.
        if (action == AddEditEnum.EDIT) {
            ClientSite clientSite = ClientSitesHandler.get().getByClientSiteId(clientSiteId);
            siteNameEditText.setText(clientSite.getSiteName());
            addressEditText.setText(clientSite.getAddr1());
            address2EditText.setText(clientSite.getAddr2());
            stateEditText.setText(clientSite.getState());
            cityEditText.setText(clientSite.getCity());
            zipCodeEditText.setText(clientSite.getZip());
        }

        //Set up toolbar
        setUpActionBar();

        //sets data from database
        setUpData();

        return v;

    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration limits receivedCoords to the started period; a coordinates event posted
        // while the fragment is stopped is not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy cancels pending requests, so their success and error
        // lambdas do not run against a finished screen.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public String getBackstackMessage() {
        return null;
    }

    @Override
    public int getMenuResource() {
        return R.menu.location_form_menu;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the save item whose id onOptionsItemSelected checks.
        inflater.inflate(R.menu.location_form_menu, menu);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both modes validate the same five fields first; only the request path that follows
        // differs.
        if (item.getItemId() == R.id.location_menu_save) {
            switch (action) {
                case ADD:
                    if (fieldValidation()) {
                        saveLocation();
                    } else {
                        Toast.makeText(getContext(), "Please fill out all required fields", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case EDIT:
                    if (fieldValidation()) {
                        editLocation();
                    } else {
                        Toast.makeText(getContext(), "Please fill out all required fields", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // The keyboard is hidden after every save tap, whether or not validation passed.
            View v = getView();
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } else if (item.getItemId() == android.R.id.home) {
            // The home arrow leaves the form without saving anything.
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }

        // super still runs for every item, and its result is returned unchanged.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }


    /**
     * An action outside ADD and EDIT falls back to the add title.
     */
    private void setUpActionBar() {
        switch (action) {
            case ADD:
                setUpActionBarLeftArrow(toolbar, "ADD LOCATION");
                break;
            case EDIT:
                setUpActionBarLeftArrow(toolbar, "EDIT LOCATION");
                break;
            default:
                setUpActionBarLeftArrow(toolbar, "ADD LOCATION");
        }

    }

    /**
     * Requires a client stored under clientId. A non-empty image URL is loaded with corner radius
     * 50; a null or empty one falls back to the default user drawable with radius 200.
     */
    private void setUpData() {
        //get the client from the Database
        Client client = ClientsTableHandler.get().getClientById(clientId);

        //setup UI with the image url and name
        if (!"".equals(client.realmGet$imageUrl()) && client.realmGet$imageUrl() != null) {
            Glide.with(getContext())
                    .load(client.realmGet$imageUrl())
                    .bitmapTransform(new RoundedCornersTransformation(getContext(), 50, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(clientImage);
        } else {
            Glide.with(getContext())
                    .load(R.drawable.ic_user_default)
                    .bitmapTransform(new RoundedCornersTransformation(getContext(), 200, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(clientImage);
        }

        clientNameTextView.setText(client.getClientName());

    }

    /**
     * Works only when the stored network_connection preference is exactly "yes"; any other value
     * shows the no-connection toast and leaves the fields as they are.
     */
    @OnClick(R.id.locationFormGetLocationImageButton)
    public void getLocationButton() {
        String networkPref = Prefs.getRx(getActivity().getApplicationContext()).getString("network_connection").get();
        Log.d ( "net status", "" + networkPref );

        if (networkPref.equals("yes")){
            // A non-cancelable dialog is shown while the address is fetched on this thread, and it
            // is dismissed at the end of the branch.
            final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Panel);
            dialog.setCancelable(false);
            dialog.show();

            location = StringBeanLocationProvider.get().getAddress(getContext());
            // The address is split on comma plus space, and the first four parts fill street,
            // city, state and zip in that order. For example, parts A, B, C, D fill all four
            // fields, three parts show the error toast, and parts past the fourth are ignored.
            String[] locationArray = location.getAddress().split(", ");
            // expects "street, city, state, zip"
            if(locationArray.length >= 4 && locationArray[0] != null && locationArray[1] != null && locationArray[2] != null && locationArray[3] != null) {
                addressEditText.setText(locationArray[0]);
                cityEditText.setText(locationArray[1]);
                stateEditText.setText(locationArray[2]);
                zipCodeEditText.setText(locationArray[3]);
                // The icon change marks that the fields were filled from the device location.
                getLocationButon.setImageResource(R.drawable.ic_nav_button);
            } else{
                Toast.makeText(getContext(), "There was an error fetching your location", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();

        }else{
            Toast.makeText(getContext(), "No Internet Connection\nCould not get current location", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Checks every field instead of stopping at the first blank one, so each empty field gets its
     * own error mark. For example, with site name and zip blank, both are flagged and the result
     * is false.
     */
    public boolean fieldValidation() {
        EditText[] mandatoryFields = new EditText[]{
                siteNameEditText,
                addressEditText,
                cityEditText,
                stateEditText,
                zipCodeEditText
        };
        boolean yes = true;

        for (EditText mandatoryField : mandatoryFields) {
            if (!isEmpty(mandatoryField)) yes = false;
        }


        return yes;
    }

    /**
     * Despite its name, returns true when the trimmed text is non-empty and false when it is
     * blank, so input of only spaces counts as missing. The old error is cleared first, so a field
     * fixed since the last attempt loses its marker.
     */
    public boolean isEmpty(EditText field) {
        String value = field.getText().toString().trim();
        //clear it
        field.setError(null);
        if (value.length() == 0) {
            field.setError("Required Field");
            return false;
        }
        return true;
    }


    /**
     * Starts an ADD save without sending any request itself. The form is copied into addr with
     * type primary and country USA, then coordinates are requested from LocationUtils; the upload
     * continues in receivedCoords.
     */
    private void saveLocation() {
        progressBar.setVisibility(View.VISIBLE);
        addr = new AddressItem()
                .withAddr1(addressEditText.getText().toString())
                .withAddr2(address2EditText.getText().toString())
                .withAddressType("primary")
                .withCity(cityEditText.getText().toString())
                .withState(stateEditText.getText().toString())
                .withZip(zipCodeEditText.getText().toString())
                .withCountry("USA");
        LocationUtils.getLatLongFromAddress(addr.getAddr1(), addr.getCity(), addr.getState(), addr.getZip(), addr.getCountry(), mContext);

    }

    /**
     * Reacts to any CoordinatesReceivedEvent while registered and needs addr set by an earlier
     * saveLocation. If at least one coordinate is non-null, both are copied, so one may still be
     * null. If both are null, the address goes out without coordinates.
     */
    @Subscribe
    public void receivedCoords(CoordinatesReceivedEvent coords) {
        if (coords.longitude != null || coords.latitude != null) {
            addr.withLongitude(coords.longitude);
            addr.withLatitude(coords.latitude);
        }
        sendLocationToServer();
    }

    private void sendLocationToServer() {
        // The request takes a list, which here holds the single new address.
        List<AddressItem> addresses = new ArrayList<>();
        addresses.add(addr);
        // The request runs on the io scheduler and results arrive on the main thread so the
        // callbacks can touch views. The map step turns an unsuccessful status into an error,
        // which hides the progress bar and shows a toast.
        disposables.add(NetworkClient.client(mContext).addClientSite(
                new AddClientSiteRequest()
                        .withAddresses(addresses)
                        .withAddType("add_user_by_type")
                        .withClientId(clientId)
                        .withClientSiteName(siteNameEditText.getText().toString())
                        .withUserType("client_site"),
                NetworkUtils.bearer(Prefs.getRx(mContext).getString("user_token").get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(response -> parseClientSiteAdd(response), e -> {
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(mContext, "Could not add location", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }));

    }


    /**
     * The new site's id comes from the server response. The other fields are read from the form
     * again when the callback runs, not taken from addr. After the local insert, the form is
     * popped from the back stack.
     */
    private void parseClientSiteAdd(AddClientSiteResponse response) {
        List<AddressItem> addresses = new ArrayList<>();
        AddressItem addressItem = new AddressItem()
                .withAddr1(addressEditText.getText().toString())
                .withAddr2(address2EditText.getText().toString())
                .withAddressType("primary")
                .withCity(cityEditText.getText().toString())
                .withState(stateEditText.getText().toString())
                .withZip(zipCodeEditText.getText().toString())
                .withCountry("USA");
        addresses.add(addressItem);

        ClientSite clientSite = new ClientSite.Builder()
                .withClientSiteId(response.getNewAddUserByTypeId())
                .withClientId(clientId)
                .withSiteName(siteNameEditText.getText().toString())
                .withAddr1(addressEditText.getText().toString())
                .withAddr2(address2EditText.getText().toString())
                .withCity(cityEditText.getText().toString())
                .withState(stateEditText.getText().toString())
                .withZip(zipCodeEditText.getText().toString())
                .build();
        ClientSitesHandler.get().insert(clientSite);

        progressBar.setVisibility(View.INVISIBLE);

        Toast.makeText(mContext, "Sucessfully Added Location", Toast.LENGTH_SHORT).show();
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Fires two independent requests, one for the name and one for the address, in no fixed order.
     * Only a successful address update or a failure of either request closes the screen; a
     * successful name update alone does nothing. For example, if the name request fails first,
     * editFailed pops the back stack and sets editClosed, and a later address success returns at
     * once.
     */
    private void editLocation() {
        progressBar.setVisibility(View.VISIBLE);

        editClosed = false;
        disposables.add(NetworkClient.client(getContext()).updateClientSiteName(
                new UpdateClientSiteNameRequest()
                        .withUpdateType("name")
                        .withClientSiteId(clientSiteId)
                        .withUpdateType("name")
                        .withClientSiteName(siteNameEditText.getText().toString()),
                NetworkUtils.bearer(Prefs.getRx(getContext()).getString("user_token").get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(
                        response -> {
                        }, e -> {
                            editFailed();
                            e.printStackTrace();
                        }));

        disposables.add(NetworkClient.client(getContext()).updateClientSiteAddress(
                new UpdateClientSiteAddressRequest()
                        .withUpdateType("address_by_type")
                        .withClientSiteId(clientSiteId)
                        .withAddr1(addressEditText.getText().toString())
                        .withAddr2(address2EditText.getText().toString())
                        .withCity(cityEditText.getText().toString())
                        .withState(stateEditText.getText().toString())
                        .withZip(zipCodeEditText.getText().toString())
                        .withAddressType("primary"),
                NetworkUtils.bearer(Prefs.getRx(getContext()).getString("user_token").get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(
                        response -> {
                            parseEditClientSite();
                        }, e -> {
                            editFailed();
                            e.printStackTrace();
                        }));
    }

    private void parseEditClientSite() {
        // Without this check, a second callback would pop a further back-stack entry.
        if (editClosed) return;
        editClosed = true;
        progressBar.setVisibility(View.INVISIBLE);
        getActivity().getSupportFragmentManager().popBackStackImmediate();

    }

    private void editFailed() {
        // A failure closes the form just as success does, with no message, and uses the same
        // once-only guard.
        if (editClosed) return;
        editClosed = true;
        progressBar.setVisibility(View.INVISIBLE);
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }


}
