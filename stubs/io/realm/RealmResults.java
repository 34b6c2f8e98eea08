// Stand-in for io.realm.RealmResults (in-memory Realm stand-in). Results are live: each read runs the
// query again, as Realm's results update themselves.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final Field sortField;
    private final boolean ascending;

    RealmResults(RealmQuery<E> query, Field sortField, boolean ascending) {
        this.query = query;
        this.sortField = sortField;
        this.ascending = ascending;
    }

    private List<E> rows() {
        return query.find(sortField, ascending);
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public E first() {
        return get(0);
    }

    /** Removes every matched object from the store. */
    @Override
    public void clear() {
        Store store = query.store();
        store.checkWrite();
        for (E object : rows()) {
            store.remove(object);
        }
    }
}
