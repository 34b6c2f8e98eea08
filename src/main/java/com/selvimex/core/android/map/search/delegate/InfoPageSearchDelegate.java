/*
 * Loads a company's info page unless a usable copy is already in the cache realm. search reads the
 * app code from resources and calls searchWithAppCode, which checks the cache, posts the started
 * event and fetches through Retrofit. The response is persisted by InfopageResponsePersistorRealm,
 * with an InfoPageRequestDelegate as completion callback. Every failure goes through that
 * callback's onError, which stores an error row that the next search deletes, so a failed id is
 * retried.
 */
package com.selvimex.core.android.map.search.delegate;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.detail.infopage.InfopageService;
import com.selvimex.core.android.map.search.delegate.base.SearchDelegate;
import com.selvimex.core.android.search.service.mobilebackend.InfopageResponsePersistorRealm;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.infopage.InfopageResponse;

import io.realm.Realm;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InfoPageSearchDelegate extends SearchDelegate {
    private final InfopageService detailLoader = new InfopageService();
    public static final String TAG = InfoPageSearchDelegate.class.getName();
    /**
     * One persistor per delegate, reused by every request this delegate makes.
     */
    final InfopageResponsePersistorRealm p = new InfopageResponsePersistorRealm();

    public InfoPageSearchDelegate() {
        super("InfoPageSearchDelegate");
    }

    public void search(String selvimexId) {
        searchWithAppCode(
                selvimexId,
                CoreApplication.getAppContext().getString(ResourceIds.appCode));
    }

    /**
     * When a request is made, the realm opened here is handed to the request callback, which
     * closes it once the request has succeeded or failed; otherwise it is closed here.
     */
    public void searchWithAppCode(String selvimexId, String appCode) {
        Realm realm = RealmProvider.cacheRealm();
        // A valid cache hit posts nothing: no started event, no result event and no finished
        // event.
        if (!hasValidCachedDetail(selvimexId, realm)) {
            // The started SearchActionEvent is paired with the finished one that
            // InfoPageRequestDelegate posts, because it is built with postsEvent true.
            postStarted();
            final InfoPageRequestDelegate cb = new InfoPageRequestDelegate(selvimexId, realm);
            detailLoader.fetchInfopage(selvimexId, appCode, new Callback<InfopageResponse>() {
                @Override
                public void success(InfopageResponse infopageResponse, Response response) {
                    try {
                        // If the response has no hits, the APINoHitsException takes the same error
                        // path as a network failure, so an error marker is stored.
                        p.persist(infopageResponse, cb);
                    } catch (APINoHitsException e) {
                        cb.onError(e);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // The RetrofitError is passed on as the Exception, so it reaches the posted
                    // result event and the log.
                    cb.onError(error);
                }
            });
        } else {
            realm.close();
        }
    }

    // A cached entry marked as error is removed so that the request is made again
    private boolean hasValidCachedDetail(String selvimexId, Realm realm) {
        // Only the first row with this id is examined.
        CompanyDetailRealm companyDetailRealm = realm.where(CompanyDetailRealm.class).equalTo("selvimexId", selvimexId).findFirst();
        boolean hasCompanyDetail = companyDetailRealm != null;
        if (hasCompanyDetail && companyDetailRealm.isError()) {
            // The deletion uses its own write transaction on the same realm that the callback
            // later closes.
            realm.beginTransaction();
            companyDetailRealm.removeFromRealm();
            realm.commitTransaction();
            return false;
        } else {
            return hasCompanyDetail;
        }
    }

}
