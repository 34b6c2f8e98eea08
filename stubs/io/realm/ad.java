// Stand-in for io.realm.Realm's members under their short names (ad) and real names; part of the
// in-memory Realm stand-in described in Realm.java.
package io.realm;

import io.realm.internal.Table;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public abstract class ad implements Closeable {

    final Store store;
    private volatile boolean closed;

    ad(Store store) {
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

    /** beginTransaction */
    public void c() {
        beginTransaction();
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    /** commitTransaction */
    public void d() {
        commitTransaction();
    }

    public void commitTransaction() {
        checkOpen();
        store.commit();
    }

    /** cancelTransaction */
    public void e() {
        checkOpen();
        store.cancel();
    }

    /** where */
    public <E extends an> RealmQuery<E> c(Class<E> clazz) {
        return where(clazz);
    }

    public <E extends an> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    /** createObject */
    public <E extends an> E a(Class<E> clazz) {
        return createObject(clazz);
    }

    public <E extends an> E createObject(Class<E> clazz) {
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
        return a(object);
    }

    /** copyToRealm */
    public <E extends an> E a(E object) {
        return copyToRealm(object);
    }

    /** The object itself is stored. */
    public <E extends an> E copyToRealm(E object) {
        checkOpen();
        Store.fillLists(object);
        store.add(object);
        return object;
    }

    /** copyToRealm(Iterable) */
    public <E extends an> List<E> a(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(a(object));
        }
        return stored;
    }

    /** clear(Class): removes every object of the class. */
    public void d(Class<? extends an> clazz) {
        checkOpen();
        store.removeAll(clazz);
    }

    /** getTable */
    public Table e(Class<? extends an> clazz) {
        checkOpen();
        return new Table(Store.fields(clazz), store.rows(clazz));
    }

    /** executeTransaction: runs the transaction and commits it, or cancels it and rethrows. */
    public void a(Realm.Transaction transaction) {
        executeTransaction(transaction);
    }

    public void executeTransaction(Realm.Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute((Realm) this);
        } catch (RuntimeException | Error e) {
            store.cancel();
            throw e;
        }
        commitTransaction();
    }

    /** executeTransaction with a callback, told of success or of the exception (run at once, on this thread). */
    public void a(Realm.Transaction transaction, af callback) {
        try {
            executeTransaction(transaction);
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.a(e);
            }
            return;
        }
        if (callback != null) {
            callback.a();
        }
    }
}
