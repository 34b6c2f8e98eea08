package com.selvimex.core.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.resources.DrawableIds;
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

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.StandInBackend;

/**
 * The result list a search from the search bar opens, against the stand-in server: J6 the
 * companies of a word, a row opens the company page; J14 a company's offers fill its row; J11 the
 * sort bar re-sorts the list by rating and the type bar switches it to the persons, while a type
 * with no hits leaves the list as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PanoramaFirmApplication.class)
public class ResultListTest {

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

    private void search(String word) {
        TextView box = (TextView) activity.findViewById(IdResources.search_fragment_search_text_box);
        box.requestFocus();
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private ListView list() {
        return SearchHarness.resultList(activity);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        ListView list = list();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(IdResources.search_result_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The offer gallery of the named company's row once it shows offers, else null. */
    private RecyclerView offersOf(String company) {
        ListView list = list();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(IdResources.search_result_name);
            RecyclerView gallery = (RecyclerView) row.findViewById(IdResources.gallery_recycler);
            if (name != null && company.equals(name.getText().toString()) && gallery != null
                    && gallery.getVisibility() == View.VISIBLE && gallery.getChildCount() > 0) {
                return gallery;
            }
        }
        return null;
    }

    @Test
    public void aWordListsItsCompaniesWhichSortByRatingAndARowOpensItsPage() throws Exception {
        search("health");
        assertTrue(app.runUntil(() -> names().size() == 4));
        assertEquals("[Apteka Zdrowie, Szpital Miejski, Gabinet Dentystyczny Uśmiech, Spa Leśna Polana]",
                names().toString());

        list().findViewById(IdResources.sort_by_rating_button).performClick();
        assertTrue(app.runUntil(() -> names().size() == 4 && names().get(0).startsWith("Gabinet")));
        assertEquals("[Gabinet Dentystyczny Uśmiech, Spa Leśna Polana, Apteka Zdrowie, Szpital Miejski]",
                names().toString());

        list().getChildAt(1).findViewById(IdResources.search_result_main_details).performClick();
        assertTrue(app.runUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag("COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT") != null));
    }

    /** The named company's row. */
    private View row(String company) {
        ListView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(IdResources.search_result_name);
            if (name != null && company.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(company + " is not listed");
    }

    private static boolean showsWebshopImage(View row) {
        Drawable image = ((ImageView) row.findViewById(IdResources.search_result_call_btn)).getDrawable();
        return image != null && shadowOf(image).getCreatedFromResId() == DrawableIds.search_result_webshop;
    }

    @Test
    public void aWebShopsRowReusedForACompanyWithAnAddressLosesTheWebShopImage() throws Exception {
        search("cakes");
        assertTrue(app.runUntil(() -> names().size() == 3));
        View webShop = row("Tortownia Online");
        assertTrue(showsWebshopImage(webShop));

        // What the list does with a row scrolled off: it hands it to the adapter for another company.
        View reused = list().getAdapter().getView(list().getPositionForView(row("Piekarnia Złoty Kłos")), webShop, list());
        assertEquals("Piekarnia Złoty Kłos", ((TextView) reused.findViewById(IdResources.search_result_name)).getText().toString());
        assertFalse(showsWebshopImage(reused));
    }

    @Test
    public void aCompanysOffersFillItsRowAlsoWhenTheListIsResortedWhileTheyLoad() throws Exception {
        search("pizza");
        assertTrue(app.runUntil(() -> names().size() == 2));
        // Re-sorted at once, while the first row's offers are still on their way.
        list().findViewById(IdResources.sort_by_rating_button).performClick();
        assertTrue(app.runUntil(() -> offersOf("Pizzeria Bella Nonna") != null));

        // A tap on an offer shows what it is.
        View row = (View) offersOf("Pizzeria Bella Nonna").getParent();
        offersOf("Pizzeria Bella Nonna").getChildAt(0).findViewById(IdResources.offer_image).performClick();
        while (row.findViewById(IdResources.product_title) == null) {
            row = (View) row.getParent();
        }
        assertEquals("Pizza Margherita 2 for 1", ((TextView) row.findViewById(IdResources.product_title)).getText().toString());
    }

    @Test
    public void theTypeBarSwitchesTheListToThePersons() throws Exception {
        search("nowak");
        assertTrue(app.runUntil(() -> names().size() == 2));
        assertEquals("[Hydraulik Nowak i Syn, Nowak Ślusarz]", names().toString());

        list().findViewById(IdResources.active_search_selection_fragment_hit_count_person).performClick();
        assertTrue(app.runUntil(() -> names().contains("Jan Nowak")));
        assertEquals("[Jan Nowak, Anna Nowak]", names().toString());

        // No place holds the word: its tab is off, and a tap asks for places, finds none, and the
        // persons stay.
        View places = list().findViewById(IdResources.active_search_selection_fragment_hit_count_location);
        assertFalse(places.isEnabled());
        places.performClick();
        TextView error = (TextView) activity.findViewById(IdResources.search_fragment_error_text);
        assertTrue(app.runUntil(() -> error.isShown()));
        assertEquals("No hits for nowak", error.getText().toString());
        app.idle();
        assertEquals("[Jan Nowak, Anna Nowak]", names().toString());
    }
}
