// Stand-in for Realm's API (io.realm), kept in memory: Realm's native library cannot load on a JVM.
package io.realm;

/** What a migration sees: the schema of a store, with its rows as DynamicRealmObjects. */
public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
