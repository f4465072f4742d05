/*
 * Reads and deletes ClientSite rows in Realm through a single shared instance. Lists come back
 * sorted newest createdDate first, either for one client or for a free-text search across the name
 * and address fields. getAllClientSites returns every site unsorted. deleteClientSite opens and
 * commits its own write transaction, so it cannot be called while a transaction is already open on
 * the same Realm.
 */
package com.bravotro.stringbean.db;

import com.bravotro.lib.db.realm.AbstractRealmHandler;
import com.bravotro.stringbean.db.models.ClientSite;

import io.realm.Case;
import io.realm.Sort;

import java.util.List;

public class ClientSitesHandler extends AbstractRealmHandler<ClientSite> {
    private static ClientSitesHandler instance = new ClientSitesHandler();

    public static ClientSitesHandler get() {
        return instance;
    }

    private ClientSitesHandler() {
    }

    @Override
    protected Class<ClientSite> type() {
        return ClientSite.class;
    }

    public List<ClientSite> getByClientId(String clientId, boolean copyFromRealm) {
        // Sorting is applied to the results after findAll; with copyFromRealm the detached copy
        // keeps that order.
        List<ClientSite> sites = realm.where(type()).equalTo("clientId", clientId)
                .findAll().sort("createdDate", Sort.DESCENDING);


        if (sites != null && copyFromRealm) {
            sites = realm.copyFromRealm(sites);
        }

        return sites;
    }

    public ClientSite getByClientSiteName(String siteName) {
        // siteName is matched exactly, case included; if names repeat, only the first row is
        // returned.
        return realm.where(type()).equalTo("siteName", siteName).findFirst();
    }

    public ClientSite getByClientSiteId(String clientSiteId) {
        return realm.where(type()).equalTo("clientSiteId", clientSiteId).findFirst();
    }

    public List<ClientSite> getAllClientSites() {
        return realm.where(type()).findAll();
    }

    public boolean deleteClientSite(String clientSiteId) {
        realm.beginTransaction();
        // deleteAllFromRealm returns false when no row has the id, so false means nothing was
        // removed. It must run between beginTransaction and commitTransaction or Realm rejects the
        // write.
        boolean removed = realm.where(type()).equalTo("clientSiteId", clientSiteId).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        return removed;
    }

    public List<ClientSite> getFilteredLocations(String searchTerm) {
        // A row matches if any one of the six fields contains searchTerm, ignoring case. For
        // example, spring matches a site whose city is Springfield even if its siteName does not.
        return realm.where(type())
                .contains("siteName", searchTerm, Case.INSENSITIVE)
                .or().contains("name", searchTerm, Case.INSENSITIVE)
                .or().contains("addr1", searchTerm, Case.INSENSITIVE)
                .or().contains("addr2", searchTerm, Case.INSENSITIVE)
                .or().contains("city", searchTerm, Case.INSENSITIVE)
                .or().contains("state", searchTerm, Case.INSENSITIVE)
                .findAll()
                .sort("createdDate", Sort.DESCENDING);
    }
}
