/*
 * Runs PersistingXISearchService through SearchHarness and checks what a word search writes to
 * core_search.db. search() records broadcasts under the service's action, starts a first-phase
 * search for the word, and waits until the latest broadcast carries a nonzero search state. That
 * last broadcast gives the search-result id, and the stored companies are then read back under it,
 * both with CoreSearchQueryHelper and with the database helper's company DAO and prepared queries.
 */
package com.selvimex.core.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selvimex.core.android.search.adapter.SortType;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchPhase;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;
import com.selvimex.panorama.PanoramaFirmApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * J6, J11: a word search through the XI search service stores the companies that match it in
 * core_search.db, and not the others; they read back by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PanoramaFirmApplication.class)
public class WordSearchTest {

    /**
     * The action under which the service's broadcasts are recorded.
     */
    private static final String ACTION = "com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction";
    private SearchHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new SearchHarness(PersistingXISearchService.class);
    }

    @After
    public void tearDown() {
        // Stops the harness after every test, including one that fails.
        harness.stop();
    }

    private Intent search(String word) throws Exception {
        // Recording starts before the search does, so no broadcast is missed.
        final List<Intent> broadcasts = harness.record(ACTION);
        PersistingXISearchService.startSearch(harness.app, true, word, "normal", 25, null, DisplayType.UNKNOWN, 10,
                SearchPhase.FIRST, SortType.DEFAULT, null);
        // Earlier broadcasts may carry state 0; the wait ends at the first broadcast with a
        // nonzero state, and only the most recent broadcast is returned.
        harness.runUntil(() -> !broadcasts.isEmpty()
                && SearchStateExtras.getSearchState(broadcasts.get(broadcasts.size() - 1)) != 0);
        return broadcasts.get(broadcasts.size() - 1);
    }

    private List<String> names(List<Company> companies) throws Exception {
        List<String> names = new ArrayList<>();
        for (Company company : companies) {
            // getCompanyInfo gives the text that the assertions compare as each company's name.
            names.add(company.getCompanyInfo());
        }
        return names;
    }

    @Test
    public void aWordListsTheCompaniesThatHoldItAndTheyReadBackByName() throws Exception {
        Intent done = search("nowak");
        // The final broadcast must carry state 1 and report no error.
        assertEquals(1, SearchStateExtras.getSearchState(done));
        assertTrue(SearchStateExtras.hasNoError(done));

        long id = SearchIntentExtras.getSearchResultId(done);
        CoreSearchQueryHelper queries = CoreSearchQueryHelper.getQueryHelper(harness.app);
        // Only the two companies matching "nowak" are stored under this id, and the stored
        // metadata counts the same two white hits.
        assertEquals("[Hydraulik Nowak i Syn, Nowak Ślusarz]", names(queries.getCompaniesForSearchResultId(id)).toString());
        assertEquals(2, queries.getMetaDataForSearchResult(id).getNumberOfWhiteHits());

        id = SearchIntentExtras.getSearchResultId(search("pizza"));
        CoreSearchDatabaseHelper database = CoreSearchDatabaseHelper.getHelper(harness.app);
        // The plain prepared query keeps the stored order.
        assertEquals("[Pizzeria Bella Nonna, Pizza Express Wawel]",
                names(database.getCompanyDao().query(queries.getCompanyPreparedQuery(id))).toString());
        // The alphabetical query reverses it: "Pizza " sorts before "Pizzeria" because at the
        // fifth letter 'a' comes before 'e'.
        assertEquals("[Pizza Express Wawel, Pizzeria Bella Nonna]",
                names(database.getCompanyDao().query(queries.getCompanyByAlphabetPreparedQuery(id))).toString());
        // Both helpers are closed once all reads are done.
        database.close();
        queries.close();
    }
}
