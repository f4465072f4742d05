/*
 * onCreateView finds the views by id, reads the action and client id from the arguments, and fills
 * in the form from the local Client row when editing. The save menu item validates the form and
 * then calls addClient, which sends one create request, or editClient, which merges four update
 * requests. On success, both paths copy the form into the local Client row through storeFieldsToDb
 * and then call uploadPhotoAndClose. That method closes the form either at once or after the photo
 * upload. The photo arrives as an ImageUriEvent while the fragment is started. Every network
 * subscription is kept in disposables, and any failure goes to saveFailed.
 */
package com.bravotro.stringbean.screens.client;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bravotro.lib.db.realm.RealmExtended;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.ClientsTableHandler;
import com.bravotro.stringbean.db.models.Client;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.user.get.AddressItem;
import com.bravotro.stringbean.network.domain.user.uploadphoto.UploadUserPhotoRequest;
import com.bravotro.stringbean.network.requests.AddClientRequest;
import com.bravotro.stringbean.network.requests.UpdateClientAddressRequest;
import com.bravotro.stringbean.network.requests.UpdateClientEmailRequest;
import com.bravotro.stringbean.network.requests.UpdateClientNamesRequest;
import com.bravotro.stringbean.network.requests.UpdateClientPhoneRequest;
import com.bravotro.stringbean.network.response.AddClientResponse;
import com.bravotro.stringbean.screens.client.photo.AddClientPhotoView;
import com.bravotro.stringbean.screens.client.photo.ImageUriEvent;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.utils.AddEditEnum;
import com.bravotro.stringbean.utils.Prefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Form for adding a client or editing an existing one. Arguments carry ACTION and, for EDIT,
 * CLIENTID. A photo chosen through AddClientPhotoView is uploaded once the client is saved.
 */
public class ClientFragment extends StringBeanGeneralFragment {

    /**
     * ACTION holds an AddEditEnum, which is read back by casting; CLIENT_ID holds the client id as
     * a String.
     */
    public static final String ACTION = "ACTION";
    public static final String CLIENT_ID = "CLIENTID";

    Toolbar toolbar;
    ImageView clientImage;
    AddClientPhotoView photoView;
    ProgressBar progressBar;
    EditText clientNameEditText, firstNameEditText, lastNameEditText, emailEditText, phoneEditText,
            addressEditText, address2EditText, cityEditText, stateEditText, zipCodeEditText;

    /**
     * Stays ADD when the arguments carry no ACTION. parseClientAdd switches it to EDIT once the
     * server has created the client.
     */
    private AddEditEnum action = AddEditEnum.ADD;
    /**
     * Null for a new client until parseClientAdd stores the id returned by the server.
     */
    private String clientId;
    /**
     * Null until a photo is chosen; uploadPhotoAndClose skips the upload when it is null.
     */
    private ImageUriEvent photo;
    /**
     * Cleared in onDestroyView, so responses that arrive after the view is gone do not reach
     * callbacks that touch the views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Arguments start as an empty Bundle. To edit a client, the caller puts ACTION and CLIENT_ID
     * into getArguments() before the view is created.
     */
    public static ClientFragment newInstance() {
        Bundle args = new Bundle();
        ClientFragment fragment = new ClientFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_client_form, container, false);
        toolbar = v.findViewById(R.id.toolbar);
        clientImage = v.findViewById(R.id.client_form_imageView);
        photoView = v.findViewById(R.id.client_form_photo_view);
        progressBar = v.findViewById(R.id.client_progress_bar);
        clientNameEditText = v.findViewById(R.id.clientFormClientNameEditText);
        firstNameEditText = v.findViewById(R.id.clientFormFirstNameEditText);
        lastNameEditText = v.findViewById(R.id.clientFormLastNameEditText);
        emailEditText = v.findViewById(R.id.clientFormEmailEditText);
        phoneEditText = v.findViewById(R.id.clientFormPhoneEditText);
        addressEditText = v.findViewById(R.id.clientFormAddressEditText);
        address2EditText = v.findViewById(R.id.clientFormAddress2EditText);
        cityEditText = v.findViewById(R.id.clientFormCityEditText);
        stateEditText = v.findViewById(R.id.clientFormStateEditText);
        zipCodeEditText = v.findViewById(R.id.clientFormZipCodeEditText);

