// Stand-in for io.realm.RealmList (in-memory Realm stand-in): a plain list of model objects.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Only Realm's unmanaged mode: items live in an ArrayList and are never written through a store.
 */
public class RealmList<E extends RealmObject> extends AbstractList<E> {

    private final List<E> items = new ArrayList<>();

    public RealmList() {
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, E item) {
        items.add(index, item);
    }

    @Override
    public E set(int index, E item) {
        return items.set(index, item);
    }

    @Override
    public E remove(int index) {
        return items.remove(index);
    }

    public E first() {
        return get(0);
    }
}
