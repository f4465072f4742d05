// Stand-in for Realm's API (io.realm), kept in memory: Realm's native library cannot load on a JVM.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list field of a model. The list of a stored object is managed: an object added to it is stored
 * too (upserted by primary key), and changes need a transaction.
 */
public class RealmList<E> extends AbstractList<E> {
    final List<E> list = new ArrayList<>();
    /** The Realm that stored the owning object; null while the list is unmanaged. */
    Realm realm;

    public RealmList() {
    }

    @SuppressWarnings("unchecked")
    private E managed(E element) {
        if (realm == null) {
            return element;
        }
        Realm.checkInTransaction(realm.store);
        if (!(element instanceof RealmModel)) {
            return element;
        }
        // The instance that stored the owner may be closed by now: use this thread's instance.
        try (Realm current = Realm.getInstance(realm.configuration)) {
            return (E) current.copyToRealmOrUpdate((RealmModel) element);
        }
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(int index, E element) {
        list.add(index, managed(element));
        modCount++;
    }

    @Override
    public E set(int index, E element) {
        return list.set(index, managed(element));
    }

    @Override
    public E remove(int index) {
        if (realm != null) {
            Realm.checkInTransaction(realm.store);
        }
        modCount++;
        return list.remove(index);
    }
}
