/*
 * Builds display ad requests in two ways: a static method turns banner settings into a request
 * with the ad server address and one content-unit parameter, and an instance method wraps a search
 * banner and an optional location in SearchAdParams for a new SearchRequestBuilder.
 */
package com.selvimex.core.android.ads;

import android.location.Location;

import com.altetra.android.display.AdRequest;
import com.selvimex.core.android.ads.params.ContentUnitParams;
import com.selvimex.core.android.ads.params.SearchAdParams;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchBannerAd;
import com.selvimex.core.android.settings.model.AltetraBannerSettings;

public class BannerAdRequestFactory {

    /**
     * Creates banner ad request
     */
    public static AdRequest buildBannerRequest(AltetraBannerSettings adSettings){
        AdRequest request = null;

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setBaseUrl(adSettings.getAdServerAddress());
        // setAll adds the single entry from ContentUnitParams, keyed by the settings' content-unit
        // parameter name.
        builder.setAll(ContentUnitParams.forSettings(adSettings).getParams());
        request = builder.build();

        return request;
    }

    public AdRequest buildSearchRequest(CoreSearchBannerAd searchBannerAd, Location location) {
        // The base URL here comes from the resource defaults in SearchAdParams, not from the
        // search banner.
        return new SearchRequestBuilder()
                .build(new SearchAdParams(
                        searchBannerAd.getCat(),
                        searchBannerAd.getContentUnit(),
                        searchBannerAd.getSearchWord(),
                        location)
                );
    }
}
