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
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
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

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * J51: a company link (on the info page host) and a person link (on the app's person host) open
 * that company's or person's page; a search link, a search from another app and a web search link
 * search their word. Each intent but the web link is one the manifest routes to the map screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkControllerTest {

    private BackendServer backend;
    private AppHost app;

    /** The back-end's data with a company and a person under record ids of the form links carry. */
    @Before
    public void setUp() throws Exception {
        ObjectMapper json = new ObjectMapper();
        ObjectNode data = (ObjectNode) json.readTree(new File(BackendServer.DEFAULT_DATA));
        ArrayNode companies = (ArrayNode) data.get("companies");
        companies.add(((ObjectNode) companies.get(0).deepCopy()).put("id", "e1"));
        ArrayNode persons = (ArrayNode) data.get("persons");
        persons.add(((ObjectNode) persons.get(0).deepCopy()).put("id", "r1"));
        File dataFile = File.createTempFile("backend-data", ".json");
        dataFile.deleteOnExit();
        json.writeValue(dataFile, data);
        backend = BackendServer.start(BackendServer.DEFAULT_PORT, dataFile);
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
        assertTrue(app.runUntil(() -> "Pizzeria Bella Nonna".equals(
                pageName("COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT"))));
    }

    @Test
    public void personLinkOpensThatPage() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("panorama://person/web/person/Jan%20Nowak/r1")));
        assertTrue(app.runUntil(() -> "Jan Nowak".equals(
                pageName("com.selvimex.core.android.detail.fragment.PersonDetailFragment.SLIDING_FRAGMENT"))));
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

    private String pageName(String tag) {
        Fragment page = app.activity().getSupportFragmentManager().findFragmentByTag(tag);
        TextView name = page == null || page.getView() == null ? null
                : (TextView) page.getView().findViewById(IdResources.company_name);
        return name == null ? null : name.getText().toString();
    }
}
