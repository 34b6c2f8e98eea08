/*
 * Drives the map screen's search fragment under Robolectric. setUp starts a back-end server and
 * points the application at it before AppHost launches the activity, and tearDown destroys the
 * activity before stopping the server. Helpers type into the search box, lay out the suggestion
 * RecyclerView so its rows exist, read the row names, and click a row by name. Started searches
 * are observed by draining the shadow application's queue of started services, and chosen places
 * through the event bus; app.runUntil polls for suggestions that arrive asynchronously.
 */
package com.selvimex.core.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.launcher.history.HistoryFragment;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.search.results.SearchFragment;
import com.selvimex.core.android.search.results.SearchQuery;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.searchapi.suggest.model.Suggestion;
import com.selvimex.core.android.testutil.AppHost;
import com.selvimex.panorama.PanoramaFirmApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.StandInBackend;

/**
 * The suggestion list under the search bar against the stand-in server: J7 suggestions for what
 * is typed, the typed part highlighted, a category word searches for itself, J8 a place suggestion opens its place (geoInfo) and a person or company suggestion
 * its page, J10 the configured categories and a
 * category's search, J15 a search goes into the history, which the history screen runs again and clears.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PanoramaFirmApplication.class)
public class SuggestionListTest {

    /**
     * Kept so tearDown can stop it; each test builds a new server on the same DEFAULT_PORT, so the
     * port must be freed between tests.
     */
    private BackendServer server;
    private AppHost app;
    private MapActivity activity;

    @Before
    public void setUp() throws Exception {
        // The place lookup's host is a string resource: the server listens where the app's hosts
        // point, and the settings the app keeps say so too.
        StandInBackend backend = new StandInBackend(BackendServer.DEFAULT_PORT);
        // Must run before AppHost.launch, so the activity that launch creates reads this server's
        // addresses.
        backend.installFor(RuntimeEnvironment.getApplication());
        server = backend.server;
        app = AppHost.launch();
        activity = app.activity();
    }

    @After
    public void tearDown() {
        // The app's event bus outlives the test: the screen unregisters as it does when closed.
        app.controller.pause().stop().destroy();
        // Stopped after the screen is destroyed, freeing DEFAULT_PORT for the next test's server.
        server.stop();
    }

    private TextView searchBox() {
        return (TextView) activity.findViewById(IdResources.search_fragment_search_text_box);
    }

    /**
     * Measures and lays out the list at 480 by 4000 pixels on every call, because a RecyclerView
     * has no child rows until a layout pass; the tall height leaves room for all rows, so
     * getChildCount covers the whole list.
     */
    private RecyclerView list() {
        RecyclerView list = (RecyclerView) activity.findViewById(IdResources.search_fragment_suggestion_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * Returns the row names in display order, or an empty list while the list is not VISIBLE, so a
     * hidden list never satisfies a contains check in runUntil.
     */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        RecyclerView list = list();
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(nameOf(list.getChildAt(i)).getText().toString());
            }
        }
        return names;
    }

    private TextView nameOf(View row) {
        return (TextView) row.findViewById(IdResources.suggestion_row_suggestion_name);
    }

    /** The shown row of the suggestion of that name. */
    private View row(String name) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(nameOf(list.getChildAt(i)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists the names that were shown, so a mismatch can be read from the
        // test output.
        throw new AssertionError(name + " not in " + shown());
    }

    private void click(String name) {
        row(name).performClick();
    }

    /** The searches the app started, taken from the queue so they do not run. */
    private List<String> startedSearches() {
        List<String> words = new ArrayList<>();
        Intent intent;
        // getNextStartedService removes each intent it returns, so the loop empties the queue;
        // intents for other services, or without a search phrase, are dropped along with the rest.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (PersistingXISearchService.class.getName().equals(intent.getComponent().getClassName())
                    && SearchIntentExtras.getSearchPhrase(intent) != null) {
                words.add(SearchIntentExtras.getSearchPhrase(intent));
            }
        }
        return words;
    }

    /** The searches that a click on the suggestion of that name starts. */
    private List<String> searchesOnClick(String name) throws Exception {
        // Drains the queue first, so a search started before the click is not counted as the
        // click's.
        startedSearches();
        click(name);
        List<String> started = new ArrayList<>();
        // Polls up to 50 rounds, each idling the main looper and sleeping 20 ms, about one second
        // in all, and stops at the first round that finds a search; an empty list means nothing
        // started in that time.
        for (int i = 0; i < 50 && started.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            started.addAll(startedSearches());
        }
        return started;
    }

    private void type(String text) throws Exception {
        // The box is given focus before its text changes, as it has when a user types into it.
        searchBox().requestFocus();
        searchBox().setText(text);
    }

    @Test
    public void typedTextListsWhatStartsWithItAndAPlaceOpensWhereItLies() throws Exception {
        // A category word comes as a plain search word: highlighted as typed, it searches for itself.
        type("pi");
        assertTrue(app.runUntil(() -> shown().contains("pizza")));
        Spanned word = (Spanned) nameOf(row("pizza")).getText();
        StyleSpan[] bold = word.getSpans(0, word.length(), StyleSpan.class);
        // Typing "pi" against "pizza" leaves one bold span starting at index 2, so only "zza", the
        // part not typed, is bold.
        assertEquals("the part not typed is bold", 1, bold.length);
        assertEquals(2, word.getSpanStart(bold[0]));
        // A category word starts a search for exactly that word and nothing else.
        assertEquals("[pizza]", searchesOnClick("pizza").toString());

        type("krak");
        assertTrue(app.runUntil(() -> shown().contains("Kraków")));
        // The server's order is kept, including two rows both named Kraków; row and click act on
        // the first match.
        assertEquals("[Kraków, Floriańska, Kraków]", shown().toString());

        final List<SearchQuery> opened = new ArrayList<>();
        // Registered before the click so the SearchQuery posted on the main thread when a place is
        // chosen is captured.
        CoreApplication.getEventBus().register(new EventSubscriber() {
            public void onEventMainThread(SearchQuery query) {
                opened.add(query);
            }
        });
        click("Kraków");
        assertTrue(app.runUntil(() -> !opened.isEmpty()));
        SearchQuery place = opened.get(0);
        assertTrue(place.hasGeoPoint());
        // Both coordinates must match to within 1e-4 degrees.
        assertEquals(50.0614, place.geoPoint.place.getLocation().getLatitude(), 1e-4);
        assertEquals(19.9372, place.geoPoint.place.getLocation().getLongitude(), 1e-4);
        // Choosing the place also puts its name into the search box.
        assertEquals("Kraków", searchBox().getText().toString());
    }

    @Test
    public void aPersonOrCompanySuggestionOpensItsPage() throws Exception {
        type("nowak");
        assertTrue(app.runUntil(() -> shown().contains("Jan Nowak")));
        click("Jan Nowak");
        // Each kind of page is found by its fragment tag: the person page here, the company page
        // below.
        assertTrue(app.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(
                "com.selvimex.core.android.detail.fragment.PersonDetailFragment.SLIDING_FRAGMENT") != null));

        type("hydraulik");
        assertTrue(app.runUntil(() -> shown().contains("Hydraulik Nowak i Syn")));
        click("Hydraulik Nowak i Syn");
        assertTrue(app.runUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag("COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT") != null));
    }

    @Test
    public void anEmptyBoxListsTheConfiguredCategoriesAndACategorySearchesForItsName() throws Exception {
        // Typing "x" and then clearing the box makes the text really change to empty, which brings
        // up the empty-box list.
        type("x");
        type("");
        assertTrue(app.runUntil(() -> shown().contains("Hotels")));
        // Only the last three rows are compared, because other rows can come before the
        // categories, such as the past search at index 0 in the history test.
        assertEquals("[Restaurants, Pharmacy, Hotels]", shown().subList(shown().size() - 3, shown().size()).toString());

        assertEquals("[Pharmacy]", searchesOnClick("Pharmacy").toString());
    }

    @Test
    public void aSearchGoesIntoTheHistoryWhichTheHistoryScreenRunsAgainAndClears() throws Exception {
        type("Nowak");
        // The IME search action starts a search for the box's text; idling the looper runs the
        // posted work, so the service start is queued before the queue is read.
        searchBox().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Nowak]", startedSearches().toString());

        type("x");
        type("");
        assertTrue(app.runUntil(() -> shown().contains("Hotels")));
        // With an empty box the past search is listed first, ahead of the categories.
        assertEquals("Nowak", shown().get(0));

        HistoryFragment history = HistoryFragment.show(activity);
        // Idling commits the fragment transaction, so the history view exists.
        shadowOf(Looper.getMainLooper()).idle();
        ListView entries = (ListView) history.getView().findViewById(IdResources.history_list);
        // Laid out at a fixed size so the list creates its first row, which the click below needs.
        entries.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 480, 2000);
        entries.performItemClick(entries.getChildAt(0), 0, 0);
        List<String> again = new ArrayList<>();
        // Same polling as searchesOnClick but with up to 100 rounds, about two seconds.
        for (int i = 0; i < 100 && again.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            again.addAll(startedSearches());
        }
        assertEquals("run again from the history", "[Nowak]", again.toString());

        // The clear button only opens a confirmation dialog; nothing is removed until its positive
        // button is pressed.
        history.getView().findViewById(IdResources.history_clear_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After clearing, the empty-box list still brings the categories but no longer the past
        // search.
        type("x");
        type("");
        assertTrue(app.runUntil(() -> shown().contains("Hotels")));
        assertFalse(shown().toString(), shown().contains("Nowak"));
    }

    @Test
    public void aPlaceTheServerNoLongerKnowsShowsAnError() throws Exception {
        // The suggestion is built by hand and handed straight to the fragment, without going
        // through the list, with an id the server does not know, so the place lookup fails.
        Suggestion place = new Suggestion();
        place.setType(Suggestion.GEO);
        place.setId("gone");
        place.setText("Nowhere");
        ((SearchFragment) activity.getSupportFragmentManager().findFragmentById(IdResources.search_fragment_container))
                .onSuggestionClicked(place);
        TextView error = (TextView) activity.findViewById(IdResources.search_fragment_error_text);
        // The error text must end up equal to the server-down title resource.
        assertTrue(app.runUntil(() -> activity.getString(ResourceIds.error_serverdown_title).equals(error.getText().toString())));
    }
}
