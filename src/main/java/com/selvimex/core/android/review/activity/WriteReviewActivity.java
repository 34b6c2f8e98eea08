/*
 * Screen where the user writes a review for one company. onCreate sets up fade transitions, reads
 * the extras, injects, then inflates the layout and hands it to a ReviewFormController that it
 * registers as a controller. When the form reports a finished review, the submit is tracked, the
 * review is sent to PostReviewService as an extra, and the screen closes. Cancelling goes through
 * onBackPressed, which also shows a toast when the form still holds text.
 */
package com.selvimex.core.android.review.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.controller.ControllerActivityBase;
import com.selvimex.core.android.review.model.Review;
import com.selvimex.core.android.review.service.PostReviewService;
import com.selvimex.core.android.review.ui.ReviewCallback;
import com.selvimex.core.android.review.ui.ReviewFormController;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * Activity for writing a review. The activity reads the
 * company and search data passed as intent extras.
 *
 * The activity also handles UI for writing a
 * review.
 *
 */
public class WriteReviewActivity extends ControllerActivityBase {

	SessionManager intentHandler;

	/**
	 * startWriteReview in AbstractReviewActivity writes its extras under these keys, and
	 * readIntentExtras reads them back.
	 */
	public final static String COMPANY_ID_KEY = "com.selvimex.core.android.review.activity.WriteReviewActivity.SELVIMEX_ID_KEY";
    public final static String COMPANY_NAME_KEY = "com.selvimex.core.android.review.activity.WriteReviewActivity.COMPANY_NAME_KEY";
    public final static String COMPANY_LOG_DATA_KEY = "com.selvimex.core.android.review.activity.WriteReviewActivity.COMPANY_LOG_DATA_KEY";
    public final static String SEARCH_LOG_DATA_KEY = "com.selvimex.core.android.review.activity.WriteReviewActivity.SEARCH_LOG_DATA_KEY";

    private ReviewFormController formView;

    private String companyName;

    /**
     * Package-private so ReviewTracker can read it, along with the two log-data fields, when a
     * submit is tracked.
     */
    String companyId;

    CompanyLogData companyLogData;

    CoreSearchLogData searchLogData;

    ReviewTracker tracker;

	@Override
	protected void onCreate(Bundle savedState) {
		 super.onCreate(savedState);
		 // Has to run before setContentView, because Window.requestFeature is only accepted before
		 // content is added.
		 setupTransitions();
		// Reads the company id, company name and log data
		// from the intent extras.
		readIntentExtras();

		CoreApplication.getComponent().inject(this);

		// Get view
		View v = LayoutInflater.from(this).inflate
				(LayoutIds.write_review_layout, null);
		setContentView(v);

		// The tracker holds this activity and reads its fields only when trackSubmit runs.
		tracker = new ReviewTracker(this);
		// Initialize view with data controller
		formView = new ReviewFormController(getApplicationContext(), v , companyId);
		// On submit the steps run in order: track first, then start the post service, then finish.
		formView.setCallback(new ReviewCallback() {
            @Override
            public void onReviewReady(Review review) {
                tracker.trackSubmit();
                postReview(review);
                // The screen closes at once; the post carries on in the service.
                finish();
            }

            @Override
            public void onCancel() {
                // Routed through onBackPressed so that a cancel also gets the draft toast.
                onBackPressed();
            }
        });
		addController(formView);

		setHeaderText(v);
	}

	public void postReview(Review review) {
        Intent intent = new Intent(this, PostReviewService.class);
        // The review travels under this literal key, so the service has to read it with the same
        // string.
        intent.putExtra("com.selvimex.core.android.review.model.Review.REVIEW_KEY", review);
        startService(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Let the user know the written text was kept as a draft
		if(StringUtils.isNotBlank(formView.getText())) {
			Toast.makeText(getApplicationContext(),
					ResourceIds.write_review_draft_saved,
					Toast.LENGTH_SHORT).show();
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void setupTransitions() {
		// Content transitions exist only from Lollipop onward; older versions skip this block and
		// keep the default animation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

			Fade fade = new Fade();
			fade.setDuration(300);
			Window window = getWindow();
			window.setEnterTransition(fade);
			window.setExitTransition(fade);

			// Overlap lets the incoming screen begin fading in before the outgoing one has
			// finished.
			getWindow().setAllowEnterTransitionOverlap(true);
			getWindow().setAllowReturnTransitionOverlap(true);
		}
	}

	private void setHeaderText(View content) {
		TextView header = (TextView) content.findViewById(IdResources.write_review_header);
		header.setText(companyName);
	}

	/**
	 * Reads the company id, company name and log data passed in as intent extras.
	 * */
	private void readIntentExtras() {
		// Without an intent all four fields stay null, and the form controller and header then
		// receive null values.
		if(getIntent() != null) {
			companyId = getIntent().getStringExtra(COMPANY_ID_KEY);
			companyName = getIntent().getStringExtra(COMPANY_NAME_KEY);
			searchLogData = getIntent().getParcelableExtra(SEARCH_LOG_DATA_KEY);
			companyLogData = getIntent().getParcelableExtra(COMPANY_LOG_DATA_KEY);
		}
	}
}
