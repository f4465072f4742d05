// Stand-in for Realm's API (io.realm), kept in memory: Realm's native library cannot load on a JVM.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

/**
 * The stored objects a query finds. Like Realm's, the results are live: after a change to the store
 * they run their query again, so an adapter that holds them shows deletions and edits. Iteration
 * goes over a snapshot.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> type;
    private final Supplier<List<E>> query;
    private final Comparator<E> order;
    private List<E> items;
    private long itemsVersion = -1;

    RealmResults(Realm realm, Class<E> type, Supplier<List<E>> query, Comparator<E> order) {
        this.realm = realm;
        this.type = type;
        this.query = query;
        this.order = order;
    }

    private synchronized List<E> items() {
        long version = realm.store.version();
        if (items == null || version != itemsVersion) {
            List<E> found = query.get();
            if (order != null) {
                found.sort(order);
            }
            items = found;
            itemsVersion = version;
        }
        return items;
    }

    @Override
    public E get(int index) {
        return items().get(index);
    }

    @Override
    public int size() {
        return items().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(items())).iterator();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, type, query, RealmQuery.comparator(type, fieldName, sortOrder));
    }

    /** Deletes every object found; false when there was none. */
    public boolean deleteAllFromRealm() {
        Realm.checkInTransaction(realm.store);
        List<E> found = new ArrayList<>(items());
        for (E item : found) {
            ((RealmObject) item).deleteFromRealm();
        }
        return !found.isEmpty();
    }
}
