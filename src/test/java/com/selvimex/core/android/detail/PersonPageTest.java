/*
 * Opens person pages in the launched map screen through DetailPageHarness, against the local
 * back-end. It checks the page's fields, its partner offer links, and the retry message for an
 * unknown id. open shows the page and keeps the person fragment's root view; openLoaded also waits
 * until the name field has text. A fresh harness is started before each test and stopped after it.
 */
package com.selvimex.core.android.detail;

import static com.selvimex.core.android.detail.DetailPageHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.app.resources.IdResources;
import com.selvimex.core.android.detail.fragment.person.PersonDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The person page (J17) opened as the app opens it, for an id of the stand-in back-end's data, and
 * the partner offers on it (J23); and an id the back-end does not know.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonPageTest {

    private final DetailPageHarness app = new DetailPageHarness();
    private View page;

    @Before
    public void setUp() throws Exception {
        app.start();
    }

    private void open(String id) {
        app.showInfoPage(id, "person");
        page = ((PersonDetailFragment) app.fragment(
                "com.selvimex.core.android.detail.fragment.PersonDetailFragment.SLIDING_FRAGMENT")).getRootView();
    }

    private void openLoaded(String id) throws Exception {
        open(id);
        // Waits only for a name; the retry message may still be visible at that point, which the
        // first test waits out.
        app.waitUntil("the person page", () -> text(page, IdResources.company_name).length() > 0);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void personPageShowsNameAddressAndPhone() throws Exception {
        openLoaded("r1");
        // The retry message, shown while the person was not in the response cache, goes.
        View retry = page.findViewById(IdResources.detail_retry_message_container);
        // Time must pass for the retry message to fade out, hence the clock-advancing wait.
        app.waitAsTimePasses("the page alone", () -> retry.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(IdResources.detail_fragment_container).getVisibility());
        assertEquals("Jan Nowak", text(page, IdResources.company_name));
        // Only the start of the street is compared, so the house number is not fixed by the test.
        assertTrue(text(page, IdResources.company_address_street).startsWith("Lipowa"));
        assertEquals("31-100 Kraków", text(page, IdResources.company_address_city));
        View phone = page.findViewById(IdResources.mainPhone);
        // Non-digits are stripped and only the end is compared, as on the company page.
        assertTrue(text(phone, IdResources.item_main_text).replaceAll("\\D", "").endsWith("123450001"));
    }

    @Test
    public void partnerOffersLinkToThePartnerWithThePersonsName() throws Exception {
        openLoaded("r1");
        // Gives the partner link's http view intent an activity to go to.
        app.addHandler(Intent.ACTION_VIEW, "http", null);
        ViewGroup offers = (ViewGroup) page.findViewById(IdResources.partner_ads_links_table);
        // The table is filled after the page loads; four rows is the expected number of offers.
        app.waitUntil("the partner offers", () -> offers.getChildCount() == 4);

        View domain = offers.findViewById(IdResources.partner_ads_onedotcom_row);
        // The keyword is the name Jan Nowak in lower case with the space removed: jannowak.
        assertEquals("Get a home page with jannowak", text(domain, IdResources.partner_ads_onedotcom_row1_text));
        domain.performClick();
        String url = app.started().getDataString();
        // The link goes to the local back-end's partner path, with the keyword as a query
        // parameter.
        assertTrue(url, url.startsWith("http://127.0.0.1:8765/partner/onedotcom?"));
        assertTrue(url, url.contains("keyword=jannowak"));
    }

    @Test
    public void unknownPersonShowsTheRetryMessage() throws Exception {
        // Uses open rather than openLoaded, because an unknown person's name never fills in.
        open("r404");
        View retry = page.findViewById(IdResources.detail_retry_message_container);
        // Waits for the fade-in to end and the loading view to go, advancing time as it polls.
        app.waitAsTimePasses("the retry message", () -> retry.getVisibility() == View.VISIBLE
                && retry.getAlpha() == 1f && page.findViewById(IdResources.detail_progress_container).getVisibility() == View.GONE);
        // The failed lookup's answer leaves the page as it is.
        app.app.idle();

        // The retry message is still visible after the failed answer has been handled.
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, page.findViewById(IdResources.detail_fragment_container).getVisibility());
    }
}
