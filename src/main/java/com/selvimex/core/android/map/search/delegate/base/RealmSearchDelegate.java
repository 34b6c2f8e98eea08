/*
 * Realm transaction callback that owns the realm passed to it. Success and error both call the
 * superclass hook and then finishTransaction. That method posts a finished SearchActionEvent if
 * requested and closes the realm, so the realm is unusable after either hook.
 */
package com.selvimex.core.android.map.search.delegate.base;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.search.events.SearchActionEvent;

import io.realm.Realm;

public class RealmSearchDelegate extends Realm.Transaction.Callback {
    protected final Realm realm;
    private final String name;
    private final boolean postsEvent;

    public RealmSearchDelegate(String name, boolean postsEvent, Realm realm) {
        this.name = name;
        this.postsEvent = postsEvent;
        this.realm = realm;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        finishTransaction();
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        finishTransaction();
    }

    private void finishTransaction() {
        if (postsEvent) {
            CoreApplication.getEventBus().post(new SearchActionEvent(name, true));
        }
        realm.close();
    }

    /**
     * Returns the same instance, which is closed once onSuccess or onError has run.
     */
    public Realm getRealm() {
        return realm;
    }
}
