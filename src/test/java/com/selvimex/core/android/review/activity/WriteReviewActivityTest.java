/*
 * Opens WriteReviewActivity on its own through open, which passes a company id and a derived name
 * as intent extras. A rated review with no text must leave the screen open, start no service, and
 * store no ReviewEntity for the company. Text typed and left with Back must bring up the
 * draft-saved toast. That text must also be filled in again when the form for the same company
 * opens.
 */
package com.selvimex.core.android.review.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.app.resources.IdResources;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.review.model.ReviewEntity;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * J25, the form: Next refuses a review with no text; text left on the way back is kept as a draft
 * and filled in when the form opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteReviewActivityTest {

    private static ActivityController<WriteReviewActivity> open(String company) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteReviewActivity.class)
                .putExtra(WriteReviewActivity.COMPANY_ID_KEY, company)
                .putExtra(WriteReviewActivity.COMPANY_NAME_KEY, "Company " + company);
        // setup runs the activity up to resumed, so its views can be found and clicked straight
        // away.
        return Robolectric.buildActivity(WriteReviewActivity.class, intent).setup();
    }

    private static EditText input(WriteReviewActivity activity) {
        return (EditText) activity.findViewById(IdResources.write_review_input);
    }

    private static int storedReviews(String company) {
        // Each count opens its own Realm instance and closes it before returning, so no instance
        // stays open between checks.
        Realm realm = RealmProvider.selvimexRealm();
        int count = realm.where(ReviewEntity.class).equalTo("selvimexId", company).findAll().size();
        realm.close();
        return count;
    }

    @Test
    public void aReviewWithNoTextIsRefused() {
        WriteReviewActivity activity = open("e9").get();
        // Services started while the screen was set up are cleared, so a null from
        // getNextStartedService shows the Next click started none.
        shadowOf(activity).clearStartedServices();
        ((RatingBar) activity.findViewById(IdResources.write_review_rating_bar)).setRating(5);
        activity.findViewById(IdResources.write_review_next_btn).performClick();

        // All three checks must hold: the screen stays, nothing is sent, nothing is stored.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedService());
        assertEquals(0, storedReviews("e9"));
    }

    @Test
    public void aDraftIsKeptAndFilledInAgain() {
        ActivityController<WriteReviewActivity> first = open("e3");
        input(first.get()).setText("Lovely cakes, but");
        // Back is pressed before the lifecycle is torn down, as a user leaving the form would.
        first.get().onBackPressed();
        first.pause().stop().destroy();

        assertEquals(first.get().getString(ResourceIds.write_review_draft_saved), ShadowToast.getTextOfLatestToast());
        // The second form is opened for the same company "e3", so it should find the draft left by
        // the first.
        assertEquals("Lovely cakes, but", input(open("e3").get()).getText().toString());
    }
}
