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
 * the partner offers on it (J23).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonPageTest {

    private final DetailPageHarness app = new DetailPageHarness();
    private View page;

    @Before
    public void setUp() throws Exception {
        app.start();
        app.showInfoPage("p1", "person");
        page = ((PersonDetailFragment) app.fragment(
                "com.selvimex.core.android.detail.fragment.PersonDetailFragment.SLIDING_FRAGMENT")).getRootView();
        app.waitUntil("the person page", () -> text(page, IdResources.company_name).length() > 0);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void personPageShowsNameAddressAndPhone() {
        assertEquals("Jan Nowak", text(page, IdResources.company_name));
        assertTrue(text(page, IdResources.company_address_street).startsWith("Lipowa"));
        assertEquals("31-100 Kraków", text(page, IdResources.company_address_city));
        View phone = page.findViewById(IdResources.mainPhone);
        assertTrue(text(phone, IdResources.item_main_text).replaceAll("\\D", "").endsWith("123450001"));
    }

    @Test
    public void partnerOffersLinkToThePartnerWithThePersonsName() throws Exception {
        app.addHandler(Intent.ACTION_VIEW, "http", null);
        ViewGroup offers = (ViewGroup) page.findViewById(IdResources.partner_ads_links_table);
        app.waitUntil("the partner offers", () -> offers.getChildCount() == 4);

        View domain = offers.findViewById(IdResources.partner_ads_onedotcom_row);
        assertEquals("Get a home page with jannowak", text(domain, IdResources.partner_ads_onedotcom_row1_text));
        domain.performClick();
        String url = app.started().getDataString();
        assertTrue(url, url.startsWith("http://127.0.0.1:8765/partner/onedotcom?"));
        assertTrue(url, url.contains("keyword=jannowak"));
    }
}