        // Results of activities started for the photo come back through onActivityResult, which
        // hands them to photoView first.
        photoView.setFragment(this);
        clientImage.setOnClickListener(view -> photoView.setVisibility(View.VISIBLE));

        Bundle extras = getArguments();
        // Bundle.get returns null for a missing key, which leaves the default ADD in place.
        if (extras.get(ACTION) != null) {
            action = (AddEditEnum) extras.get(ACTION);
        }
        clientId = (String) extras.get(CLIENT_ID);

        if (action == AddEditEnum.EDIT) {
            // Fills the form from the locally stored row; the server is not asked here.
            Client client = ClientsTableHandler.get().getClientById(clientId);
            clientNameEditText.setText(client.getClientName());
            firstNameEditText.setText(client.getFirstName());
            lastNameEditText.setText(client.getLastName());
            emailEditText.setText(client.getEmail());
            phoneEditText.setText(client.getPhone());
            addressEditText.setText(client.getAddr1());
            address2EditText.setText(client.getAddr2());
            cityEditText.setText(client.getCity());
            stateEditText.setText(client.getState());
            zipCodeEditText.setText(client.getZip());
        }
        setUpActionBarLeftArrow(toolbar, action == AddEditEnum.EDIT ? "EDIT CLIENT" : "ADD CLIENT");
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so photoChosen receives events only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Disposing before super stops pending save or upload callbacks from running against views
        // that are being torn down.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.location_menu_save) {
            // Every save request goes through fieldValidation first; on failure each empty
            // required field also shows its own error mark.
            if (fieldValidation()) {
                if (action == AddEditEnum.EDIT) {
                    editClient();
                } else {
                    addClient();
                }
            } else {
                Toast.makeText(getContext(), "Please fill out all required fields", Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == android.R.id.home) {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
        // The superclass result is returned for every item, whether or not it was handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that photoView does not handle go on to the superclass.
        if (!photoView.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void photoChosen(ImageUriEvent event) {
        // Keeps the event for uploadPhotoAndClose and previews the image right away; nothing is
        // uploaded until the client is saved.
        photo = event;
        clientImage.setImageURI(event.uri);
    }

    /**
     * Client name, first and last name are required; each empty one gets its own error mark.
     */
    private boolean fieldValidation() {
        boolean valid = true;
        // The loop does not stop at the first failure, so all three fields get checked. Text made
        // only of spaces counts as empty.
        for (EditText field : new EditText[]{clientNameEditText, firstNameEditText, lastNameEditText}) {
            // Clearing the old error first removes the mark from a field the user has since filled
            // in.
            field.setError(null);
            if (text(field).trim().isEmpty()) {
                field.setError("Required Field");
                valid = false;
            }
        }
        return valid;
    }

    private String text(EditText field) {
        return field.getText().toString();
    }

    private String bearer() {
        // Reads the stored user token and formats it with NetworkUtils.bearer for each request.
        return NetworkUtils.bearer(Prefs.getRx(getContext()).getString("user_token").get());
    }

    private void addClient() {
        // The progress bar stays visible until close or saveFailed hides it.
        progressBar.setVisibility(View.VISIBLE);
        List<AddressItem> addresses = new ArrayList<>();
        // Sends one primary address with the country fixed to "USA"; only the name fields are
        // validated, so these values may be empty strings.
        addresses.add(new AddressItem()
                .withAddr1(text(addressEditText))
                .withAddr2(text(address2EditText))
                .withAddressType("primary")
                .withCity(text(cityEditText))
                .withState(text(stateEditText))
                .withZip(text(zipCodeEditText))
                .withCountry("USA"));
        // The request is built from the form on the calling thread and sent on the io scheduler.
        // The status check runs on the main thread, and anything it throws goes to saveFailed.
        disposables.add(NetworkClient.client(getContext()).addClient(
                new AddClientRequest()
                        .withAddType("add_user_by_type")
                        .withUserType("client")
                        .withClientName(text(clientNameEditText))
                        .withFirstName(text(firstNameEditText))
                        .withLastName(text(lastNameEditText))
                        .withEmail(text(emailEditText))
                        .withPhone(text(phoneEditText))
                        .withAddresses(addresses),
                bearer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(this::parseClientAdd, this::saveFailed));
    }

    private void parseClientAdd(AddClientResponse response) {
        // The fragment switches to EDIT mode and keeps the new id, so the rest of the save works
        // on this client.
        clientId = response.newAddUserByTypeId;
        action = AddEditEnum.EDIT;
        // storeFieldsToDb looks the row up by clientId, so this minimal row has to be inserted
        // before that call.
        ClientsTableHandler.get().insert(new Client.Builder()
                .withClientId(clientId)
                .withUserType("client")
                .withNumLocations("0")
                .build());
        storeFieldsToDb();
        uploadPhotoAndClose();
    }

    private void editClient() {
        progressBar.setVisibility(View.VISIBLE);
        // toList emits only after all four updates complete, so the local row and photo change
        // only when every request succeeds. The first error goes to saveFailed and skips them
        // both.
        disposables.add(Observable.merge(
                NetworkClient.client(getContext()).updateClientNames(new UpdateClientNamesRequest()
                        .withUpdateType("name")
                        .withClientId(clientId)
                        .withClientName(text(clientNameEditText))
                        .withFirstName(text(firstNameEditText))
                        .withLastName(text(lastNameEditText)), bearer()),
                NetworkClient.client(getContext()).updateClientEmail(new UpdateClientEmailRequest()
                        .withUpdateType("email_address_by_type")
                        .withClientId(clientId)
                        .withEmailAddress(text(emailEditText))
                        .withEmailType("primary"), bearer()),
                NetworkClient.client(getContext()).updateClientPhone(new UpdateClientPhoneRequest()
                        .withUpdateType("phone_number_by_type")
                        .withClientId(clientId)
                        .withPhoneNumber(text(phoneEditText))
                        .withPhoneType("primary"), bearer()),
                NetworkClient.client(getContext()).updateClientAddress(new UpdateClientAddressRequest()
                        .withUpdateType("address_by_type")
                        .withClientId(clientId)
                        .withAddr1(text(addressEditText))
                        .withAddr2(text(address2EditText))
                        .withCity(text(cityEditText))
                        .withState(text(stateEditText))
                        .withZip(text(zipCodeEditText))
                        .withAddressType("primary"), bearer()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .toList()
                .subscribe(responses -> {
                    // Same finish as the add path; the collected responses are not used.
                    storeFieldsToDb();
                    uploadPhotoAndClose();
                }, this::saveFailed));
    }

    private void storeFieldsToDb() {
        // Copies the form text, not the server's reply, into the stored row. Field writes on the
        // Realm object happen between beginTransaction and commitTransaction.
        Client client = ClientsTableHandler.get().getClientById(clientId);
        Realm realm = RealmExtended.getInstance();
        realm.beginTransaction();
        client.clientName = text(clientNameEditText);
        client.firstName = text(firstNameEditText);
        client.lastName = text(lastNameEditText);
        client.email = text(emailEditText);
        client.phone = text(phoneEditText);
        client.addr1 = text(addressEditText);
        client.addr2 = text(address2EditText);
        client.city = text(cityEditText);
        client.state = text(stateEditText);
        client.zip = text(zipCodeEditText);
        realm.commitTransaction();
    }

    /**
     * Sends the chosen photo, if any, for the saved client; the form closes either way.
     */
    private void uploadPhotoAndClose() {
        // With no chosen photo, no file, or a path that is not a regular file, the form closes
        // without uploading.
        if (photo == null || photo.file == null || !photo.file.isFile()) {
            close();
            return;
        }
        // The photo is sent as a multipart part named "file" with an image/jpeg type and the
        // file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), photo.file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", photo.file.getName(), requestFile);
        disposables.add(NetworkClient.client(getContext())
                .uploadUserPhoto(new UploadUserPhotoRequest().withUserType("client").withUserId(clientId), body, bearer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(response -> close(), this::saveFailed));
    }

    private void close() {
        progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(getContext(), "Client Saved", Toast.LENGTH_SHORT).show();
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    private void saveFailed(Throwable e) {
        progressBar.setVisibility(View.INVISIBLE);
        // Hiding the progress bar lets the user try to save again; the error itself is passed to
        // NetworkUtils.processError.
        NetworkUtils.processError(getContext(), e);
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
    public boolean isDrawerIconDisplayed() {
        return false;
    }
}
