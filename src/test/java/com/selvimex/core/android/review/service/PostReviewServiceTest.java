package com.selvimex.core.android.review.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RatingBar;

import com.app.resources.IdResources;
import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.login.AuthUrls;
import com.selvimex.core.android.login.model.AccessToken;
import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.review.activity.WriteReviewActivity;
import com.selvimex.core.android.review.model.Review;
import com.selvimex.core.android.review.model.ReviewEntity;
import com.selvimex.core.android.review.util.ReviewUtils;
import com.selvimex.core.android.searchapi.review.ReviewService;
import com.selvimex.core.android.searchapi.review.model.ReviewRemote;
import com.selvimex.core.android.testutil.BoundServices;

import backend.BackendServer;
import backend.StandInBackend;

import io.realm.Realm;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J25: a review written in WriteReviewActivity is kept as pending, posted in the background by
 * PostReviewService and read back from the stand-in server; a post refused for an expired token
 * is retried once after a token refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class PostReviewServiceTest {

    private static final String TEXT = "Crisp base, generous toppings and very friendly staff.";

    private BackendServer server;
    private PostReviewService service;
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        server = StandInBackend.startOnAppPort();
        service = Robolectric.buildService(PostReviewService.class).create().get();
        session = service.authManager;
        session.login(new Intent(Intent.ACTION_VIEW, Uri.parse(AuthUrls.getReviewsUrl() + "?code=any")),
                AuthUrls.getReviewsUrl());
        // Login completes asynchronously; the tests read getToken directly, so setUp waits until
        // it is set.
        BoundServices.idleUntil(() -> session.getToken() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<ReviewRemote> reviewsOf(String company) {
        // toBlocking().first() waits on the calling thread for the first list the observable
        // emits.
        return ReviewService.getCompanyReviews(company, 0, 39).toBlocking().first();
    }

    @Test
    public void aWrittenReviewIsPostedAndReadBack() throws Exception {
        Intent write = new Intent(RuntimeEnvironment.getApplication(), WriteReviewActivity.class)
                .putExtra(WriteReviewActivity.COMPANY_ID_KEY, "e4")
                .putExtra(WriteReviewActivity.COMPANY_NAME_KEY, "Restauracja Stary Młyn");
        WriteReviewActivity activity = Robolectric.buildActivity(WriteReviewActivity.class, write).setup().get();
        // Clearing services started during setup makes getNextStartedService return the one
        // started by Next.
        shadowOf(activity).clearStartedServices();
        ((EditText) activity.findViewById(IdResources.write_review_input)).setText(TEXT);
        ((RatingBar) activity.findViewById(IdResources.write_review_rating_bar)).setRating(4);
        activity.findViewById(IdResources.write_review_next_btn).performClick();

        assertTrue(activity.isFinishing());
        Realm realm = RealmProvider.selvimexRealm();
        ReviewEntity pending = realm.where(ReviewEntity.class).equalTo("selvimexId", "e4").findFirst();
        assertEquals(TEXT, pending.getReview());
        // The pending entry is expected to carry the pending label as its time and a synced time
        // ahead of the current clock.
        assertEquals(ReviewUtils.getPendingText(), pending.getTime());
        assertTrue(pending.getSyncedMillis() > System.currentTimeMillis());
        realm.close();

        Intent post = shadowOf(activity).getNextStartedService();
        assertEquals(PostReviewService.class.getName(), post.getComponent().getClassName());
        // The intent is handled directly on the test thread rather than by the service's own
        // worker.
        service.onHandleIntent(post);

        // The test reads back the first review listed for "e4".
        ReviewRemote readBack = reviewsOf("e4").get(0);
        assertEquals(TEXT, readBack.getReview());
        assertEquals(4, readBack.getRating());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndThePostRetriedOnce() throws Exception {
        AccessToken token = session.getToken();
        // The session's own token object is changed, so the next post goes out with a value the
        // server refuses.
        token.setAccessToken("expired");

        // As on the service's worker thread: the refresh may not run on the main thread.
        Thread worker = new Thread(() -> service.postReview(new Review(1, "e2", 5, TEXT)));
        // join waits for the post to finish, so the assertions see its result.
        worker.start();
        worker.join();

        assertNotEquals("expired", session.getToken().getAccessToken());
        assertEquals(TEXT, reviewsOf("e2").get(0).getReview());
        Realm realm = RealmProvider.selvimexRealm();
        // The refreshed token is expected in Realm as well as in the session.
        assertEquals(session.getToken().getAccessToken(), realm.where(AccessToken.class).findFirst().getAccessToken());
        realm.close();
    }

    @Test
    public void aReviewWhosePostAndTokenRefreshFailIsKeptAsADraft() throws Exception {
        AccessToken token = session.getToken();
        token.setAccessToken("expired");
        // An empty refresh token makes the refresh fail as well as the post.
        token.setRefreshToken("");
        Realm realm = RealmProvider.selvimexRealm();
        realm.beginTransaction();
        ReviewEntity pending = realm.createObject(ReviewEntity.class);
        // Id 7 matches the Review posted below, linking the post to this entry; its synced time
        // starts a minute ahead of now.
        pending.setId(7);
        pending.setSelvimexId("e2");
        pending.setSyncedMillis(System.currentTimeMillis() + 60000);
        realm.commitTransaction();
        realm.close();

        Thread worker = new Thread(() -> service.postReview(new Review(7, "e2", 5, TEXT)));
        worker.start();
        worker.join();

        realm = RealmProvider.selvimexRealm();
        // Long.MIN_VALUE replaces the future synced time; the test takes it as the mark of a
        // review kept as a draft.
        assertEquals(Long.MIN_VALUE, realm.where(ReviewEntity.class).equalTo("id", 7).findFirst().getSyncedMillis());
        realm.close();
    }
}
