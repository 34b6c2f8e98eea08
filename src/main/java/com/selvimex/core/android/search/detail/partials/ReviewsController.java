/*
 * Renders a company's reviews as rows and marks failed posts. setReviews wraps the reviews, shows
 * the outer container and rebuilds the list when any wrappers remain. Each row gets a
 * Picasso-loaded author image, HTML review and response text with truncation posted to run after
 * layout, a rating, a date and a name. The name is fetched from Facebook Graph when no alias
 * exists. Blank fields are removed from their row. highlightFailedReviews later swaps a
 * still-pending date for a red failure message and routes list taps to the retry listener.
 */
package com.selvimex.core.android.search.detail.partials;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.resources.DimenIds;
import com.app.resources.DrawableIds;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.review.util.ReviewUtils;
import com.selvimex.core.android.search.view.CircleTransform;
import com.selvimex.core.android.search.util.EllipsizingTextHelper;
import com.selvimex.core.android.util.CollectionUtils;
import com.selvimex.core.android.util.LongParser;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.searchapi.review.model.Review;
import com.selvimex.core.android.searchapi.review.wrapper.ReviewGUIWrapper;
import com.selvimex.core.android.searchapi.review.wrapper.ReviewListGuiWrapper;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.internal.ImageRequest;

import java.net.URISyntaxException;
import java.util.List;
import org.apache.commons.lang3.StringUtils;

public class ReviewsController extends InflatedViewController {
    private LayoutInflater inflater;
    /**
     * Package-visible for ReviewsClickListener. It may be null, which that listener checks.
     */
    final ReviewRetryListener listener;
    /**
     * The outer section container. setReviews makes it visible, so setContainer must be called
     * before a non-null list arrives.
     */
    private ViewGroup container;
    /**
     * Used only to format the company response header; a blank value means no header is shown.
     */
    private String companyName;

    public ReviewsController(Context context, ReviewRetryListener listener) {
        super(context);
        this.listener = listener;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(LayoutIds.company_detail_fragment_reviews_layout);
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Released here, and createReviewRow depends on it, so no rows can be built after destroy.
        inflater = null;
        super.onDestroy();
    }

    public void showReviews(List<ReviewGUIWrapper> reviews) {
        ViewGroup masterLayout = (ViewGroup) mView.findViewById(IdResources.companyDetailReviewsList);
        // Old rows are removed first, so each call replaces the whole list.
        masterLayout.removeAllViews();

        for (ReviewGUIWrapper review : reviews) {
            masterLayout.addView(createReviewRow(review));
        }
    }

    private View createReviewRow(ReviewGUIWrapper review) {
        // attachToRoot is false: the row goes into the reviews list through showReviews, not into
        // mView.
        ViewGroup row = (ViewGroup) inflater.inflate(LayoutIds.company_detail_fragment_reviews_row_layout, (ViewGroup) mView, false);

        ImageView userImage = (ImageView) row.findViewById(IdResources.companyDetailReviewRowUserImage);
        TextView summary = (TextView) row.findViewById(IdResources.companyDetailReviewSummary);
        TextView reviewText = (TextView) row.findViewById(IdResources.companyDetailReviewText);
        TextView alias = (TextView) row.findViewById(IdResources.companyDetailReviewAlias);
        TextView date = (TextView) row.findViewById(IdResources.companyDetailReviewDate);
        TextView companyResponseHeader = (TextView) row.findViewById(IdResources.companyDetailReviewCompanyResponseHeader);
        TextView companyResponseText = (TextView)row.findViewById(IdResources.companyDetailReviewCompanyResponse);
        TextView companyResponseDate = (TextView)row.findViewById(IdResources.companyDetailReviewCompanyResponseDate);
        RatingBar rating = (RatingBar) row.findViewById(IdResources.companyDetailRatingStars);

        // Pending rows are disabled and their author image is drawn at half opacity.
        if (ReviewUtils.isPendingReview(review)) {
            row.setEnabled(false);
            userImage.setAlpha(0.5f);
        }

        loadUserImage(userImage, review.getFacebookId());
        bindText(row, summary, review.getReviewSummary());

        // The helper is created and its truncation posted before the text is set. Because post
        // defers the Runnable to the view's queue, it runs after bindHtmlOrText below has filled
        // the text.
        EllipsizingTextHelper emitter = new EllipsizingTextHelper(reviewText,
                mContext.getString(ResourceIds.more), mContext.getString(ResourceIds.less));
        reviewText.post(ExpandTextRunnable.create(emitter));

        bindHtmlOrText(row, reviewText, review.getReview(), true);

        rating.setRating(review.getRating());
        // With no alias, the name is fetched asynchronously by Facebook id. Until the response
        // arrives, the alias view keeps the text from its layout.
        if (review.getAlias()==null || review.getAlias().isEmpty()) {
            loadAuthorName(alias, review.getFacebookId());
        } else {
            bindText(row, alias, ReviewUtils.formatName(review.getAlias()));
        }
        bindText(row, date, review.getTime());

        //Company Response section
        String responseText = null;
        // The header appears only when both the response text and the company name are non-blank.
        // Otherwise the null value makes bindText remove the header view from the row.
        if (StringUtils.isNotBlank(review.getCompanyResponseText()) && StringUtils.isNotBlank(companyName)) {
            responseText = String.format(mContext.getString(ResourceIds.details_company_review_response_heading), companyName);
        }
        bindText(row, companyResponseHeader, responseText);

        EllipsizingTextHelper companyResponse = new EllipsizingTextHelper(companyResponseText,
                mContext.getString(ResourceIds.more), mContext.getString(ResourceIds.less));
        // Same ordering as the review text: the truncation is posted before the response text is
        // bound, so it runs afterwards.
        companyResponseText.post(CollapseTextRunnable.create(companyResponse));

        bindHtmlOrText(row, companyResponseText, review.getCompanyResponseText(), true);
        bindText(row, companyResponseDate, review.getCompanyResponseDate());

        return row;
    }

