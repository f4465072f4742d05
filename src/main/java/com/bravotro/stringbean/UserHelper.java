/*
 * Fetches the user's contacts in one request and replaces the locally stored clients, employees
 * and client sites with the response. One shared instance keeps the first caller's context. The
 * response is handled on the main thread, where storeToDb empties all three tables and then
 * inserts each section the response contains. A failed request or unsuccessful status goes to
 * NetworkUtils.processError instead.
 */
package com.bravotro.stringbean;

import android.content.Context;

import com.bravotro.stringbean.db.ClientSitesHandler;
import com.bravotro.stringbean.db.ClientsTableHandler;
import com.bravotro.stringbean.db.UserTableHandler;
import com.bravotro.stringbean.db.models.Client;
import com.bravotro.stringbean.db.models.ClientSite;
import com.bravotro.stringbean.db.models.User;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.requests.GeneralGet;
import com.bravotro.stringbean.network.response.ClientResponse;
import com.bravotro.stringbean.network.response.GetAllContactResponse;
import com.bravotro.stringbean.network.response.UserClientSiteResponse;
import com.bravotro.stringbean.network.response.UserResponse;
import com.bravotro.stringbean.utils.Prefs;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class UserHelper {

  private Context context;

  private static UserHelper instance;

  /**
   * Lazily created without synchronization; only the first call's context is kept.
   */
  public static UserHelper get(Context context) {
    if (instance == null) {
      instance = new UserHelper(context);
    }
    return instance;
  }

  private UserHelper(Context context) {
    this.context = context;
  }

  public void fetchAllContactsFromServer() {
    NetworkClient.client(context)
        .getUserContacts(
            new GeneralGet("user_all_contacts"),
            NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get()))
        .observeOn(AndroidSchedulers.mainThread())
        .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
        .subscribe(this::storeToDb, e -> NetworkUtils.processError(context, e));
  }

  /**
   * All three tables are emptied before any section is checked, so a response that lacks a section
   * leaves that table empty.
   */
  private void storeToDb(GetAllContactResponse response) {
    UserTableHandler.get().deleteAll();
    ClientsTableHandler.get().deleteAll();
    ClientSitesHandler.get().deleteAll();
    if (response.getClients() != null) {
      ClientsTableHandler.get().insert(toRealmClients(response.getClients().getClients()));
    }

    if (response.getEmployees() != null) {
      UserTableHandler.get().insert(toRealmUsers(response.getEmployees().getEmployees()));
    }

    if (response.getClientSites() != null) {
      ClientSitesHandler.get().insert(toRealmClientSites(response.getClientSites().getClientsSites()));
    }
  }

  private List<Client> toRealmClients(List<ClientResponse> clients) {
    List<Client> realmClients = new ArrayList<>(clients.size());
    for (ClientResponse client : clients) {
      realmClients.add(toRealm(client));
    }
    return realmClients;
  }

  /**
   * The object key from the response is stored as the client's image URL.
   */
  private Client toRealm(ClientResponse client) {
    return new Client.Builder()
        .withFirstName(client.getFirstName())
        .withLastName(client.getLastName())
        .withClientId(client.getClientId())
        .withClientName(client.getClientName())
        .withJobTitle(client.getJobTitle())
        .withImageUrl(client.getObjKey())
        .build();
  }

  private List<ClientSite> toRealmClientSites(List<UserClientSiteResponse> clientsSites) {

    List<ClientSite> realmClientsSites = new ArrayList<>(clientsSites.size());
    for (UserClientSiteResponse client : clientsSites) {
      realmClientsSites.add(toRealm(client));
    }
    return realmClientsSites;
  }

  /**
   * Name is first and last name joined by a space; a null part appears as the text "null".
   */
  private ClientSite toRealm(UserClientSiteResponse client) {
    return new ClientSite.Builder()
        .withClientSiteId(client.getClientSiteId())
        .withImageUrl(client.getObjKey())
        .withJobTitle(client.getJobTitle())
        .withName(client.getFirstName() + " " + client.getLastName())
        .withSiteName(client.getClientSiteName())
        .withType(client.getUserType())
        .withClientId(client.getClientId())
        .build();
  }

  private List<User> toRealmUsers(List<UserResponse> employees) {

    List<User> emp = new ArrayList<>(employees.size());
    for (UserResponse user : employees) {
      emp.add(toRealm(user));
    }
    return emp;
  }

  /**
   * The user id is parsed with Long.parseLong, so a non-numeric id throws NumberFormatException
   * out of storeToDb after the tables were cleared and the clients were inserted.
   */
  private User toRealm(UserResponse user) {
    return new User.Builder()
        .withName(user.getFirstName() + " " + user.getLastName())
        .withImageUrl(user.getUserUrl())
        .withType(user.getUserType())
        .withUserId(Long.parseLong(user.getUserId()))
        .build();
  }
}
