// Stand-in for Realm's API (io.realm), kept in memory: Realm's native library cannot load on a JVM.
package io.realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The fields of one class and its rows; each change applies to the rows too. */
public class RealmObjectSchema {
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final String className;
    private final Map<String, RealmFieldType> fields = new LinkedHashMap<>();
    private String primaryKey;
    final List<DynamicRealmObject> rows = new ArrayList<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    private static RealmFieldType typeOf(Class<?> c) {
        if (c == String.class) {
            return RealmFieldType.STRING;
        } else if (c == boolean.class || c == Boolean.class) {
            return RealmFieldType.BOOLEAN;
        } else if (c == double.class || c == Double.class) {
            return RealmFieldType.DOUBLE;
        } else if (c == float.class || c == Float.class) {
            return RealmFieldType.FLOAT;
        } else if (c == Date.class) {
            return RealmFieldType.DATE;
        } else if (c == byte[].class) {
            return RealmFieldType.BINARY;
        } else if (c == long.class || c == int.class || c == short.class || c == byte.class
                || c == Long.class || c == Integer.class || c == Short.class || c == Byte.class) {
            return RealmFieldType.INTEGER;
        }
        throw new IllegalArgumentException("Realm doesn't support this field type: " + c.getName());
    }

    private void checkField(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
    }

    private RealmObjectSchema addColumn(String fieldName, RealmFieldType type, Object initial) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, type);
        for (DynamicRealmObject row : rows) {
            row.values.put(fieldName, initial);
        }
        return this;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        Object initial = !fieldType.isPrimitive() ? null : fieldType == boolean.class ? (Object) false : (Object) 0L;
        addColumn(fieldName, typeOf(fieldType), initial);
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                addPrimaryKey(fieldName);
            }
        }
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        // The element schema argument is ignored; Realm records it as the class the list links to.
        return addColumn(fieldName, RealmFieldType.LIST, null);
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        checkField(fieldName);
        if (primaryKey != null) {
            throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
        }
        primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        checkField(fieldName);
        fields.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        for (DynamicRealmObject row : rows) {
            row.values.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        checkField(currentFieldName);
        if (fields.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + newFieldName);
        }
        Map<String, RealmFieldType> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, RealmFieldType> e : fields.entrySet()) {
            renamed.put(e.getKey().equals(currentFieldName) ? newFieldName : e.getKey(), e.getValue());
        }
        fields.clear();
        fields.putAll(renamed);
        if (currentFieldName.equals(primaryKey)) {
            primaryKey = newFieldName;
        }
        for (DynamicRealmObject row : rows) {
            row.values.put(newFieldName, row.values.remove(currentFieldName));
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject row : rows) {
            function.apply(row);
        }
        return this;
    }

    public Set<String> getFieldNames() {
        return fields.keySet();
    }

    public RealmFieldType getFieldType(String fieldName) {
        checkField(fieldName);
        return fields.get(fieldName);
    }
}
