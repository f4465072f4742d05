// Stand-in for Realm's API (io.realm), kept in memory: Realm's native library cannot load on a JVM.
package io.realm.internal;

/** Type of the proxies Realm's code generator writes; the in-memory store makes none, so nothing implements it. */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
