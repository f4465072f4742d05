// Stand-in for Realm's API (io.realm), kept in memory: Realm's native library cannot load on a JVM.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** The stored objects a query found, as a snapshot taken when it ran. */
public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> type;
    private final List<E> items;

    RealmResults(Realm realm, Class<E> type, List<E> items) {
        this.realm = realm;
        this.type = type;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<>(items);
        sorted.sort(RealmQuery.comparator(type, fieldName, sortOrder));
        return new RealmResults<>(realm, type, sorted);
    }

    /** Deletes every object still stored; false when there was none. */
    public boolean deleteAllFromRealm() {
        Realm.checkInTransaction(realm.store);
        if (items.isEmpty()) {
            return false;
        }
        for (E item : items) {
            if (((RealmObject) item).store != null) {
                ((RealmObject) item).deleteFromRealm();
            }
        }
        return true;
    }
}
