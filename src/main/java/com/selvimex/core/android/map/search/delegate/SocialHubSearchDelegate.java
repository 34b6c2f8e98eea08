/*
 * Requests social hub images for a set of ids and persists them in the cache realm. search reads
 * the country code from resources and does nothing when it is blank. searchWithCountry calls the
 * service unless a single id already has a cached image, and hands the responses to
 * SocialHubPersistor with a SocialHubRequestDelegate as completion callback. No started event is
 * posted and no error marker is cached, so a failed id is simply requested again.
 */
package com.selvimex.core.android.map.search.delegate;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.map.search.delegate.base.SearchDelegate;
import com.selvimex.core.android.searchapi.socialhub.realm.model.SocialHubImageResponse;
import com.selvimex.core.android.searchapi.socialhub.realm.persistor.SocialHubPersistor;
import com.selvimex.core.android.searchapi.socialhub.retrofit.SocialHubIds;
import com.selvimex.core.android.searchapi.socialhub.retrofit.SocialHubServiceGenerator;

import io.realm.Realm;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SocialHubSearchDelegate extends SearchDelegate {
    private final SocialHubServiceGenerator s = new SocialHubServiceGenerator();
    public static final String TAG = SocialHubSearchDelegate.class.getName();

    /**
     * Filter expression sent with the request; it expands to
     * .images[?(@.height>600&&@.width>600)].source and selects sources of images larger than 600
     * in both dimensions.
     */
    public final static String imageSourcePath = String.format(".images[?(@.height>%d&&@.width>%d)].source",
            600, 600);

    final SocialHubPersistor p = new SocialHubPersistor();

    public SocialHubSearchDelegate() {
        super("SocialHubSearchDelegate");
    }

    public void search(SocialHubIds ids) {
        String countryCode = CoreApplication.getAppContext().getString(ResourceIds.countryCodeSocialHub);
        // A blank country code skips the search without posting any event.
        if (!StringUtils.isBlank(countryCode)) {
            searchWithCountry(ids, countryCode);
        }
    }

    public void searchWithCountry(SocialHubIds ids, String countryCode) {
        // Opened before the cache check, then either closed in the else branch or closed by the
        // callback when the request ends.
        Realm realm = RealmProvider.cacheRealm();
        List<String> selvimexIds = ids.getSelvimexIds();
        // Only a request for a single id can be answered from the cache
        if (selvimexIds.size() != 1 || !hasCachedImages(selvimexIds.get(0), realm)) {
            // With zero ids or several ids the cache is never read; for example, a list of two ids
            // always triggers a request.
            final SocialHubRequestDelegate cb = new SocialHubRequestDelegate(selvimexIds, realm);
            s.createSocialHubService().search(countryCode, ids, imageSourcePath, new Callback<List<SocialHubImageResponse>>() {
                @Override
                public void success(List<SocialHubImageResponse> socialHubImageResponses, Response response) {
                    // The persistor gets cb, which from here on is the only holder of the realm.
                    p.persistSocialMediaImages(socialHubImageResponses, cb);
                }

                @Override
                public void failure(RetrofitError error) {
                    cb.onError(error);
                }
            });
        } else {
            realm.close();
        }
    }

    private boolean hasCachedImages(String selvimexId, Realm realm) {
        // A blank id counts as not cached. The lookup matches the ecoId field against the id.
        if (!StringUtils.isBlank(selvimexId)) {
            SocialHubImageResponse realmObject = realm.where(SocialHubImageResponse.class).equalTo("ecoId", selvimexId).findFirst();
            return realmObject != null;
        }
        return false;
    }
}
