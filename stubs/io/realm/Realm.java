// Stand-in for io.realm.Realm: a small in-memory object store in place of the native database.
// Each configuration name has one store, so every getInstance(config) sees what another wrote;
// stored objects are the model objects themselves, queries read model fields by name (reflection),
// writes need a transaction, and a cancelled transaction drops the rows added or removed in it
// (field values set in it stay). Nothing is written to disk: stores live as long as the process.
package io.realm;

import io.realm.internal.Table;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class Realm implements Closeable {

    final Store store;
    private volatile boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        checkOpen();
        store.commit();
    }

    public void cancelTransaction() {
        checkOpen();
        store.cancel();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkOpen();
        store.checkWrite();
        E object;
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an object of " + clazz.getName(), e);
        }
        return copyToRealm(object);
    }

    /** The object itself is stored. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        Store.fillLists(object);
        store.add(object);
        return object;
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealm(object));
        }
        return stored;
    }

    /** Removes every object of the class. */
    public void clear(Class<? extends RealmObject> clazz) {
        checkOpen();
        store.removeAll(clazz);
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        checkOpen();
        return new Table(Store.fields(clazz), store.rows(clazz));
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            store.cancel();
            throw e;
        }
        commitTransaction();
    }

    /** Runs the transaction at once, on this thread, and tells the callback of its success or error. */
    public void executeTransaction(Transaction transaction, Transaction.Callback callback) {
        try {
            executeTransaction(transaction);
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Realm realm = new Realm(Store.open(configuration.path, configuration.schemaVersion));
        if (realm.store.version < configuration.schemaVersion) {
            realm.executeTransaction(opened -> migrate(opened, configuration));
        }
        return realm;
    }

    private static void migrate(Realm realm, RealmConfiguration configuration) {
        Store store = realm.store;
        if (store.version < configuration.schemaVersion) {
            if (configuration.migration != null) {
                configuration.migration.execute(realm, store.version);
            } else if (configuration.deleteIfMigrationNeeded) {
                store.clearAll();
            } else {
                throw new IllegalStateException("Migration is required for " + configuration.name);
            }
            store.version = configuration.schemaVersion;
        }
    }

    public interface Transaction {

        void execute(Realm realm);

        /** Told of a transaction's success or of the exception that ended it. */
        class Callback {

            public void onSuccess() {
            }

            public void onError(Exception e) {
            }
        }
    }
}