    /**
     * Every row whose date text still equals the pending text gets the failure message. The retry
     * listener is set on the whole list, not on the row, and it is set again for each match.
     */
    public void highlightFailedReviews() {
        ViewGroup masterLayout = (ViewGroup) mView.findViewById(IdResources.companyDetailReviewsList);
        int childCount = masterLayout.getChildCount();
        for (int i = 0; i < childCount ; i++) {
            View child = masterLayout.getChildAt(i);
            final TextView date = (TextView) child.findViewById(IdResources.companyDetailReviewDate);
            // date can be null because bindText removes the date view from a row whose time was
            // blank.
            if (date != null && ReviewUtils.getPendingText().equals(date.getText())) {
                showPostFailed(date);
                masterLayout.setOnClickListener(new ReviewsClickListener(this));
            }
        }
    }

    private void showPostFailed(TextView textView) {
        String postText =  mContext.getString(ResourceIds.review_post_fail);
        SpannableStringBuilder ssb = new SpannableStringBuilder(postText);
        ForegroundColorSpan styleSpan = new ForegroundColorSpan(Color.RED);
        // The red span covers the whole message, from index 0 to its length.
        ssb.setSpan(styleSpan, 0, postText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(ssb);
    }


    private void loadUserImage(ImageView userImage,String facebookId) {
        // Only an id that parses to a value above zero loads a profile picture. Any other id,
        // including one that falls back to the default -1, gets the default user icon.
        if(LongParser.parseLongOrDefault(facebookId, -1L) > 0) {
            try {
                // The same pixel size is requested for width and height, and CircleTransform crops
                // the result to a circle. If the remote load fails, Picasso shows ic_user.
                int userImageSize = mContext.getResources().getDimensionPixelSize(DimenIds.review_user_alias_size);
                CoreApplication.getPicasso().load(ImageRequest.getProfilePictureUrl(facebookId, userImageSize, userImageSize).toString())
                        .transform(new CircleTransform())
                        .error(DrawableIds.ic_user)
                        .into(userImage);

            } catch (URISyntaxException e) {
                // A profile URL that cannot be built also falls back to the default icon.
                e.printStackTrace();
                CoreApplication.getPicasso().load(DrawableIds.ic_user).into(userImage);
            }
        }else{
            CoreApplication.getPicasso().load(DrawableIds.ic_user).into(userImage);
        }
    }

    private void bindText(ViewGroup masterLayout, TextView textView, String textViewText) {
        bindHtmlOrText(masterLayout, textView, textViewText, false);
    }

    /**
     * Blank text removes the view from the row, so later lookups by id in that row return null.
     * Non-blank text is set, as spannable HTML when html is true, and the view is made visible.
     */
    private void bindHtmlOrText(ViewGroup masterLayout, TextView textView, String textViewText, boolean html) {
        if(StringHelper.isBlank(textViewText)) {
            masterLayout.removeView(textView);
        } else {
            if(html) {
                textView.setText(Html.fromHtml(textViewText), TextView.BufferType.SPANNABLE);
            } else {
                textView.setText(textViewText);
            }
            textView.setVisibility(View.VISIBLE);
        }
    }


    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    private void loadAuthorName(TextView alias, String id) {
        // The Graph path is "/" plus the id, so id 42 requests "/42". FacebookNameCallback
        // receives the response when the asynchronous call completes.
        Request request = new Request(null, "/" + id, null,
                HttpMethod.GET, FacebookNameCallback.create(alias), "");
        request.executeAsync();
    }

    /**
     * Called from FacebookNameCallback. Without a response, a graph object or a name, nothing
     * changes. A name that formats to blank hides the view instead.
     */
    static void onAuthorLoaded(TextView nameView, Response response) {
        if (response != null && response.getGraphObject() != null
                && response.getGraphObject().asMap().get("name") != null) {

            String name = ReviewUtils.formatName(response.getGraphObject().asMap().get("name").toString());
            if (StringUtils.isNotBlank(name)) {
                nameView.setText(name);
            } else {
                nameView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null list leaves everything untouched. A non-null list always shows the outer container,
     * but mView is shown only if wrapping yields at least one review. For example, an empty list
     * shows the container with mView gone.
     */
    public void setReviews(List<? extends Review> reviews) {
        boolean showing = false;
        if(reviews != null) {
            container.setVisibility(View.VISIBLE);
            final List<ReviewGUIWrapper> guiWrappers = ReviewListGuiWrapper.fromReviews(reviews);
            if (!CollectionUtils.isNullOrEmpty(guiWrappers)) {
                showing = true;
                showReviews(guiWrappers);
            }
            mView.setVisibility(showing ? View.VISIBLE : View.GONE);
        }
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
