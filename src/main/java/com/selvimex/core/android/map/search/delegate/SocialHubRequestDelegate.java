package com.selvimex.core.android.map.search.delegate;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.map.search.delegate.base.RealmSearchDelegate;
import com.selvimex.core.android.map.search.event.SocialHubResultEvent;
import com.selvimex.core.android.util.logging.SelvimexLog;

import io.realm.Realm;

import java.util.List;

/**
 * Created with postsEvent false, so no finish search action event is posted, matching the search
 * that posts no start event.
 */
class SocialHubRequestDelegate extends RealmSearchDelegate {
    private final List<String> selvimexIds;

    public SocialHubRequestDelegate(List<String> selvimexIds, Realm realm) {
        super("SocialHubSearchDelegate", false, realm);
        this.selvimexIds = selvimexIds;
    }

    @Override
    public void onSuccess() {
        // The event carries the full id list sent with the request, not only the ids that came
        // back.
        CoreApplication.getEventBus().post(new SocialHubResultEvent(selvimexIds, null));
        super.onSuccess();
    }

    @Override
    public void onError(Exception e) {
        CoreApplication.getEventBus().post(new SocialHubResultEvent(selvimexIds, e));
        SelvimexLog.error(SocialHubSearchDelegate.TAG, "Error during social hub request", e);
        super.onError(e);
    }
}
