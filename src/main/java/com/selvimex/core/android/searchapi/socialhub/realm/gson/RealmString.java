package com.selvimex.core.android.searchapi.socialhub.realm.gson;

import io.realm.RealmObject;

/**
 * Realm-persisted wrapper of one string, so lists of strings can be stored as RealmLists.
 */
public class RealmString extends RealmObject {

    private String val;

    public RealmString() {
    }

    public RealmString(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }
}
