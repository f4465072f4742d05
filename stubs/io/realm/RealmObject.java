// Stand-in for Realm's API (io.realm), kept in memory: Realm's native library cannot load on a JVM.
package io.realm;

/**
 * Base of the stored models. A managed object is the very instance the store holds, so edits made
 * to it inside a transaction are kept.
 */
public abstract class RealmObject implements RealmModel {
    /** The store holding this instance; null while the object is unmanaged or after it was deleted. */
    transient MemoryStore store;

    public RealmObject() {
    }

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        Realm.checkInTransaction(store);
        store.remove(this);
        // Unlike Realm, where reading a deleted object throws, its fields stay readable here.
        store = null;
    }
}
