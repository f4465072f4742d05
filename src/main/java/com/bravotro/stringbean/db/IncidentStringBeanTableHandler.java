/*
 * Lists and looks up IncidentStringBean rows in Realm by publish state, filter id, title text,
 * library id or a fixed address value, through one shared instance. Most finders can return
 * detached copies on request. getByLocationNotFoundRx and getRx return RxJava Observables whose
 * work runs only on subscription. The Location Not Found path calls initRealmIfNeeded before
 * querying, which the other finders here do not. getRx goes through the inherited get with copying
 * turned on.
 */
package com.bravotro.stringbean.db;

import com.bravotro.lib.db.realm.AbstractRealmHandler;
import com.bravotro.stringbean.db.models.IncidentStringBean;

import io.reactivex.Observable;
import io.realm.Sort;

import java.util.List;

public class IncidentStringBeanTableHandler extends AbstractRealmHandler<IncidentStringBean> {
    private static IncidentStringBeanTableHandler instance = new IncidentStringBeanTableHandler();

    public static IncidentStringBeanTableHandler get() {
        return instance;
    }

    private IncidentStringBeanTableHandler() {

    }

    @Override
    protected Class<IncidentStringBean> type() {
        return IncidentStringBean.class;
    }

    public List<IncidentStringBean> getByPublished(boolean published, boolean copyFromRealm) {
        // The sort field follows the flag: published rows order by publishDate and unpublished
        // ones by dateCreated, both newest first. For example, published=false lists the
        // newest-created rows first.
        List<IncidentStringBean> beans = realm.where(type()).equalTo("published", published).findAll()
                .sort(published ? "publishDate" : "dateCreated", Sort.DESCENDING);

        if (beans != null && copyFromRealm) {
            beans = realm.copyFromRealm(beans);
        }

        return beans;
    }

    public Observable<IncidentStringBean> getByLocationNotFoundRx(boolean published, boolean copyFromRealm) {
        // fromCallable defers the query to subscription time, and flatMap with fromIterable emits
        // each bean on its own before completing. An empty list completes with no items.
        return Observable.fromCallable(()->getByLocationNotFound(published, copyFromRealm)).flatMap(Observable::fromIterable);
    }

    private List<IncidentStringBean> getByLocationNotFound(boolean published, boolean copyFromRealm) {
        // The base class's initRealmIfNeeded is called first here, because this path is reached
        // from the deferred callable in getByLocationNotFoundRx.
        initRealmIfNeeded();
        // address must equal the exact text Location Not Found, case included; a partial match
        // does not count.
        List<IncidentStringBean> beans = realm.where(type()).equalTo("published", published).equalTo("address",
                "Location Not Found").findAll();

        if (beans != null && copyFromRealm) {
            beans = realm.copyFromRealm(beans);
        }

        return beans;
    }

    public IncidentStringBean getByLibraryId(String libraryId, boolean copyFromRealm) {
        // Looked up by the libId field; returns null when no incident has that id.
        IncidentStringBean bean = realm.where(type()).equalTo("libId", libraryId).findFirst();

        if (bean != null & copyFromRealm) {
            bean = realm.copyFromRealm(bean);
        }

        return bean;
    }

    public List<IncidentStringBean> getByPublishedAndFilterId(boolean published, long filterId, boolean copyFromRealm) {
        // Sorted newest publishDate first, whatever value published has.
        List<IncidentStringBean> beans = realm.where(type()).equalTo("published", published).equalTo("filterId", filterId).findAll()
                .sort("publishDate", Sort.DESCENDING);;

        if (beans != null && copyFromRealm) {
            beans = realm.copyFromRealm(beans);
        }

        return beans;
    }

    public List<IncidentStringBean> getUnpublishedByFilter(String filterName, boolean copyFromRealm) {
        // contains on title is case-sensitive, since no Case argument is passed. For example,
        // filterName Fire matches Fire Alarm but not fire alarm.
        List<IncidentStringBean> incidents = realm.where(type()).equalTo("published", false).contains("title",
                filterName).findAll();

        if (incidents != null && copyFromRealm) {
            incidents = realm.copyFromRealm(incidents);
        }

        return incidents;
    }

    /**
     * Copies the row looked up by get(serverId) in the subscribing thread's own Realm, so
     * subscribers receive a detached object.
     */
    public Observable<IncidentStringBean> getRx(long serverId) {
        return Observable.fromCallable(()->this.get(serverId, true));
    }
}
