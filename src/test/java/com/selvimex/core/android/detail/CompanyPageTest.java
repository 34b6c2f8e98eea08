/*
 * Opens company pages in the launched map screen through DetailPageHarness, against the local
 * back-end, and checks what each page shows and which intents its taps start. Each test gets a
 * fresh harness, started before it and stopped after it. open shows the page and keeps its root
 * view; openLoaded also waits until the content is shown and the loading view is gone. Taps are
 * followed by started(), which runs the main looper and takes the next started activity; handlers
 * are installed before the tap that needs them. Slow parts are polled with waitUntil or
 * waitAsTimePasses.
 */
package com.selvimex.core.android.detail;

import static com.selvimex.core.android.detail.DetailPageHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.app.resources.IdResources;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.myVR.mMap.Native;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.detail.fragment.company.ojoj.OjojWebViewActivity;
import com.selvimex.core.android.detail.gallery.GalleryActivity;
import com.selvimex.core.android.download.FullScreenPagerAdapter;
import com.selvimex.core.android.download.SlideShowPagerAdapter;
import com.selvimex.core.android.widget.StatMapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The company page (J16) opened as the app opens it, for an id of the stand-in back-end's data: its
 * contact actions and its place on the map (J18), navigation hand-off (J19), gallery (J20), street
 * view picture or else mini-map (J32) and feedback form (J22); and an id the back-end does not know.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyPageTest {

    /**
     * JUnit builds a new test object for each test, so each test has its own harness and app.
     */
    private final DetailPageHarness app = new DetailPageHarness();
    private View page;

    @Before
    public void setUp() throws Exception {
        app.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void open(String id) {
        app.showInfoPage(id, "company");
        // Found by its fragment tag; getRootView gives the view that every lookup below searches.
        page = ((CompanyDetailFragment) app.fragment("COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT")).getRootView();
    }

    private void openLoaded(String id) throws Exception {
        open(id);
        View content = page.findViewById(IdResources.detail_fragment_container);
        // Both must hold: the content is visible and the loading view is gone.
        app.waitUntil("the company page", () -> content.getVisibility() == View.VISIBLE
                && page.findViewById(IdResources.detail_progress_container).getVisibility() == View.GONE);
    }

    @Test
    public void companyPageShowsNameAddressAndPhone() throws Exception {
        openLoaded("e1");

        assertEquals("Pizzeria Bella Nonna", text(page, IdResources.company_name));
        assertEquals("Floriańska 12", text(page, IdResources.company_address_street));
        assertEquals("31-019 Kraków", text(page, IdResources.company_address_city));
        View phone = page.findViewById(IdResources.mainPhone);
        assertEquals(View.VISIBLE, phone.getVisibility());
        // Only digits are kept and only the end is compared, so spacing or a country prefix in the
        // shown number does not matter; for example, +48 12 345 67 01 becomes 48123456701, which
        // ends in 123456701.
        assertTrue(text(phone, IdResources.item_main_text).replaceAll("\\D", "").endsWith("123456701"));

        // A tap on the opening hours opens the week's hours.
        View week = page.findViewById(IdResources.hours_set_panel);
        page.findViewById(IdResources.detail_opening_hours_header).performClick();
        // One second of main-looper time lets the expanding panel finish its animation, which the
        // alpha of 1 confirms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, week.getVisibility());
        assertEquals(1f, week.getAlpha(), 0f);
        // Under the title a row for each day, Monday too, on which it is closed and has no hours.
        assertEquals(8, ((ViewGroup) week).getChildCount());
        assertEquals("", text(((ViewGroup) week).getChildAt(1), IdResources.openingTimesHours));
    }

    @Test
    public void contactActionsStartTheIntentsBuiltFromThePage() throws Exception {
        // Each handler gives the package manager an activity for one intent the taps below build:
        // dial, mail, web, and sharing as text/html.
        app.addHandler(Intent.ACTION_DIAL, "tel", null);
        app.addHandler(Intent.ACTION_SENDTO, "mailto", null);
        app.addHandler(Intent.ACTION_VIEW, "http", null);
        app.addHandler(Intent.ACTION_SEND, null, "text/html");
        openLoaded("e1");

        page.findViewById(IdResources.mainPhone).performClick();
        // started() first runs posted work, so intents started from a post are also caught.
        Intent dial = app.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString(), dial.getDataString().replaceAll("\\D", "").endsWith("123456701"));

        page.findViewById(IdResources.mainEmail).performClick();
        Intent mailTo = app.started();
        assertEquals("mailto", mailTo.getData().getScheme());
        assertEquals("info@bella-nonna.example", mailTo.getData().getSchemeSpecificPart());

        page.findViewById(IdResources.mainWebsite).performClick();
        // The website tap starts a wrapping intent whose EXTRA_INTENT carries the view intent; its
        // URL is on the local back-end's address.
        Intent web = app.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1:8765/web/e1", web.getDataString());

        page.findViewById(IdResources.infopage_save_to_contacts_btn).performClick();
        Intent save = app.started();
        assertEquals(Intent.ACTION_INSERT, save.getAction());
        assertEquals("Pizzeria Bella Nonna", save.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("Floriańska\n31-019 Kraków", save.getStringExtra(ContactsContract.Intents.Insert.POSTAL));

        page.findViewById(IdResources.infopage_share_details_btn).performClick();
        // Sharing is wrapped in the same way; the inner intent's text contains the company name.
        Intent mail = app.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Pizzeria Bella Nonna"));

        // The map marks the page's place.
        String map = String.join("\n", Native.getInstance().getComposite(0).commands);
        assertTrue(map.contains("\"data\":\"e1\",\"group\":\"PoiGroupCompany\",\"latitude\":50.063,\"longitude\":19.9395"));
    }

    @Test
    public void navigationGoesToTheNavigationAppOrItsStorePage() throws Exception {
        openLoaded("e1");
        View navigate = page.findViewById(IdResources.outsource_navigate);
        // The navigation row appears after the page has loaded, so it is waited for separately.
        app.waitUntil("the navigation row", () -> navigate.getVisibility() == View.VISIBLE);

        // Not installed: the dialog offers the store page.
        app.addHandler(Intent.ACTION_VIEW, "market", null);
        navigate.performClick();
        AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.ndrive.android", app.started().getDataString());

        // Installed: the app is handed the page's coordinates.
        app.addApp("com.ndrive.android", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null, null);
        app.addApp("com.ndrive.android", Intent.ACTION_VIEW, Intent.CATEGORY_DEFAULT, "mi9", null);
        navigate.performClick();
        Intent navigation = app.started();
        assertEquals("mi9://navigateTo?lat=50.063&lon=19.9395", navigation.getDataString());
        assertEquals("com.ndrive.android", navigation.getPackage());
    }

    @Test
    public void galleryShowsThePageImages() throws Exception {
        openLoaded("e1");
        ViewPager slides = (ViewPager) page.findViewById(IdResources.detailGallery);
        // The pager's adapter is set once the images arrive; four is the page's image count.
        app.waitUntil("the social hub images", () -> slides.getAdapter() != null && slides.getAdapter().getCount() == 4);

        // instantiateItem returns slide 0's view, so its image can be tapped.
        View slide = (View) ((SlideShowPagerAdapter) slides.getAdapter()).instantiateItem(slides, 0);
        slide.findViewById(IdResources.slide_show_image).performClick();
        Intent start = app.started();
        assertEquals(GalleryActivity.class.getName(), start.getComponent().getClassName());

        // Built from the started intent, so the gallery reads the same extras the tap put in it.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, start).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(IdResources.gallery_activity_viewpager);
        assertEquals(4, ((FullScreenPagerAdapter) pager.getAdapter()).getCount());
        assertEquals(0, pager.getCurrentItem());
        // The pager holds the image shown and the next one: both are decoded.
        app.waitUntil("the tapped image", () -> imagesLoaded(pager, 2));
        pager.setCurrentItem(1);
        app.waitUntil("the next image", () -> imagesLoaded(pager, 3));
    }

    /** The pager holds so many pages, each with its image decoded (drawn, as the screen draws it). */
    private static boolean imagesLoaded(ViewPager pager, int pages) {
        // True only if the child count matches and every child's image reports loaded after the
        // draw.
        boolean loaded = pager.getChildCount() == pages;
        for (int i = 0; i < pager.getChildCount(); i++) {
            SubsamplingScaleImageView image = (SubsamplingScaleImageView) pager.getChildAt(i)
                    .findViewById(IdResources.full_screen_gallery_image);
            // createBitmap throws for a zero width or height, so each image must already be laid
            // out when this runs.
            image.draw(new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)));
            loaded &= image.isImageLoaded();
        }
        return loaded;
    }

    @Test
    public void streetViewPictureShowsThePlace() throws Exception {
        openLoaded("e1");
        ImageView picture = (ImageView) page.findViewById(IdResources.detail_street_view_image);
        // waitAsTimePasses advances the main looper's clock by 100 ms each round, which the
        // picture's load needs.
        app.waitAsTimePasses("the street view picture", () -> picture.getDrawable() != null);

        assertEquals(View.VISIBLE, page.findViewById(IdResources.detail_street_view_block).getVisibility());
        assertEquals(View.VISIBLE, picture.getVisibility());
        // The mini-map stays hidden while the street view picture shows.
        assertEquals(View.GONE, page.findViewById(IdResources.item_aerial_view).getVisibility());
    }

    @Test
    public void miniMapShowsThePlaceWhenItsStreetViewPictureFails() throws Exception {
        // e8 is the company whose street view picture fails to load, so the mini-map takes its
        // place.
        openLoaded("e8");
        StatMapView map = (StatMapView) page.findViewById(IdResources.item_aerial_view);
        app.waitAsTimePasses("the mini-map", () -> map.getDrawable() != null);

        assertEquals(View.VISIBLE, map.getVisibility());
        assertEquals(View.GONE, page.findViewById(IdResources.detail_street_view_image).getVisibility());
    }

    @Test
    public void feedbackFormLoadsItsUrl() throws Exception {
        openLoaded("e1");
        View feedback = page.findViewById(IdResources.detailOjOjview);
        app.waitUntil("the feedback link", () -> feedback.getVisibility() == View.VISIBLE);

        feedback.performClick();
        Intent start = app.started();
        String url = start.getStringExtra(OjojWebViewActivity.WEBVIEW_INTENT_URL_KEY);
        // The feedback URL goes to the local back-end and carries the company id as the advert
        // parameter.
        assertTrue(url, url.startsWith("http://127.0.0.1:8765/web/feedback?"));
        assertTrue(url, url.contains("advert=e1"));

        OjojWebViewActivity form = Robolectric.buildActivity(OjojWebViewActivity.class, start).setup().get();
        // The form loads the URL from the intent extra unchanged.
        assertEquals(url, shadowOf((WebView) form.findViewById(IdResources.ojoj_webview)).getLastLoadedUrl());
    }

    @Test
    public void unknownCompanyShowsTheRetryMessage() throws Exception {
        // Uses open, not openLoaded, because the content for an unknown id never shows.
        open("e404");
        View retry = page.findViewById(IdResources.detail_retry_message_container);
        // An alpha of 1 means the retry message's fade-in has ended.
        app.waitUntil("the retry message", () -> retry.getVisibility() == View.VISIBLE && retry.getAlpha() == 1f);
        app.waitUntil("the loading view to go", () -> page.findViewById(IdResources.detail_progress_container).getVisibility() == View.GONE);

        // The content container stays hidden when the lookup fails.
        assertEquals(View.GONE, page.findViewById(IdResources.detail_fragment_container).getVisibility());
    }
}
