/*
 * Serves as the one shared query point for AssignmentBean rows in Realm, reached through get().
 * Each finder builds a query over type() on the realm field inherited from AbstractRealmHandler.
 * The finders that take copyFromRealm return detached copies when it is true, and live managed
 * results otherwise. Managed results stay tied to that Realm and its thread.
 */
package com.bravotro.stringbean.db;

import com.bravotro.lib.db.realm.AbstractRealmHandler;
import com.bravotro.stringbean.db.models.AssignmentBean;

import io.reactivex.Observable;
import io.realm.RealmResults;

import java.util.List;

public class AssignmentBeanTableHandler extends AbstractRealmHandler<AssignmentBean> {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static AssignmentBeanTableHandler instance = new AssignmentBeanTableHandler();

    private AssignmentBeanTableHandler() {

    }

    public static AssignmentBeanTableHandler get() {
        return instance;
    }

    @Override
    protected Class<AssignmentBean> type() {
        return AssignmentBean.class;
    }

    public List<AssignmentBean> getByStringBeanId(String stringBeanId) {
        return realm.where(type()).equalTo("stringBeanId", stringBeanId).findAll();
    }

    public List<AssignmentBean> getByObservationId(String observationId, boolean copyFromRealm) {
        // findAll yields an empty list, not null, when nothing matches; the copy replaces the live
        // results with a detached list.
        List<AssignmentBean> beans = realm.where(type()).equalTo("observationId", observationId).findAll();

        if (beans != null && copyFromRealm) {
            beans = realm.copyFromRealm(beans);
        }

        return beans;
    }

    public Observable<RealmResults<AssignmentBean>> getByStringBeanIdObservable(long assignmentId) {
        // The query is deferred until a subscriber subscribes, and the results are emitted
        // managed, with no copy.
        return Observable.fromCallable(() -> realm.where(type()).equalTo("stringBeanId", assignmentId).findAll());
    }

    public AssignmentBean getByTagKeyAndObservationId(String tagKey, String observationId, boolean copyFromRealm) {
        // Both conditions must match; findFirst gives null when no row does, and null is returned
        // unchanged.
        AssignmentBean bean = realm.where(type()).equalTo("tagKey", tagKey).equalTo("observationId", observationId).findFirst();

        if (bean != null && copyFromRealm) {
            bean = realm.copyFromRealm(bean);
        }

        return bean;
    }

    public List<AssignmentBean> getReadyToUploadBeans() {
        return realm.where(type()).equalTo("readyToUpload", true).findAll();
    }
}
