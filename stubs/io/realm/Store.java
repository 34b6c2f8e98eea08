// Stand-in for Realm's storage engine: the rows of one in-memory store, shared by every Realm opened
// on the same configuration name; one writer at a time, and a cancelled transaction restores the rows.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Rows live only in this process's memory, one Store per configuration name, and they hold the
 * very instances that were added, where Realm writes to a file unless configured in-memory and
 * keeps managed copies. A cancelled transaction restores which objects each table holds, but
 * fields set on those objects during the transaction keep their new values, unlike Realm's
 * rollback.
 */
final class Store {

    private static final Map<String, Store> STORES = new HashMap<>();

    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private Map<Class<?>, List<RealmObject>> snapshot;
    volatile long version;

    private Store(long version) {
        this.version = version;
    }

    static Store open(String name, long version) {
        synchronized (STORES) {
            Store store = STORES.get(name);
            if (store == null) {
                store = new Store(version);
                STORES.put(name, store);
            }
            return store;
        }
    }

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            snapshot = copy(tables);
        }
    }

    void commit() {
        checkWrite();
        snapshot = null;
        writeLock.unlock();
    }

    void cancel() {
        checkWrite();
        synchronized (this) {
            mark(tables, null);
            tables = snapshot;
            mark(tables, this);
            snapshot = null;
        }
        writeLock.unlock();
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    synchronized void add(RealmObject object) {
        checkWrite();
        List<RealmObject> rows = table(object.getClass());
        if (!rows.contains(object)) {
            rows.add(object);
        }
        object.store = this;
    }

    synchronized void remove(RealmObject object) {
        checkWrite();
        table(object.getClass()).remove(object);
        object.store = null;
    }

    synchronized void removeAll(Class<?> clazz) {
        checkWrite();
        for (RealmObject object : table(clazz)) {
            object.store = null;
        }
        table(clazz).clear();
    }

    synchronized void clearAll() {
        tables.clear();
    }

    /** A copy of the rows of one class, safe to read while others write. */
    synchronized List<RealmObject> rows(Class<?> clazz) {
        return new ArrayList<>(table(clazz));
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }

    private static void mark(Map<Class<?>, List<RealmObject>> tables, Store store) {
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject object : rows) {
                object.store = store;
            }
        }
    }

    private static Map<Class<?>, List<RealmObject>> copy(Map<Class<?>, List<RealmObject>> from) {
        Map<Class<?>, List<RealmObject>> to = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : from.entrySet()) {
            to.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return to;
    }

    /** The stored fields of a model class (its own and inherited, up to RealmObject). */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName() + ".");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Like a managed object, a stored one has RealmObject empty list in each list field left null. */
    static void fillLists(RealmObject object) {
        for (Field field : fields(object.getClass())) {
            if (field.getType() == RealmList.class && get(field, object) == null) {
                set(field, object, new RealmList<>());
            }
        }
    }
}
