// Stand-in for Realm's API (io.realm), kept in memory: Realm's native library cannot load on a JVM.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Conditions over the stored objects of one class. Conditions in a row must all hold; or() starts
 * another group, and an object matches when one group holds (AND binds tighter than OR).
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> type;
    private final List<List<Predicate<Object>>> groups = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
        groups.add(new ArrayList<>());
    }

    private static boolean isInteger(Class<?> c) {
        return c == long.class || c == int.class || c == short.class || c == byte.class
                || c == Long.class || c == Integer.class || c == Short.class || c == Byte.class;
    }

    private static boolean isNumber(Class<?> c) {
        return isInteger(c) || c == double.class || c == float.class || c == Double.class || c == Float.class;
    }

    private Field field(String fieldName, boolean accepted, String expected) {
        Field f = MemoryStore.field(type, fieldName);
        if (!accepted) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + f.getType().getSimpleName()
                    + ", expected " + expected + ".");
        }
        return f;
    }

    private Field field(String fieldName, Class<?>... types) {
        Field f = MemoryStore.field(type, fieldName);
        boolean accepted = Arrays.asList(types).contains(f.getType());
        return field(fieldName, accepted, types[0].getSimpleName());
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        groups.get(groups.size() - 1).add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field f = field(fieldName, String.class);
        return add(o -> value == null ? MemoryStore.get(f, o) == null : value.equals(MemoryStore.get(f, o)));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        Field f = MemoryStore.field(type, fieldName);
        field(fieldName, isInteger(f.getType()), "Long");
        return add(o -> {
            Object v = MemoryStore.get(f, o);
            return value == null ? v == null : v != null && ((Number) v).longValue() == value;
        });
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        Field f = field(fieldName, boolean.class, Boolean.class);
        return add(o -> value == null ? MemoryStore.get(f, o) == null : value.equals(MemoryStore.get(f, o)));
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        Field f = MemoryStore.field(type, fieldName);
        field(fieldName, isInteger(f.getType()), "Long");
        List<Long> list = Arrays.asList(values);
        return add(o -> {
            Object v = MemoryStore.get(f, o);
            return list.contains(v == null ? null : ((Number) v).longValue());
        });
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        Field f = field(fieldName, String.class);
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required for contains.");
        }
        String needle = casing == Case.INSENSITIVE ? value.toLowerCase(Locale.ROOT) : value;
        return add(o -> {
            String v = (String) MemoryStore.get(f, o);
            return v != null && (casing == Case.INSENSITIVE ? v.toLowerCase(Locale.ROOT) : v).contains(needle);
        });
    }

    public RealmQuery<E> or() {
        if (groups.get(groups.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        groups.add(new ArrayList<>());
        return this;
    }

    private List<List<Predicate<Object>>> conditions() {
        if (groups.size() > 1 && groups.get(groups.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing right-hand side of OR");
        }
        return new ArrayList<>(groups);
    }

    private static <E> List<E> matches(Realm realm, Class<E> type, List<List<Predicate<Object>>> conditions) {
        List<E> result = new ArrayList<>();
        for (E object : realm.store.all(type)) {
            for (List<Predicate<Object>> group : conditions) {
                if (group.stream().allMatch(c -> c.test(object))) {
                    result.add(object);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * No check is made here, or in findFirst and max, that the Realm is still open or used on its
     * own thread; Realm throws IllegalStateException in those cases.
     */
    public RealmResults<E> findAll() {
        List<List<Predicate<Object>>> conditions = conditions();
        return new RealmResults<>(realm, type, () -> matches(realm, type, conditions), null);
    }

    public E findFirst() {
        List<E> found = matches(realm, type, conditions());
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAll().sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    /** The largest value of a number field among the matches: a Long for integers, a Double otherwise, null when none. */
    public Number max(String fieldName) {
        Field f = MemoryStore.field(type, fieldName);
        field(fieldName, isNumber(f.getType()), "a number");
        Number max = null;
        for (E object : matches(realm, type, conditions())) {
            Number v = (Number) MemoryStore.get(f, object);
            if (v != null && (max == null || v.doubleValue() > max.doubleValue())) {
                max = isInteger(f.getType()) ? (Number) v.longValue() : (Number) v.doubleValue();
            }
        }
        return max;
    }

    /** Orders by a String, number, boolean or Date field; nulls come first in ascending order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <E> Comparator<E> comparator(Class<E> type, String fieldName, Sort sortOrder) {
        Field f = MemoryStore.field(type, fieldName);
        Class<?> c = f.getType();
        if (!(c.isPrimitive() || Comparable.class.isAssignableFrom(c))) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of type " + c.getSimpleName() + " cannot be sorted.");
        }
        Comparator<E> ascending = (a, b) -> {
            Comparable x = (Comparable) MemoryStore.get(f, a);
            Comparable y = (Comparable) MemoryStore.get(f, b);
            if (x == null || y == null) {
                return x == y ? 0 : (x == null ? -1 : 1);
            }
            return x.compareTo(y);
        };
        return sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
    }
}
