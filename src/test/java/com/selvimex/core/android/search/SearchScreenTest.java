package com.selvimex.core.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.myVR.mMap.Native;
import com.selvimex.core.android.activity.FullscreenWebviewActivity;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapPreferences;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchPhase;
import com.selvimex.core.android.search.service.SearchStateExtras;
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
import java.util.List;

import backend.BackendServer;
import backend.StandInBackend;

/**
 * The search bar of the map screen against the stand-in server: J9 voice search from its button,
 * J13 keyword shortcuts, J12 map auto-search and its toggle (a move to where nothing is keeps the
 * list), and a word nothing holds shows the no-hits message, also over shown results.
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
        // Idling lets the work the action posted run before the caller checks the screen.
        app.idle();
    }

    @Test
    public void voiceSearchAsksTheRecognizerAndTakesItsBestMatch() throws Exception {
        activity.findViewById(IdResources.search_voice_btn).performClick();

        // The shadow records the recognizer request instead of launching anything, so the test can
        // answer it itself below.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
                asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));

        ArrayList<String> heard = new ArrayList<>();
        heard.add("pizza");
        heard.add("piazza");
        // The recognizer answers with two candidates; the box must end up with the first one,
        // "pizza", not "piazza".
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("pizza", searchBox().getText().toString());
    }

    @Test
    public void aKeywordOpensItsPageAndTheDeveloperKeywordsToggleDeveloperMode() throws Exception {
        submit("#help");
        // null here would mean the keyword started no activity.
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
        // Taken as a keyword, as #devon is, not searched for.
        assertEquals("", searchBox().getText().toString());
    }

    @Test
    public void aWordNothingHoldsShowsTheNoHitsMessageAlsoOverShownResults() throws Exception {
        submit("nowak");
        // The first search must show rows, so the no-hits answer that follows arrives while
        // results are on screen.
        assertTrue(app.runUntil(() -> resultCount() > 0));

        submit("qwxq");
        final TextView error = (TextView) activity.findViewById(IdResources.search_fragment_error_text);
        assertTrue(app.runUntil(() -> error.isShown()));
        assertEquals("No hits for qwxq", error.getText().toString());
        assertEquals("qwxq", searchBox().getText().toString());
        // The results screen under the search bar takes the answer too.
        app.idle();
        // The earlier rows are still there after the no-hits answer.
        assertTrue(resultCount() > 0);
    }

    /** The rows of the result list; 0 while none is shown. */
    private int resultCount() {
        ListView list = SearchHarness.resultList(activity);
        // getCount counts the adapter's items, including any header rows, not only the children
        // laid out.
        return list == null ? 0 : list.getCount();
    }

    /** A move of the map as the engine reports it after the user pans, then the debounce. */
    private Intent moveTheMap() {
        // Calls the fragment's camera callback directly, passing the map view's current camera
        // options, in place of a real pan gesture.
        app.mapFragment().onCameraPositionChanged(0,
                app.mapFragment().getMapView().getCameraPositionChangeOptions(), true);
        // Moves the paused main looper's clock 300 ms ahead, so work the callback posted with a
        // delay up to that long runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent started;
        // Drains the started-service queue and skips other services' intents; null means the move
        // started no search.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (PersistingXISearchService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void movingTheMapSearchesTheResultsAgainThereUnlessTheToggleIsOff() throws Exception {
        submit("pizza");
        assertTrue(app.runUntil(() -> resultCount() > 0));
        int shown = resultCount();

        // Out to sea, where nothing is.
        for (int composite : app.mapFragment().getMapView().getCompositeIds()) {
            // The position command goes to every composite id the map view reports.
            Native.getInstance().execute(composite,
                    "{\"executeOnLayer\":{\"query\":{\"setPosition\":{\"latitude\":55.5,\"longitude\":17.5}}}}");
        }
        app.idle();
        Intent search = moveTheMap();
        // The intent must carry the current phrase, the map-search flag, the MOVE phase and a
        // bounding box.
        assertNotNull(search);
        assertEquals("pizza", SearchIntentExtras.getSearchPhrase(search));
        assertTrue(SearchIntentExtras.isMapSearch(search));
        assertEquals(SearchPhase.MOVE, SearchIntentExtras.getSearchPhase(search));
        assertNotNull(SearchIntentExtras.getBoundingBox(search));

        // The search finds nothing there, and the list keeps what it showed.
        final List<Intent> answers = new ArrayList<>();
        // The receiver is registered for the search intent's action before the service is started,
        // so no answer broadcast can be missed.
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter(search.getAction()));
        // moveTheMap took the intent off the queue, so the test starts the service with it here.
        activity.startService(search);
        // Waits until the latest answer carries state 1, and then requires that same answer to
        // flag the no-hits error.
        assertTrue(app.runUntil(() -> !answers.isEmpty()
                && SearchStateExtras.getSearchState(answers.get(answers.size() - 1)) == 1));
        assertTrue(SearchStateExtras.hasNoHitsError(answers.get(answers.size() - 1)));
        app.idle();
        // The list still shows as many rows as before the move.
        assertEquals(shown, resultCount());

        // With auto-search off, the same move must start no search service, so moveTheMap returns
        // null.
        new MapPreferences(activity).setMapAutoSearchEnabled(false);
        assertEquals(null, moveTheMap());
    }
}
