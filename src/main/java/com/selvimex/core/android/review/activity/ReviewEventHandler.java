/*
 * Routes events to an AbstractReviewActivity, and each overload is picked by its event's type.
 * Auth errors open the sign-in page in a viewer and review requests open the write screen. Flag
 * events show or hide the loading dialog, refresh events log out, and failed posts show a toast.
 */
package com.selvimex.core.android.review.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.login.events.AuthErrorEvent;
import com.selvimex.core.android.login.events.AuthRefreshEvent;
import com.selvimex.core.android.login.util.AuthUrlBuilder;
import com.selvimex.core.android.events.LabeledFlag;
import com.selvimex.core.android.review.event.ReviewFailedEvent;
import com.selvimex.core.android.review.event.ReviewRequestEvent;

public class ReviewEventHandler {

    final AbstractReviewActivity activity;

    public ReviewEventHandler(AbstractReviewActivity reviewActivity) {
        activity = reviewActivity;
    }

    public void onEventMainThread(AuthErrorEvent errorEvent) {
        // The URI is built from the activity's id and its current auth client, so it uses
        // whichever credentials the settings listener last set.
        Uri authUri = AuthUrlBuilder.buildAuthUri(activity.getSelvimexId(), activity.reviewManager);

        Intent authIntent = new Intent(Intent.ACTION_VIEW, authUri);
        // NO_HISTORY keeps the launched activity out of the back stack once the user leaves it;
        // CLEAR_TOP removes activities above an existing instance of the target.
        authIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(authIntent);
    }

    public void onEventMainThread(ReviewRequestEvent reviewEvent) {
        activity.startWriteReview(reviewEvent.companyId, reviewEvent.companyName, reviewEvent.searchLogData, reviewEvent.companyLogData);
    }

    /**
     * When enabled is true the dialog is shown with event.label; when false it is dismissed.
     */
    public void onEventMainThread(LabeledFlag event) {
        if (event.enabled) {
            activity.loadingDialog.show(event.label, activity.getSupportFragmentManager());
        } else {
            activity.loadingDialog.dismiss();
        }
    }

    public void onEventMainThread(AuthRefreshEvent refresh) {
        activity.intentHandler.logout();
    }

    public void onEventMainThread(ReviewFailedEvent review) {
        Toast.makeText(activity.getApplicationContext(), ResourceIds.review_post_fail, Toast.LENGTH_LONG).show();
    }
}
