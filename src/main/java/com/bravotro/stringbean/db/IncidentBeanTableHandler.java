/*
 * Finds single IncidentBean rows in Realm, by numeric observation id or by tag id, through one
 * shared instance.
 */
package com.bravotro.stringbean.db;

import com.bravotro.lib.db.realm.AbstractRealmHandler;
import com.bravotro.stringbean.db.models.IncidentBean;

public class IncidentBeanTableHandler extends AbstractRealmHandler<IncidentBean> {
    private static IncidentBeanTableHandler instance = new IncidentBeanTableHandler();

    public static IncidentBeanTableHandler get() {
        return instance;
    }

    private IncidentBeanTableHandler() {

    }

    @Override
    protected Class<IncidentBean> type() {
        return IncidentBean.class;
    }

    public IncidentBean getByObservationId(long observationId) {
        // observationId is matched as a long here; the result is managed, and null when none
        // matches.
        return realm.where(type()).equalTo("observationId", observationId).findFirst();
    }

    public IncidentBean getByTagId(String tagId, boolean copyFromRealm) {
        // When copyFromRealm is true and a row is found, the caller gets a detached copy that can
        // be held after the Realm closes.
        IncidentBean bean = realm.where(type()).equalTo("tagId", tagId).findFirst();

        if (bean != null && copyFromRealm) {
            bean = realm.copyFromRealm(bean);
        }

        return bean;
    }
}
