package com.selvimex.core.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.altetra.android.display.AdView;
import com.app.resources.IdResources;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.testutil.AppHost;
import com.selvimex.panorama.PanoramaFirmApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import backend.StandInBackend;

/**
 * J14: the banner a company search carries gets its row in the result list, after the third hit,
 * and the row's ad view fills from the ad server (on the port of the app's ad resources).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PanoramaFirmApplication.class)
public class ResultBannerTest {

    private BackendServer server;
    private AppHost app;
    private MapActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInBackend backend = new StandInBackend(BackendServer.DEFAULT_PORT);
        backend.installFor(RuntimeEnvironment.getApplication());
        server = backend.server;
        app = AppHost.launch();
        activity = app.activity();
    }

    @After
    public void tearDown() {
        // The app's event bus outlives the test: the screen unregisters as it does when closed.
        app.controller.pause().stop().destroy();
        server.stop();
    }

    private ListView list() {
        return SearchHarness.resultList(activity);
    }

    /** The ad view of the shown banner row once its ad has come, else null. */
    private AdView loadedBanner() {
        ListView list = list();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            AdView ad = (AdView) list.getChildAt(i).findViewById(IdResources.banner_ad_webview_emediate);
            if (ad != null && ad.isLoaded()) {
                return ad;
            }
        }
        return null;
    }

    @Test
    public void theBannerOfACompanySearchFillsItsRowFromTheAdServer() throws Exception {
        TextView box = (TextView) activity.findViewById(IdResources.search_fragment_search_text_box);
        box.requestFocus();
        box.setText("kraków");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(app.runUntil(() -> loadedBanner() != null));

        AdView ad = loadedBanner();
        ListView list = list();
        assertEquals("after the third hit", 3, list.getPositionForView(ad) - list.getHeaderViewsCount());
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(ad.getWebView()).getLastLoadDataWithBaseURL();
        assertTrue(shown.baseUrl, shown.baseUrl.startsWith(server.getBaseUrl() + "/ads?"));
        assertTrue(shown.data, shown.data.contains("Panorama: your ad here"));
    }
}
