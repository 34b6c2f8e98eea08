// Stand-in for io.realm.RealmResults (in-memory Realm stand-in; the members are in ap).
package io.realm;

import java.lang.reflect.Field;

public class RealmResults<E extends an> extends ap<E> {

    RealmResults(RealmQuery<E> query, Field sortField, boolean ascending) {
        super(query, sortField, ascending);
    }
}
