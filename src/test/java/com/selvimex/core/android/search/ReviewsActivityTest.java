package com.selvimex.core.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.login.AuthUrls;
import com.selvimex.core.android.login.events.AuthRefreshEvent;
import com.selvimex.core.android.login.model.AccessToken;
import com.selvimex.core.android.review.activity.WriteReviewActivity;
import com.selvimex.core.android.testutil.BoundServices;

import backend.BackendServer;
import backend.StandInBackend;

import io.realm.Realm;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J24: the reviews screen lists the stand-in server's reviews of a company. J26: writing a review
 * with no session signs in through the stand-in sign-in (the redirect comes back to the screen),
 * the token is stored and the write goes on; logging out removes the token.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewsActivityTest {

    private BackendServer server;
    private ActivityController<ReviewsActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Started before setup() runs the screen's lifecycle, so any request the screen makes
        // while being created reaches a listening server.
        server = StandInBackend.startOnAppPort();
        // A bare activity that serves only as the Context createIntent needs.
        Activity caller = Robolectric.buildActivity(Activity.class).get();
        controller = Robolectric.buildActivity(ReviewsActivity.class,
                ReviewsActivity.createIntent(caller, "Pizzeria Bella Nonna", null, "e1", 4.5f)).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    private static int storedTokens() {
        // A Realm is opened for each count and closed again, so no instance stays open across
        // looper runs; the size is read first because results can't be used once their Realm is
        // closed.
        Realm realm = RealmProvider.selvimexRealm();
        int count = realm.where(AccessToken.class).findAll().size();
        realm.close();
        return count;
    }

    @Test
    public void theCompanysReviewsAreListed() throws Exception {
        ReviewsActivity activity = controller.get();
        final ViewGroup list = (ViewGroup) activity.findViewById(IdResources.reviewsList);
        // Rows arrive asynchronously, and the wait ends at the first one; the exact count of 2
        // checked next relies on both rows being added in the same pass.
        BoundServices.idleUntil(() -> list.getChildCount() > 0);

        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Thin crust, fresh basil and a wood oven. We will be back.", text(first, IdResources.companyDetailReviewText));
        assertEquals("Anna N.", text(first, IdResources.companyDetailReviewAlias));
        assertEquals("Response from Pizzeria Bella Nonna", text(first, IdResources.companyDetailReviewCompanyResponseHeader));
        assertEquals("Piotr Z.", text(list.getChildAt(1), IdResources.companyDetailReviewAlias));
        assertEquals(View.GONE, activity.findViewById(IdResources.reviewsListLoading).getVisibility());
    }

    @Test
    public void logInStoresTheTokenAndLogOutRemovesIt() throws Exception {
        ReviewsActivity activity = controller.get();
        // Drops any activity started during setup, so the next getNextStartedActivity returns the
        // one the write-review click starts.
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(IdResources.company_write_review).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, signIn.getAction());

        // The stand-in sign-in page sends the browser back to the screen with a code.
        HttpURLConnection page = (HttpURLConnection) new URL(signIn.getDataString()).openConnection();
        // With redirects off, the connection stops at the sign-in page's answer, so its Location
        // header and the code in it can be read instead of being followed.
        page.setInstanceFollowRedirects(false);
        String redirect = page.getHeaderField("Location");
        assertTrue(redirect, redirect.startsWith(AuthUrls.getReviewsUrl() + "?code="));
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(redirect));
        // Confirms the manifest routes the redirect to ReviewsActivity; newIntent then plays the
        // browser handing the link back.
        assertEquals(ReviewsActivity.class.getName(), activity.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        controller.newIntent(back);

        // The code is exchanged for a token in the background; exactly one stored token means the
        // sign-in finished.
        BoundServices.idleUntil(() -> storedTokens() == 1);
        assertEquals(1, storedTokens());
        BoundServices.idleUntil(() -> {
            // peek rather than get, so polling leaves the intent in place for the
            // getNextStartedActivity below.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && WriteReviewActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent write = shadowOf(activity).getNextStartedActivity();
        assertEquals("e1", write.getStringExtra(WriteReviewActivity.COMPANY_ID_KEY));

        // The menu's login item posts this when a session exists.
        CoreApplication.getEventBus().post(new AuthRefreshEvent());
        // Logout runs asynchronously too; the store is polled until it is empty.
        BoundServices.idleUntil(() -> storedTokens() == 0);
        assertEquals(0, storedTokens());
    }
}
