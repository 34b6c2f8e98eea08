/*
 * Checks that reading a company's pending reviews through RealmProvider also deletes that
 * company's expired reviews. Five ReviewEntity rows are written in one transaction and the realm
 * is closed. getReviews is then blocked on for its single emission, and the realm is reopened to
 * see which rows survived.
 */
package com.selvimex.core.android.block.caller;

import static org.junit.Assert.assertEquals;

import com.selvimex.core.android.review.model.ReviewEntity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpiredReviewsOnSubscribeTest {

    /**
     * Must run inside an open write transaction, because Realm allows createObject only there.
     */
    private static void store(Realm realm, int id, String selvimexId, long createdMillis, long syncedMillis) {
        ReviewEntity review = realm.createObject(ReviewEntity.class);
        review.setId(id);
        review.setSelvimexId(selvimexId);
        review.setCreatedMillis(createdMillis);
        review.setSyncedMillis(syncedMillis);
    }

    private static List<Integer> ids(List<ReviewEntity> reviews) {
        List<Integer> ids = new ArrayList<>();
        for (ReviewEntity review : reviews) {
            ids.add(review.getId());
        }
        return ids;
    }

    @Test
    public void onlyExpiredReviewsOfTheCompanyAreRemovedAndPendingOnesComeNewestFirst() {
        // Opens the realms before selvimexRealm is asked for one below.
        new RealmProvider().openRealms(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        long hour = 3600000L;
        Realm realm = RealmProvider.selvimexRealm();
        realm.beginTransaction();
        // Times are relative to now: row 1 was synced an hour ago, rows 2 and 3 sync an hour
        // ahead, row 4 has the lowest possible sync time, and row 5 belongs to another company.
        store(realm, 1, "company", now - 3 * hour, now - hour);
        store(realm, 2, "company", now - 2 * hour, now + hour);
        store(realm, 3, "company", now - hour, now + hour);
        store(realm, 4, "company", now - hour, Long.MIN_VALUE);
        store(realm, 5, "other", now - hour, now - hour);
        realm.commitTransaction();
        realm.close();

        List<ReviewEntity> pending = RealmProvider.getReviews("company").toBlocking().single();

        // Row 1 is gone, and row 4 is kept but not listed; row 3, created an hour ago, comes
        // before row 2, created two hours ago.
        assertEquals(List.of(3, 2), ids(pending));
        realm = RealmProvider.selvimexRealm();
        // Row 5 stays even though its sync time is past, because only the requested company's rows
        // are removed.
        assertEquals(List.of(2, 3, 4, 5), ids(realm.where(ReviewEntity.class).findAll()));
        realm.close();
    }
}
