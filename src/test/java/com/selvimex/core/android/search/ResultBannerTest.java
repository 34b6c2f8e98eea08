package com.selvimex.core.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.altetra.android.display.AdView;
import com.selvimex.core.android.ads.BannerAdRequestFactory;
import com.selvimex.core.android.search.adapter.SortType;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchPhase;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchBannerAd;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;
import com.selvimex.panorama.PanoramaFirmApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendServer;

/**
 * J14: the banner a company search carries is stored with the results and its ad view fills from
 * the ad server (on the port of the app's ad resources).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PanoramaFirmApplication.class)
public class ResultBannerTest {

    private SearchHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new SearchHarness(BackendServer.DEFAULT_PORT, PersistingXISearchService.class);
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    @Test
    public void theBannerOfACompanySearchFillsItsAdView() throws Exception {
        final List<Intent> broadcasts = harness.record("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        PersistingXISearchService.startSearch(harness.app, true, "pizza", "normal", 25, null, DisplayType.UNKNOWN, 10,
                SearchPhase.FIRST, SortType.DEFAULT, null);
        harness.runUntil(() -> !broadcasts.isEmpty()
                && SearchStateExtras.getSearchState(broadcasts.get(broadcasts.size() - 1)) == 1);
        long id = SearchIntentExtras.getSearchResultId(broadcasts.get(broadcasts.size() - 1));

        CoreSearchQueryHelper queries = CoreSearchQueryHelper.getQueryHelper(harness.app);
        List<CoreSearchBannerAd> banners = queries.getBannerAdsForSearchResultId(id);
        queries.close();
        assertEquals(1, banners.size());
        CoreSearchBannerAd banner = banners.get(0);
        assertEquals("after the last of the two hits", 2, banner.getPosition());
        assertEquals("food", banner.getCat());

        final AdView adView = new AdView(harness.app);
        adView.loadAd(new BannerAdRequestFactory().buildSearchRequest(banner, null));
        harness.runUntil(adView::isLoaded);
        assertTrue(adView.isLoaded());
    }
}
