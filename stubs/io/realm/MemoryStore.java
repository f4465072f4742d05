// Stand-in for Realm's API (io.realm), kept in memory: Realm's native library cannot load on a JVM.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The objects of one Realm file (one configuration name), per class in insertion order and keyed by
 * their @PrimaryKey value. The write lock plays the part of Realm's single writer per file.
 */
final class MemoryStore {
    private static final Map<String, MemoryStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables = new HashMap<>();
    /** Counts the changes: objects stored or removed, and transactions ended (their field edits). */
    private volatile long version;

    static synchronized MemoryStore forName(String name) {
        return STORES.computeIfAbsent(name, n -> new MemoryStore());
    }

    /** The persisted fields of a model class (its own and its superclasses' up to RealmObject), by name. */
    static synchronized Map<String, Field> fields(Class<?> type) {
        Map<String, Field> result = FIELDS.get(type);
        if (result == null) {
            result = new LinkedHashMap<>();
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic() && !result.containsKey(f.getName())) {
                        f.setAccessible(true);
                        result.put(f.getName(), f);
                    }
                }
            }
            FIELDS.put(type, result);
        }
        return result;
    }

    static Field field(Class<?> type, String name) {
        Field f = fields(type).get(name);
        if (f == null) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "' is not a field of " + type.getSimpleName());
        }
        return f;
    }

    static Object get(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object obj, Object value) {
        try {
            f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field primaryKey(Class<?> type) {
        for (Field f : fields(type).values()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    /** The key an object is stored under: its primary key value, or the object itself when its class has none. */
    static Object keyOf(RealmModel obj) {
        Field pk = primaryKey(obj.getClass());
        return pk != null ? get(pk, obj) : obj;
    }

    long version() {
        return version;
    }

    synchronized void changed() {
        version++;
    }

    synchronized RealmModel find(Class<?> type, Object key) {
        LinkedHashMap<Object, RealmModel> table = tables.get(type);
        return table == null ? null : table.get(key);
    }

    synchronized void put(RealmModel obj) {
        tables.computeIfAbsent(obj.getClass(), c -> new LinkedHashMap<>()).put(keyOf(obj), obj);
        version++;
    }

    synchronized boolean remove(RealmModel obj) {
        LinkedHashMap<Object, RealmModel> table = tables.get(obj.getClass());
        Object key = keyOf(obj);
        if (table != null && table.get(key) == obj) {
            table.remove(key);
            version++;
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Class<E> type) {
        LinkedHashMap<Object, RealmModel> table = tables.get(type);
        return table == null ? new ArrayList<>() : new ArrayList<>((java.util.Collection<E>) table.values());
    }
}
