// Stand-in for Realm's API (io.realm), kept in memory: Realm's native library cannot load on a JVM.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
