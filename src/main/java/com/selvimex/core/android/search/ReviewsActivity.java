/*
 * Shows a company's reviews and a write-review control, using the company name, logo URL, id and
 * average rating passed in through createIntent or restored from saved state. onCreate restores
 * those values, builds the summary controller that loads the reviews list, and wires a
 * write-review controller whose clicks are logged through ReviewsTracker. Two event-bus
 * subscribers share the activity's state. One is live only between onStart and onStop and submits
 * a pending review after a successful login. The other is live from onCreate to onDestroy and sets
 * reviewsStale so that onStart reloads the list.
 */
package com.selvimex.core.android.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.login.AuthUrls;
import com.selvimex.core.android.login.events.LoginSuccessEvent;
import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.review.activity.AbstractReviewActivity;
import com.selvimex.core.android.review.activity.ReviewEventHandler;
import com.selvimex.core.android.review.event.ReviewRemovedEvent;
import com.selvimex.core.android.review.ui.CompanyReviewController;
import com.selvimex.core.android.review.ui.CompanyReviewListener;
import com.selvimex.core.android.search.controller.CompanyReviewsController;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

import javax.inject.Inject;

public class ReviewsActivity extends AbstractReviewActivity {

    /**
     * Public key, also used in onSaveInstanceState and onCreate as the saved-state key for whether
     * a write-review action was pending.
     */
    public static final String IS_WRITE_REVIEW_BTN_CLICKED = "com.selvimex.core.android.search.ReviewsActivity.IS_WRITE_REVIEW_BTN_CLICKED";

    /**
     * Private keys shared by createIntent, restoreState and onSaveInstanceState, so intent extras
     * and saved state are read with the same names.
     */
    private static final String COMPANY_NAME = "com.selvimex.core.android.search.ReviewsActivity.COMPANY_NAME";
    private static final String COMPANY_LOGO_URL = "com.selvimex.core.android.search.ReviewsActivity.COMPANY_LOGO_URL";
    private static final String SELVIMEX_ID = "com.selvimex.core.android.search.ReviewsActivity.SELVIMEX_ID";
    private static final String AVG_RATING = "com.selvimex.core.android.search.ReviewsActivity.AVG_RATING";

    private String companyName;
    private String companyLogoUrl;
    /**
     * Stays 0 when there is neither saved state nor intent extras, and becomes -1 when a bundle
     * exists but lacks the rating.
     */
    private float avgRating;
    /**
     * Package-visible so ReviewsTracker can log it; it is also compared against the reviewId of
     * each ReviewRemovedEvent.
     */
    String selvimexId;
    private CompanyReviewsController summaryPresenter;

    // Set when the reviews changed while away; they are reloaded in onStart.
    boolean reviewsStale;
    CompanyReviewController writeReviewController;

    ReviewsTracker tracker;

    /**
     * Builds the launch intent; restoreState reads these four extras back when there is no saved
     * state.
     */
    public static Intent createIntent(Activity activity, String companyName, String companyLogoUrl, String selvimexId, float avgRating) {
        Intent intent = new Intent(activity, ReviewsActivity.class);
        intent.putExtra(COMPANY_NAME, companyName);
        intent.putExtra(COMPANY_LOGO_URL, companyLogoUrl);
        intent.putExtra(SELVIMEX_ID, selvimexId);
        intent.putExtra(AVG_RATING, avgRating);
        return intent;
    }

    /**
     * Registered in onStart and unregistered in onStop, so it only reacts while the activity is
     * started.
     */
    private ReviewEventHandler reviewEventSubscriber = new ReviewEventHandler(this) {
        public void onEventMainThread(LoginSuccessEvent event) {
            // Only a review left pending, for example by a restored IS_WRITE_REVIEW_BTN_CLICKED
            // flag, is submitted after login.
            if(writeReviewController.isPending()) {
                writeReviewController.submit();
            }
        }
    };

    /**
     * Registered from onCreate to onDestroy, so it still marks the reviews stale while the
     * activity is stopped. Only an event whose reviewId equals selvimexId counts.
     */
    private EventSubscriber reviewSavedSubscriber = new EventSubscriber() {
        public void onEventMainThread(ReviewRemovedEvent event) {
            if(selvimexId != null && selvimexId.equals(event.reviewId)) {
                reviewsStale = true;
            }
        }
    };
    @Inject SessionManager reviewManager2;

