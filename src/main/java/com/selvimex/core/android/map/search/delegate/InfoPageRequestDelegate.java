/*
 * Completion callback for one info page request. On success or failure it posts an
 * InfoPageResultEvent for the id, carrying the exception on failure, and then lets the base class
 * post its finished event and close the realm. On failure it first writes an error-marked
 * CompanyDetailRealm row when none exists, so InfoPageSearchDelegate's cache check removes it and
 * requests again.
 */
package com.selvimex.core.android.map.search.delegate;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.map.search.delegate.base.RealmSearchDelegate;
import com.selvimex.core.android.map.search.event.InfoPageResultEvent;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.util.logging.SelvimexLog;

import io.realm.Realm;

class InfoPageRequestDelegate extends RealmSearchDelegate {
    private final String selvimexId;

    public InfoPageRequestDelegate(String selvimexId, Realm realm) {
        super("InfoPageSearchDelegate", true, realm);
        this.selvimexId = selvimexId;
    }

    @Override
    public void onSuccess() {
        CoreApplication.getEventBus().post(new InfoPageResultEvent(selvimexId, null));
        super.onSuccess();
    }

    @Override
    public void onError(Exception e) {
        // Store an error marker for the company unless an entry is already cached
        if (!hasCachedEntry()) {
            // Must run before super.onError, which closes the realm this write uses.
            markAsError();
        }
        CoreApplication.getEventBus().post(new InfoPageResultEvent(selvimexId, e));
        // Uses the search delegate's tag so that both classes log under one name.
        SelvimexLog.error(InfoPageSearchDelegate.TAG, "Error during info page request", e);
        super.onError(e);
    }

    private void markAsError() {
        // createObject only works inside the write transaction begun here.
        realm.beginTransaction();
        CompanyDetailRealm realmObject = realm.createObject(CompanyDetailRealm.class);
        realmObject.setIsError(true);
        realmObject.setSelvimexId(selvimexId);
        realm.commitTransaction();
    }

    /**
     * Matches on the selvimexId field, and any row counts, including one already marked as error.
     */
    private boolean hasCachedEntry() {
        return realm.where(CompanyDetailRealm.class).equalTo("selvimexId", selvimexId).findFirst() != null;
    }
}
