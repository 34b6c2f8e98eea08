package com.selvimex.core.android.intent.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.selvimex.core.android.appcode.AppCodeResolverFactory;
import com.selvimex.core.android.controller.ControllerActivityBase;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.testutil.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.StandInBackend;

/**
 * J51: a company link (on the info page host or the app's company host) and a person link (on the
 * app's person host) open that company's or person's page, with its data from the stand-in
 * back-end; a search link, a search from another app and a web search link search their word.
 * Each intent but the web link is one the manifest routes to the map screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkControllerTest {

    private BackendServer backend;
    private AppHost app;

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.startOnAppPort();
    }

    @After
    public void tearDown() {
        // The app's event bus outlives the test: the screen unregisters as it does when closed.
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
        backend.stop();
    }

    @Test
    public void companyLinkOpensThatPage() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("selvimex://127.0.0.1/web/company/e1/Pizzeria")));
        assertTrue(app.runUntil(() -> "Floriańska 12".equals(
                pageText("COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT", IdResources.company_address_street))));
    }

    @Test
    public void appCompanyLinkOpensThatPage() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("panorama://company/web/company/Kawiarnia%20Pod%20Zegarem:e3")));
        assertTrue(app.runUntil(() -> "Rynek Główny 5".equals(
                pageText("COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT", IdResources.company_address_street))));
    }

    @Test
    public void personLinkOpensThatPage() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("panorama://person/web/person/Jan%20Nowak/r1")));
        assertTrue(app.runUntil(() -> String.valueOf(pageText(
                "com.selvimex.core.android.detail.fragment.PersonDetailFragment.SLIDING_FRAGMENT",
                IdResources.company_address_street)).startsWith("Lipowa")));
    }

    @Test
    public void searchLinkSearchesItsWord() throws Exception {
        List<Intent> searches = recordSearches();
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("selvimex://search/pizza/food")));
        assertSearched(searches, "pizza");
    }

    @Test
    public void searchFromAnotherAppSearchesItsWord() throws Exception {
        List<Intent> searches = recordSearches();
        open(new Intent("com.selvimex.panorama.action.SEARCH")
                .putExtra("com.selvimex.panorama.extra.SEARCHWORD", "nowak"));
        assertSearched(searches, "nowak");
    }

    /**
     * This app's code (pl) has no web-link resolver and the manifest takes no http links: a link
     * sent to the map screen leaves it as it is. The dgs app code's resolver takes the word from
     * the link's path.
     */
    @Test
    public void webSearchLinkSearchesWhereTheAppCodeHasAResolver() throws Exception {
        List<Intent> searches = recordSearches();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8765/pizza/s%C3%B8g.cs"));
        app = AppHost.open(link);
        app.idle();
        assertEquals("", searchBox());
        assertTrue(searches.isEmpty());

        deeplinkController().stateProvider = () -> new AppCodeResolverFactory("dgs").createResolver();
        // As Android hands a new intent to the running screen (singleTask).
        app.controller.pause().newIntent(link).resume();
        assertSearched(searches, "pizza");
    }

    /** Opens the app from an intent the manifest sends to the map screen. */
    private void open(Intent intent) throws Exception {
        assertEquals(MapActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        app = AppHost.open(intent);
    }

    /** The finished searches, as the search service announces them. */
    private static List<Intent> recordSearches() {
        List<Intent> searches = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        filter.setPriority(1000);
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (SearchStateExtras.getSearchState(intent) == 1) {
                    searches.add(intent);
                }
            }
        }, filter);
        return searches;
    }

    private void assertSearched(List<Intent> searches, String word) throws Exception {
        assertTrue(app.runUntil(() -> !searches.isEmpty()));
        assertEquals(word, SearchIntentExtras.getSearchPhrase(searches.get(0)).trim());
        assertTrue(SearchStateExtras.hasNoError(searches.get(0)));
        assertEquals(word, searchBox().trim());
    }

    private String searchBox() {
        return ((TextView) app.activity().findViewById(IdResources.search_fragment_search_text_box)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private DeeplinkController deeplinkController() throws Exception {
        Field controllers = ControllerActivityBase.class.getDeclaredField("controllers");
        controllers.setAccessible(true);
        for (Object controller : (List<Object>) controllers.get(app.activity())) {
            if (controller instanceof DeeplinkController) {
                return (DeeplinkController) controller;
            }
        }
        throw new AssertionError("no DeeplinkController");
    }

    private String pageText(String tag, int id) {
        Fragment page = app.activity().getSupportFragmentManager().findFragmentByTag(tag);
        TextView text = page == null || page.getView() == null ? null : (TextView) page.getView().findViewById(id);
        return text == null ? null : text.getText().toString();
    }
}
