// Stand-in for Realm's API (io.realm), kept in memory: Realm's native library cannot load on a JVM.
package io.realm;

/** Marker of classes that Realm stores. */
public interface RealmModel {
}
