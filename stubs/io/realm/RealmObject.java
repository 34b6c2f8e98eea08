// Stand-in for io.realm.RealmObject, the base of stored models (in-memory Realm stand-in, see Realm.java).
package io.realm;

public abstract class RealmObject extends an {
}
