// Stand-in for io.realm.RealmQuery (in-memory Realm stand-in): conditions on model fields named as
// strings, read by reflection; an unknown field name throws IllegalArgumentException, as in Realm.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Unlike Realm, conditions are tested by reflection on a copy of the stored rows, and adding a
 * condition checks only that the field name exists; a numeric condition on a field that is not a
 * number fails later, when the query runs, with ClassCastException, where Realm rejects the type
 * mismatch at once with IllegalArgumentException.
 */
public class RealmQuery<E extends RealmObject> {

    private final Store store;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        Field field = Store.field(clazz, fieldName);
        conditions.add(object -> test.test(Store.get(field, object)));
        return this;
    }

    private static long number(Object value) {
        return ((Number) value).longValue();
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, stored -> Objects.equals(stored, value));
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        return where(fieldName, stored -> number(stored) == value);
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        return where(fieldName, stored -> number(stored) == value);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return where(fieldName, stored -> number(stored) > value);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return where(fieldName, stored -> number(stored) < value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return where(fieldName, stored -> !Objects.equals(stored == null ? null : number(stored), value));
    }

    /** Null when nothing matches. */
    public Number max(String fieldName) {
        Field field = Store.field(clazz, fieldName);
        Number max = null;
        for (E object : find(null, true)) {
            Number value = (Number) Store.get(field, object);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, true);
    }

    public RealmResults<E> findAllSorted(String fieldName, boolean ascending) {
        return new RealmResults<>(this, Store.field(clazz, fieldName), ascending);
    }

    /** Null when nothing matches. */
    public E findFirst() {
        List<E> found = find(null, true);
        return found.isEmpty() ? null : found.get(0);
    }

    Store store() {
        return store;
    }

    /** The stored objects that meet every condition, in the given field's order when one is given. */
    @SuppressWarnings("unchecked")
    List<E> find(Field sortField, boolean ascending) {
        List<E> found = new ArrayList<>();
        rows:
        for (RealmObject row : store.rows(clazz)) {
            for (Predicate<Object> condition : conditions) {
                if (!condition.test(row)) {
                    continue rows;
                }
            }
            found.add((E) row);
        }
        if (sortField != null) {
            Collections.sort(found, (left, right) -> {
                @SuppressWarnings("rawtypes")
                Comparable a = (Comparable) Store.get(sortField, left);
                @SuppressWarnings("rawtypes")
                Comparable b = (Comparable) Store.get(sortField, right);
                @SuppressWarnings("unchecked")
                int order = a == null ? (b == null ? 0 : -1) : b == null ? 1 : a.compareTo(b);
                return ascending ? order : -order;
            });
        }
        return found;
    }
}
