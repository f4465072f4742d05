/*
 * Looks up LibraryStringBean rows in Realm through a single shared instance. A library id gives
 * either its top-level bean or the bean under a given enclosing tag key. The list finders return
 * all top-level beans, or beans filtered by type. The single-row finders can return a detached
 * copy, and the type lists are ordered newest createdDate first.
 */
package com.bravotro.stringbean.db;

import com.bravotro.lib.db.realm.AbstractRealmHandler;
import com.bravotro.stringbean.db.models.LibraryStringBean;

import io.realm.Sort;

import java.util.List;

public class LibraryStringBeanTableHandler extends AbstractRealmHandler<LibraryStringBean> {
    private static LibraryStringBeanTableHandler instance = new LibraryStringBeanTableHandler();

    private LibraryStringBeanTableHandler() {

    }

    public static LibraryStringBeanTableHandler get() {
        return instance;
    }

    @Override
    protected Class<LibraryStringBean> type() {
        return LibraryStringBean.class;
    }

    public LibraryStringBean getTopLevelByLibraryId(String libId, boolean copyFromRealm) {
        // Requires both libraryId and isTopLevel true; null when no top-level row exists for the
        // library.
        LibraryStringBean bean = realm.where(type()).equalTo("libraryId", libId).equalTo("isTopLevel", true).findFirst();

        if (bean != null && copyFromRealm) {
            bean = realm.copyFromRealm(bean);
        }

        return bean;
    }

    public LibraryStringBean getByLibraryIdAndTagId(String libId, String enclosingBeanTagKey, boolean copyFromRealm) {
        // The enclosingBeanTagKey field is matched, together with libraryId; both must hold.
        LibraryStringBean bean = realm.where(type()).equalTo("libraryId", libId)
                .equalTo("enclosingBeanTagKey", enclosingBeanTagKey).findFirst();

        if (bean != null && copyFromRealm) {
            bean = realm.copyFromRealm(bean);
        }

        return bean;
    }

    public List<LibraryStringBean> getAllTopLevel() {
        // Unsorted, unlike the two type-based lists below.
        return realm.where(type()).equalTo("isTopLevel", true).findAll();
    }

    public List<LibraryStringBean> getAllTopLevelByType(String libType) {
        // Filters on the type field alone, with no isTopLevel condition, and sorts newest
        // createdDate first.
        return realm.where(type()).equalTo("type", libType).findAll().sort("createdDate", Sort.DESCENDING);
    }

    public List<LibraryStringBean> getAllFilteredByType(long filterId, String libType) {
        // filterId and type must both match. For example, filterId 3 with a given type returns
        // only rows carrying both values, newest first.
        return realm.where(type()).equalTo("filterId", filterId).equalTo("type", libType).findAll().sort("createdDate", Sort.DESCENDING);
    }
}
