/*
 * A helper built with a context and a client id runs one request per fetchClientFromServer call.
 * The request runs on the io scheduler, and its response is checked and handled on the main
 * thread. storeToDb updates the matching local Client row inside a Realm transaction and then
 * always posts a ClientLoadedEvent. A failed request goes to NetworkUtils.processError, and then
 * no event is posted.
 */
package com.bravotro.stringbean.screens.client;

import android.content.Context;

import com.bravotro.lib.db.realm.RealmExtended;
import com.bravotro.stringbean.db.ClientsTableHandler;
import com.bravotro.stringbean.db.models.Client;
import com.bravotro.stringbean.events.ClientLoadedEvent;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.requests.GetClientRequest;
import com.bravotro.stringbean.network.response.GetClientResponse;
import com.bravotro.stringbean.utils.Prefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches one client's details from the server, writes them into the local Client row and posts
 * ClientLoadedEvent on the main thread.
 */
public class ClientHelper {

    private Context context;
    private String clientId;

    public ClientHelper(Context context, String clientId) {
        this.context = context;
        this.clientId = clientId;
    }

    public void fetchClientFromServer() {
        NetworkClient.client(context)
                .getClientById(new GetClientRequest()
                                .withGetType("user_by_type_and_id")
                                .withInUserType("client")
                                .withInUserId(clientId),
                        NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(this::storeToDb, e -> NetworkUtils.processError(context, e));
    }

    private void storeToDb(GetClientResponse response) {
        Client client = ClientsTableHandler.get().getClientById(clientId);
        // The row is updated only when a local Client with this id already exists and the response
        // has at least one item; only the first item is used.
        if (client != null && response.getClientItems() != null && !response.getClientItems().isEmpty()) {
            GetClientResponse.ClientItem item = response.getClientItems().get(0);
            Realm realm = RealmExtended.getInstance();
            realm.beginTransaction();
            client.clientName = item.getClientName();
            client.firstName = item.getFirstName();
            client.lastName = item.getLastName();
            client.email = item.getEmail();
            client.phone = item.getPhone();
            client.addr1 = item.getAddr1();
            client.addr2 = item.getAddr2();
            client.city = item.getCity();
            client.state = item.getState();
            client.zip = item.getZip();
            // The image reference is taken from the item's object key.
            client.imageUrl = item.getObjKey();
            realm.commitTransaction();
        }
        // Posted outside the if, so listeners are notified even when no row was changed.
        EventBus.getDefault().post(new ClientLoadedEvent());
    }
}
