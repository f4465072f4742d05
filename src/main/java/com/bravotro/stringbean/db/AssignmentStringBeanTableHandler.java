/*
 * Looks up AssignmentStringBean rows in Realm through one eagerly built instance from get(). Most
 * finders filter on observationId, the isTopLevel flag, enclosingBeanTagKey or filterId, and
 * return either a first match or a list. The single-row finders that take copyFromRealm detach the
 * result when asked. getMaxCreatedDate aggregates instead of returning rows.
 */
package com.bravotro.stringbean.db;

import com.bravotro.lib.db.realm.AbstractRealmHandler;
import com.bravotro.stringbean.db.models.AssignmentStringBean;

import io.realm.Sort;

import java.util.List;

public class AssignmentStringBeanTableHandler extends AbstractRealmHandler<AssignmentStringBean> {
    private static AssignmentStringBeanTableHandler instance = new AssignmentStringBeanTableHandler();

    public static AssignmentStringBeanTableHandler get() {
        return instance;
    }

    private AssignmentStringBeanTableHandler() {

    }

    @Override
    protected Class<AssignmentStringBean> type() {
        return AssignmentStringBean.class;
    }

    public AssignmentStringBean getTopLevelByObservationId(String observationId, boolean copyFromRealm) {
        // When several top-level rows share the observation id, no sort is applied, so which one
        // comes back follows the table's own order.
        AssignmentStringBean bean = realm.where(type()).equalTo("observationId", observationId).equalTo("isTopLevel", true).findFirst();

        if (bean != null && copyFromRealm) {
            bean = realm.copyFromRealm(bean);
        }

        return bean;
    }

    public AssignmentStringBean getByObservationIdAndTagKey(String observationId, String enclosingBeanTagKey, boolean copyFromRealm) {
        // Both conditions must hold; null comes back when no row matches.
        AssignmentStringBean bean = realm.where(type()).equalTo("observationId", observationId)
                .equalTo("enclosingBeanTagKey", enclosingBeanTagKey).findFirst();

        if (bean != null && copyFromRealm) {
            bean = realm.copyFromRealm(bean);
        }

        return bean;
    }

    public List<AssignmentStringBean> getAllTopLevel() {
        // The query itself sorts descending on dueDate, so the latest due date comes first, and
        // the managed results are returned without copying.
        return realm.where(type()).equalTo("isTopLevel", true).findAllSorted("dueDate", Sort.DESCENDING);
    }

    public List<AssignmentStringBean> getAllFiltered(long filterId) {
        // filterId is compared as a long; rows come back in table order with no sort.
        return realm.where(type()).equalTo("filterId", filterId).findAll();
    }

    public AssignmentStringBean getByObservationId(String observationId){
        // Unlike the other single-row finders it has no copy option, so the caller gets the
        // managed object or null.
        return realm.where(type()).equalTo("observationId", observationId).findFirst();
    }

    /**
     * max returns a Number, which is null on an empty table or all-null createdDate; 0 is returned
     * in that case.
     */
    public long getMaxCreatedDate() {
        // For stored createdDate values 100, 250 and 175, max yields 250 and longValue returns
        // 250L.
        Number max = realm.where(type()).max("createdDate");
        return max == null ? 0L : max.longValue();
    }
}
