/*
 * Routes info page and social hub searches to delegates that are created on first use and then
 * reused, so each facade holds at most one of each.
 */
package com.selvimex.core.android.map.search.facade;

import com.selvimex.core.android.map.search.delegate.InfoPageSearchDelegate;
import com.selvimex.core.android.map.search.delegate.SocialHubSearchDelegate;
import com.selvimex.core.android.searchapi.socialhub.retrofit.SocialHubIds;

public class SearchFacade {
    private SocialHubSearchDelegate socialHubDelegate;
    private InfoPageSearchDelegate infoPageDelegate;

    private InfoPageSearchDelegate getInfoPageDelegate() {
        if (null == infoPageDelegate) {
            infoPageDelegate = new InfoPageSearchDelegate();
        }
        return infoPageDelegate;
    }

    private SocialHubSearchDelegate getSocialHubDelegate() {
        if (null == socialHubDelegate) {
            socialHubDelegate = new SocialHubSearchDelegate();
        }
        return socialHubDelegate;
    }

    /**
     * Always uses the app code from resources; searchWithAppCode on the delegate accepts another
     * code.
     */
    public void searchInfoPage(String selvimexId) {
        getInfoPageDelegate().search(selvimexId);
    }

    /**
     * Does nothing when the configured social hub country code is blank.
     */
    public void searchSocialHub(SocialHubIds ids) {
        getSocialHubDelegate().search(ids);
    }

}
