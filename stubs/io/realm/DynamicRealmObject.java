// Stand-in for Realm's API (io.realm), kept in memory: Realm's native library cannot load on a JVM.
package io.realm;

import java.util.HashMap;
import java.util.Map;

/** One row of a class during a migration, its values by field name. */
public class DynamicRealmObject {
    final Map<String, Object> values = new HashMap<>();

    private Object value(String fieldName) {
        if (!values.containsKey(fieldName)) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        }
        return values.get(fieldName);
    }

    public String getString(String fieldName) {
        return (String) value(fieldName);
    }

    public long getLong(String fieldName) {
        return ((Number) value(fieldName)).longValue();
    }

    public double getDouble(String fieldName) {
        return ((Number) value(fieldName)).doubleValue();
    }

    public void setString(String fieldName, String value) {
        value(fieldName);
        values.put(fieldName, value);
    }

    public void setLong(String fieldName, long value) {
        value(fieldName);
        values.put(fieldName, value);
    }
}
