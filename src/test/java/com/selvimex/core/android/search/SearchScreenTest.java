package com.selvimex.core.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.selvimex.core.android.activity.FullscreenWebviewActivity;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapPreferences;
import com.selvimex.core.android.poi.state.PoiState;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchPhase;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;
import com.selvimex.core.android.search.results.SearchFragment;
import com.selvimex.core.android.testutil.AppHost;
import com.selvimex.panorama.PanoramaFirmApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

import backend.BackendServer;
import backend.StandInBackend;

/**
 * The search bar of the map screen against the stand-in server: J9 voice search, J13 keyword
 * shortcuts, J12 map auto-search and its toggle, and a word nothing holds shows the no-hits
 * message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PanoramaFirmApplication.class)
public class SearchScreenTest {

    private BackendServer server;
    private AppHost app;
    private MapActivity activity;

    @Before
    public void setUp() throws Exception {
        // The settings document the app keeps, with its hosts on this server.
        StandInBackend backend = new StandInBackend();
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

    private TextView searchBox() {
        return (TextView) activity.findViewById(IdResources.search_fragment_search_text_box);
    }

    private void submit(String text) throws Exception {
        searchBox().requestFocus();
        searchBox().setText(text);
        searchBox().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.idle();
    }

    @Test
    public void voiceSearchAsksTheRecognizerAndTakesItsBestMatch() throws Exception {
        SearchFragment fragment = (SearchFragment) activity.getSupportFragmentManager()
                .findFragmentById(IdResources.search_fragment_container);
        fragment.startVoiceSearch();

        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
                asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));

        ArrayList<String> heard = new ArrayList<>();
        heard.add("pizza");
        heard.add("piazza");
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("pizza", searchBox().getText().toString());
    }

    @Test
    public void aKeywordOpensItsPageAndTheDeveloperKeywordsToggleDeveloperMode() throws Exception {
        submit("#help");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(FullscreenWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/web/help",
                page.getStringExtra(FullscreenWebviewActivity.WEBVIEW_INTENT_URL_KEY));

        DeveloperSettings developer = new DeveloperSettings(activity);
        submit("#devon");
        assertTrue(developer.isDeveloperOptionVisible());
        submit("#devoff");
        assertFalse(developer.isDeveloperOptionVisible());
    }

    @Test
    public void aWordNothingHoldsShowsTheNoHitsMessage() throws Exception {
        submit("zzyzx");
        final TextView error = (TextView) activity.findViewById(IdResources.search_fragment_error_text);
        assertTrue(app.runUntil(() -> error.isShown()));
        assertEquals("No hits for zzyzx", error.getText().toString());
        assertEquals("zzyzx", searchBox().getText().toString());
    }

    /** A move of the map as the engine reports it after the user pans, then the debounce. */
    private Intent moveTheMap() {
        app.mapFragment().onCameraPositionChanged(0,
                app.mapFragment().getMapView().getCameraPositionChangeOptions(), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (PersistingXISearchService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void movingTheMapSearchesTheResultsAgainThereUnlessTheToggleIsOff() throws Exception {
        Intent results = new Intent("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed");
        SearchIntentExtras.putSearchPhrase(results, "pizza");
        DisplayType.setDisplayTypeOnIntent(results, DisplayType.YP);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(results);
        CoreApplication.getEventBus().post(new PoiState(true));
        shadowOf(Looper.getMainLooper()).idle();

        Intent search = moveTheMap();
        assertNotNull(search);
        assertEquals("pizza", SearchIntentExtras.getSearchPhrase(search));
        assertTrue(SearchIntentExtras.isMapSearch(search));
        assertEquals(SearchPhase.MOVE, SearchIntentExtras.getSearchPhase(search));
        assertNotNull(SearchIntentExtras.getBoundingBox(search));

        new MapPreferences(activity).setMapAutoSearchEnabled(false);
        assertEquals(null, moveTheMap());
    }
}
