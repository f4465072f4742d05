/*
 * Queries, updates and deletes Client rows in Realm through one shared instance. The full list is
 * ordered by lastName and search results by clientName. Single lookups by clientId come in a
 * managed form and in a form that can return a detached copy. deleteClient wraps its own write
 * transaction around the delete.
 */
package com.bravotro.stringbean.db;

import com.bravotro.lib.db.realm.AbstractRealmHandler;
import com.bravotro.stringbean.db.models.Client;

import io.realm.Case;
import io.realm.Sort;

import java.util.List;

public class ClientsTableHandler extends AbstractRealmHandler<Client> {
    private static ClientsTableHandler instance = new ClientsTableHandler();

    public static ClientsTableHandler get() {
        return instance;
    }

    private ClientsTableHandler() {
    }

    @Override
    protected Class<Client> type() {
        return Client.class;
    }

    public List<Client> getAllClients() {
        // Sorted ascending by lastName after findAll; the results are managed and unfiltered.
        return realm.where(type()).findAll().sort("lastName", Sort.ASCENDING);
    }

    public void setNumLocations(String numlocations, Client client) {
        // Sets the value straight through realmSet$numLocations and opens no transaction here, so
        // for a managed client the caller must already be inside a write transaction.
        client.realmSet$numLocations(numlocations);
    }

    public Client getClientById(String clientId) {
        return realm.where(type()).equalTo("clientId", clientId).findFirst();
    }

    public Client getClientById(String clientId, boolean copyFromRealm) {
        Client client = realm.where(type()).equalTo("clientId", clientId).findFirst();
        // With copyFromRealm false, or with no match, the managed row or null is returned as is.
        return copyFromRealm && client != null ? realm.copyFromRealm(client) : client;
    }

    public boolean deleteClient(String clientId) {
        realm.beginTransaction();
        // Returns false when no client has the id; the delete runs inside the transaction opened
        // just above.
        boolean removed = realm.where(type()).equalTo("clientId", clientId).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        return removed;
    }

    public List<Client> getFilteredClients(String searchTerm) {
        // A client matches when any of the eight fields contains searchTerm, regardless of case.
        // For example, ann matches firstName Joanne and also city Annapolis.
        return realm.where(type())
                .contains("clientName", searchTerm, Case.INSENSITIVE)
                .or().contains("firstName", searchTerm, Case.INSENSITIVE)
                .or().contains("lastName", searchTerm, Case.INSENSITIVE)
                .or().contains("addr1", searchTerm, Case.INSENSITIVE)
                .or().contains("addr2", searchTerm, Case.INSENSITIVE)
                .or().contains("city", searchTerm, Case.INSENSITIVE)
                .or().contains("state", searchTerm, Case.INSENSITIVE)
                .or().contains("email", searchTerm, Case.INSENSITIVE)
                .findAll()
                .sort("clientName", Sort.ASCENDING);
    }
}