    @Override
    protected boolean handleBack() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first so reviewManager2 is set before the write-review controller is
        // built below.
        CoreApplication.getComponent().inject(this);
        // Fields are restored before the summary controller is constructed, because it takes
        // avgRating, companyName and companyLogoUrl when it is created.
        restoreState(savedInstanceState);
        summaryPresenter = new CompanyReviewsController(this, avgRating, companyName, companyLogoUrl);
        addController(summaryPresenter);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.reviews_activity_layout);
        View rootView = findViewById(IdResources.reviewsListContainer);
        // Binds the container from the layout just set; this is the first load, and later reloads
        // come from onStart when reviewsStale is set.
        summaryPresenter.setView(rootView);
        summaryPresenter.loadReviews(selvimexId);
        tracker = new ReviewsTracker(this);
        // Each write-review click is logged through tracker, which is assigned just above, so the
        // listener never sees it null.
        writeReviewController = new CompanyReviewController(reviewManager2, rootView, new CompanyReviewListener() {
            @Override
            public void onWriteReview() {
                tracker.trackReviewsView();
            }
        });
        writeReviewController.setTitle(selvimexId);
        writeReviewController.setCompanyId(companyName);
        writeReviewController.setVisible(true);
        // Both values are parcelable extras of the launching intent and are null when the intent
        // lacks them.
        writeReviewController.setLogData(handleBackStack(), getCompanyLogData());
        // The pending flag is restored only from saved state, so a fresh launch from createIntent
        // starts with no pending review.
        if(savedInstanceState != null) {
            writeReviewController.setPending(savedInstanceState.getBoolean(IS_WRITE_REVIEW_BTN_CLICKED, false));
        }
        CoreApplication.getEventBus().register(reviewSavedSubscriber);
    }

    private void restoreState(Bundle savedInstanceState) {
        // Falls back to the launch intent's extras, so a first start and a recreation read the
        // same keys.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if(savedInstanceState != null) {
            companyName = savedInstanceState.getString(COMPANY_NAME);
            companyLogoUrl = savedInstanceState.getString(COMPANY_LOGO_URL);
            selvimexId = savedInstanceState.getString(SELVIMEX_ID);
            // The -1 default applies only when the bundle lacks the key, as with an intent not
            // built by createIntent.
            avgRating = savedInstanceState.getFloat(AVG_RATING, -1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(COMPANY_NAME, companyName);
        outState.putString(COMPANY_LOGO_URL, companyLogoUrl);
        outState.putString(SELVIMEX_ID, selvimexId);
        outState.putFloat(AVG_RATING, avgRating);
        // Requires writeReviewController from onCreate; the saved flag lets onCreate re-arm a
        // review the user had started before recreation.
        outState.putBoolean(IS_WRITE_REVIEW_BTN_CLICKED, writeReviewController.isPending());
    }

    @Override
    protected String getSelvimexId() {
        // Returns the reviews URL from AuthUrls, not the company id held in selvimexId.
        return AuthUrls.getReviewsUrl();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CoreApplication.getEventBus().register(reviewEventSubscriber);
        // Reloads at most once per start; the flag is cleared whether or not a reload ran, so a
        // later removal triggers another reload on the next start.
        if(reviewsStale) {
            summaryPresenter.loadReviews(selvimexId);
        }
        reviewsStale = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        CoreApplication.getEventBus().unregister(reviewEventSubscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate.
        CoreApplication.getEventBus().unregister(reviewSavedSubscriber);
    }

    /**
     * Reads the search log data parcelable from the launching intent under a WriteReviewActivity
     * key, or null if it is absent; used by both ReviewsTracker and the write-review controller.
     */
    final CoreSearchLogData handleBackStack() {
        return getIntent().getParcelableExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.SEARCH_LOG_DATA_KEY");
    }

    /**
     * Reads the company log data from the launching intent in the same way, returning null if it
     * is absent.
     */
    final CompanyLogData getCompanyLogData() {
        return getIntent().getParcelableExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.COMPANY_LOG_DATA_KEY");
    }
}
