/*
 * Queries LibraryBean rows in Realm through one shared instance. The list finders match
 * localLibraryId, the single finders match tagId with or without libraryId, and getTypeById
 * matches id. List finders return all matches. Single finders return the first match or null,
 * detached when copyFromRealm is true. getTypeById reads the bean type of one row.
 */
package com.bravotro.stringbean.db;

import com.bravotro.lib.db.realm.AbstractRealmHandler;
import com.bravotro.stringbean.db.models.LibraryBean;

import io.reactivex.Observable;
import io.realm.RealmResults;

import java.util.List;

public class LibraryBeanTableHandler extends AbstractRealmHandler<LibraryBean> {
    private static LibraryBeanTableHandler instance = new LibraryBeanTableHandler();

    private LibraryBeanTableHandler() {

    }

    public static LibraryBeanTableHandler get() {
        return instance;
    }

    @Override
    protected Class<LibraryBean> type() {
        return LibraryBean.class;
    }

    public List<LibraryBean> getByStringBeanId(String libraryId) {
        // The libraryId argument is matched against localLibraryId, with no sort.
        return realm.where(type()).equalTo("localLibraryId", libraryId).findAll();
    }

    public List<LibraryBean> getByObservationId(String observationId, boolean copyFromRealm) {
        // The observationId argument is compared with localLibraryId as a string; with
        // copyFromRealm the whole list is detached.
        List<LibraryBean> beans = realm.where(type()).equalTo("localLibraryId", observationId).findAll();

        if (beans != null && copyFromRealm) {
            beans = realm.copyFromRealm(beans);
        }

        return beans;
    }

    public Observable<RealmResults<LibraryBean>> getByStringBeanIdObservable(long assignmentId) {
        // Here localLibraryId is queried with a long value; the query runs at subscription and
        // emits the managed results unchanged.
        return Observable.fromCallable(() -> realm.where(type()).equalTo("localLibraryId", assignmentId).findAll());
    }

    public LibraryBean getByTagKeyAndObservationId(String tagKey, String observationId, boolean copyFromRealm) {
        // tagKey is matched against tagId and observationId against libraryId; both must hold.
        LibraryBean bean = realm.where(type()).equalTo("tagId", tagKey).equalTo("libraryId", observationId).findFirst();

        if (bean != null && copyFromRealm) {
            bean = realm.copyFromRealm(bean);
        }

        return bean;
    }

    public LibraryBean getByTagId(String tagKey, boolean copyFromRealm) {
        // Matches tagId alone, so when several rows share a tag only the first is returned.
        LibraryBean bean = realm.where(type()).equalTo("tagId", tagKey).findFirst();

        if (bean != null && copyFromRealm) {
            bean = realm.copyFromRealm(bean);
        }

        return bean;
    }

    public String getTypeById(long libId) {
        // id is matched as a long. A row must exist, since getBeanType is called on the result
        // with no null check, so an unknown id throws NullPointerException.
        LibraryBean bean = realm.where(type()).equalTo("id", libId).findFirst();
        return bean.getBeanType();
    }
}
