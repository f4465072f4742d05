// Stand-in for Realm's API (io.realm), kept in memory: Realm's native library cannot load on a JVM.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * One thread's handle on a store. getInstance hands the same instance to every caller of a thread
 * and counts them; close() releases one reference, and the instance is closed when none is left.
 * Writes need a transaction, which holds the store's write lock.
 */
public class Realm implements Closeable {
    private static volatile boolean initialized;
    private static final ThreadLocal<Map<String, Realm>> CACHE = ThreadLocal.withInitial(HashMap::new);

    final MemoryStore store;
    final RealmConfiguration configuration;
    private int references;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = MemoryStore.forName(configuration.getRealmFileName());
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // Only a flag is set here; Realm's own init also loads its native library and keeps the
        // application context.
        initialized = true;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (!initialized) {
            throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
        }
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> cache = CACHE.get();
        // Only the file name picks the cached instance and the store. The configuration's schema
        // version and migration are never read, whereas Realm runs the migration, or throws, when
        // the file's schema is older. Realm also throws IllegalArgumentException when a different
        // configuration opens a file that is already open.
        Realm realm = cache.get(configuration.getRealmFileName());
        if (realm == null) {
            realm = new Realm(configuration);
            cache.put(configuration.getRealmFileName(), realm);
        }
        realm.references++;
        return realm;
    }

    @Override
    public void close() {
        if (references == 0) {
            return;
        }
        references--;
        if (references == 0) {
            // Closing the last reference ends an open transaction, as cancelTransaction does.
            if (isInTransaction()) {
                cancelTransaction();
            }
            CACHE.get().remove(configuration.getRealmFileName(), this);
        }
    }

    public boolean isClosed() {
        return references == 0;
    }

    private void checkOpen() {
        // Only the reference count is checked; Realm also throws IllegalStateException when an
        // instance is used from a thread other than the one that opened it.
        if (references == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    static void checkInTransaction(MemoryStore store) {
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // transactions

    public boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        checkOpen();
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
    }

    public void commitTransaction() {
        checkOpen();
        checkInTransaction(store);
        store.changed();
        store.writeLock.unlock();
    }

    /** Ends the transaction; the in-memory store keeps what was written before (no rollback). */
    public void cancelTransaction() {
        checkInTransaction(store);
        store.changed();
        store.writeLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    // queries

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        // Any class is accepted here; Realm throws when the class is not part of the configured
        // schema.
        return new RealmQuery<>(this, clazz);
    }

    // writes

    public <E extends RealmModel> E copyToRealm(E object) {
        return copyIn(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E object : objects) {
            result.add(copyIn(object, false, done));
        }
        return result;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copyIn(object, true, new IdentityHashMap<>());
    }

    /**
     * Stores the values of an unmanaged object: a new stored instance, or with update the stored one
     * of the same primary key, written over. Linked objects and RealmList elements are stored the same
     * way; elements already managed stay as they are. A null RealmList is stored empty.
     */
    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E copyIn(E object, boolean update, IdentityHashMap<Object, Object> done) {
        checkOpen();
        checkInTransaction(store);
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (((RealmObject) object).store == store) {
            return object;
        }
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        Class<?> type = object.getClass();
        RealmObject existing = (RealmObject) store.find(type, MemoryStore.keyOf(object));
        if (existing != null && !update) {
            throw new IllegalArgumentException("Primary key value already exists: " + MemoryStore.keyOf(object)
                    + " (" + type.getSimpleName() + ")");
        }
        RealmObject target = existing != null ? existing : (RealmObject) newInstance(type);
        done.put(object, target);
        for (Field f : MemoryStore.fields(type).values()) {
            Object value = MemoryStore.get(f, object);
            if (RealmList.class.isAssignableFrom(f.getType())) {
                RealmList<Object> list = new RealmList<>();
                list.realm = this;
                if (value != null) {
                    for (Object element : (RealmList<?>) value) {
                        list.list.add(element instanceof RealmModel ? copyIn((RealmModel) element, update, done) : element);
                    }
                }
                value = list;
            } else if (value instanceof RealmModel) {
                value = copyIn((RealmModel) value, update, done);
            }
            MemoryStore.set(f, target, value);
        }
        if (existing == null) {
            target.store = store;
            store.put(target);
        }
        return (E) target;
    }

    // copies out

    /** A deep, detached copy of a stored object. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        // An unmanaged or deleted object is copied here without complaint, while Realm throws
        // IllegalArgumentException for anything but a valid managed object.
        return copyOut(realmObject, new IdentityHashMap<>());
    }

    /** Deep, detached copies, in a list the caller may change. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        if (realmObjects == null) {
            return new ArrayList<>(0);
        }
        List<E> result = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E object : realmObjects) {
            result.add(copyOut(object, done));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E copyOut(E object, IdentityHashMap<Object, Object> done) {
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        E copy = (E) newInstance(object.getClass());
        done.put(object, copy);
        for (Field f : MemoryStore.fields(object.getClass()).values()) {
            Object value = MemoryStore.get(f, object);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmModel ? copyOut((RealmModel) element, done) : element);
                }
                value = list;
            } else if (value instanceof RealmModel) {
                value = copyOut((RealmModel) value, done);
            }
            MemoryStore.set(f, copy, value);
        }
        return copy;
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a no-argument constructor", e);
        }
    }
}
