// Stand-in for io.realm.RealmObject's base (short name an), part of the in-memory Realm stand-in.
package io.realm;

public abstract class an {

    /** The store holding this object; null while it is not stored. */
    transient Store store;

    public void removeFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object is not stored in a Realm.");
        }
        store.remove(this);
    }
}
