// Stand-in for io.realm.RealmObject, the base of stored models (in-memory Realm stand-in, see Realm.java).
package io.realm;

public abstract class RealmObject {

    /** The store holding this object; null while it is not stored. */
    transient Store store;

    public void removeFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object is not stored in a Realm.");
        }
        store.remove(this);
    }
}
