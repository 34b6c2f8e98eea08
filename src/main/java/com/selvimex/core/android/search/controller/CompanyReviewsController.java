/*
 * Shows the reviews section of a company's details. The constructor stores the average rating,
 * company name and logo URL, and onStart writes them into the header views. loadReviews requests
 * remote reviews on the IO scheduler, zips them with locally stored pending reviews, merges both
 * through ReviewUtils and hands the wrapped list to setReviews, which builds one row per review.
 * Each row removes views whose text is blank, and takes the reviewer's name from the alias or,
 * failing that, from a Facebook Graph request. A settings subscription, registered in onStart and
 * removed in onStop, binds the disclaimer link to a dialog.
 */
package com.selvimex.core.android.search.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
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
import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.controller.ViewController2;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.SettingsHolder;
import com.selvimex.core.android.review.model.ReviewEntity;
import com.selvimex.core.android.review.util.ReviewUtils;
import com.selvimex.core.android.search.util.EllipsizingTextHelper;
import com.selvimex.core.android.search.view.CircleTransform;
import com.selvimex.core.android.searchapi.review.ReviewService;
import com.selvimex.core.android.searchapi.review.model.ReviewRemote;
import com.selvimex.core.android.searchapi.review.wrapper.ReviewGUIWrapper;
import com.selvimex.core.android.searchapi.review.wrapper.ReviewListGuiWrapper;
import com.selvimex.core.android.util.DisclaimerDialog;
import com.selvimex.core.android.util.LongParser;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.internal.ImageRequest;

import java.net.URISyntaxException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Controller for the reviews part of the company details.
 */
public class CompanyReviewsController extends ViewController2 {
    private static final String TAG = CompanyReviewsController.class.getSimpleName();
    private LayoutInflater inflater;
    /**
     * A negative value means no average rating; onStart and showReviews only touch the rating bar
     * when it is zero or more.
     */
    private float rating = -1;
    private String companyName;
    private String logoUrl;

    public CompanyReviewsController(Context context, float rating, String companyName, String logoUrl) {
        super(context);
        this.rating = rating;
        this.companyName = companyName;
        this.logoUrl = logoUrl;

        // Used by createReviewView to inflate one row layout per review.
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Fetches the reviews of the given company and shows them.
     */
    public void loadReviews(String companyOrgId) {
        // zipWith pairs the first remote list with the first pending list, so the combiner runs
        // only once both sources have emitted. An error from either source goes to logError only:
        // no rows are built and setLoading(false) is never reached, so the loading view keeps its
        // state.
        ReviewService.getCompanyReviews(companyOrgId, 0, 39).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .zipWith(RealmProvider.getReviews(companyOrgId), new Func2<List<ReviewRemote>, List<ReviewEntity>, List<ReviewGUIWrapper>>() {
                    @Override
                    public List<ReviewGUIWrapper> call(List<ReviewRemote> returnedReviews, List<ReviewEntity> pendingReviews) {
                        return combineReviews(returnedReviews, pendingReviews);
                    }
                }).subscribe(new Action1<List<ReviewGUIWrapper>>() {
            @Override
            public void call(List<ReviewGUIWrapper> reviewGUIWrappers) {
                onReviewsLoaded(reviewGUIWrappers);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                logError(throwable);
            }
        });
    }

    private static List<ReviewGUIWrapper> combineReviews(final List<ReviewRemote> returnedReviews, final List<ReviewEntity> pendingReviews) {
        // Pending entries go in as the first list and remote ones as the second; the merged result
        // is wrapped into GUI objects for the row builder.
        return ReviewListGuiWrapper.fromReviews(ReviewUtils.mergeReviews(pendingReviews, returnedReviews, 10));
    }

    /**
     * Takes a raw List and passes it straight on, so the elements must be ReviewGUIWrapper
     * instances or the row loop will fail when it casts them.
     */
    private void onReviewsLoaded(List reviewGUIWrappers) {
        showReviews(reviewGUIWrappers);
    }

    private static void logError(Throwable throwable) {
        SelvimexLog.error(TAG, "Error fetching reviews", throwable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration lets a settings event posted before this controller started still
        // reach disclaimerListener; it must be paired with the unregister in onStop.
        CoreApplication.getEventBus().registerSticky(disclaimerListener);
        if (rating >= 0) {
            // Uses the inherited view, which must already be inflated when onStart runs.
            RatingBar ratingBar = (RatingBar) view.findViewById(IdResources.reviewAvgRatingBar);
            ratingBar.setRating(rating);
        }
        TextView textView = (TextView) view.findViewById(IdResources.reviewCompanyName);

        textView.setText(companyName);
        loadCompanyLogo(logoUrl);
    }

    @Override
    public void onStop() {
        super.onStop();
        CoreApplication.getEventBus().unregister(disclaimerListener);
    }

    private void loadCompanyLogo(String logoUrl) {
        // With a blank URL the logo view is left exactly as the layout defines it.
        if (!StringUtils.isBlank(logoUrl)) {
            ImageView companyLogoImageView = (ImageView) getView().findViewById(IdResources.reviewCompanyLogo);
            // Hidden while loading; LogoLoadCallback makes it visible on success and sets it to
            // GONE on failure, so a broken logo leaves no empty space.
            companyLogoImageView.setVisibility(View.INVISIBLE);
            CoreApplication.getPicasso().load(logoUrl).into(companyLogoImageView, new LogoLoadCallback(companyLogoImageView));
        }
    }

    /**
     * Replaces the click listener every time a settings event arrives, so the dialog always opens
     * the most recent disclaimer URL captured here.
     */
    protected void bindDisclaimer(final String url) {
        view.findViewById(IdResources.personal_user_generated_data_disclaimer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(url, v);
            }
        });
    }

    private EventSubscriber disclaimerListener = new EventSubscriber() {
        /**
         * Called in Android UI's event thread.
         *
         * @param holder the event
         */
        public void onEventMainThread(SettingsHolder holder) {
            // Runs once for each SettingsHolder event, including a sticky one delivered at
            // registration.
            bindDisclaimer(holder.getSettings().getAppSettings().getDisclaimerUrl());
        }
    };


    private void openUrl(String url, View v) {
        // Shows the disclaimer in a dialog built with the controller's context; the clicked view
        // plays no part.
        DisclaimerDialog.showDisclaimer(mContext, url);
    }

    public void setReviews(List<ReviewGUIWrapper> reviews) {
        ViewGroup container = (ViewGroup) view.findViewById(IdResources.reviewsList);
        // Clearing first makes repeated calls replace the rows instead of appending to them; an
        // empty list leaves the container empty.
        container.removeAllViews();
        for (ReviewGUIWrapper review : reviews) {
            container.addView(createReviewView(review));
        }
    }

    private void showReviews(List<ReviewGUIWrapper> reviews) {
        setReviews(reviews);
        // Applies the average rating again after the rows are in place, under the same
        // non-negative rule as onStart.
        if (rating >= 0) {
            RatingBar ratingBar = (RatingBar) view.findViewById(IdResources.reviewAvgRatingBar);
            ratingBar.setRating(rating);
        }
        // The loading indicator is hidden only after every row has been added.
        setLoading(false);

    }

    private void setLoading(boolean enable) {
        view.findViewById(IdResources.reviewsListLoading).setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    private View createReviewView(ReviewGUIWrapper review) {
        // Passing the root supplies layout params, while attachToRoot false leaves it to
        // setReviews to add the row.
        ViewGroup container = (ViewGroup) inflater.inflate(LayoutIds.company_detail_fragment_reviews_row_layout, (ViewGroup) view, false);

        // user image
        ImageView userImageView = (ImageView) container.findViewById(IdResources.companyDetailReviewRowUserImage);
        TextView reviewSummary = (TextView) container.findViewById(IdResources.companyDetailReviewSummary);
        TextView userReview = (TextView) container.findViewById(IdResources.companyDetailReviewText);
        TextView reviewUserName = (TextView) container.findViewById(IdResources.companyDetailReviewAlias);
        TextView reviewDate = (TextView) container.findViewById(IdResources.companyDetailReviewDate);
        TextView companyResponseHeading = (TextView) container.findViewById(IdResources.companyDetailReviewCompanyResponseHeader);
        TextView companyReviewResponseText = (TextView) container.findViewById(IdResources.companyDetailReviewCompanyResponse);
        TextView companyReviewResponseDate = (TextView) container.findViewById(IdResources.companyDetailReviewCompanyResponseDate);
        RatingBar ratingBar = (RatingBar) container.findViewById(IdResources.companyDetailRatingStars);

        // Pending reviews appear disabled with a half-transparent user image, so they stand apart
        // from published ones.
        if (ReviewUtils.isPendingReview(review)) {
            container.setEnabled(false);
            userImageView.setAlpha(0.5f);
        }
        // bind user image
        loadUserImage(userImageView, review.getFacebookId());
        // bind review summary
        bindText(container, reviewSummary, review.getReviewSummary());
        // The review body is parsed as HTML; a blank body removes its view from the row.
        bindText(container, userReview, review.getReview(), true);

        // Truncation is posted so it runs after this method returns, by which time the text is set
        // and the view can be measured.
        final EllipsizingTextHelper ellipsizingHelper = new EllipsizingTextHelper(userReview,
                mContext.getString(ResourceIds.more), mContext.getString(ResourceIds.less));
        userReview.post(new Runnable() {
            @Override
            public void run() {
                ellipsizingHelper.applyTruncation();
            }
        });
        ratingBar.setRating(review.getRating());
        // A null or empty alias makes the name arrive later from an asynchronous Graph request;
        // until then the view keeps its layout text.
        if(review.getAlias() == null || review.getAlias().isEmpty()) {
            fetchFacebookName(reviewUserName, review.getFacebookId());
        } else {
            bindText(container, reviewUserName, ReviewUtils.formatName(review.getAlias()));
        }

        bindText(container, reviewDate, review.getTime());
        // The heading needs both a non-blank response and a non-blank company name; for example, a
        // response of "Thanks" and the name "Acme" fill the format resource with "Acme", while
        // null makes bindText remove the heading view.
        String responseHeadingText = StringHelper.isBlank(review.getCompanyResponseText()) ||
                StringHelper.isBlank(companyName) ? null :
                String.format(mContext.getString(ResourceIds.details_company_review_response_heading), companyName);
        bindText(container, companyResponseHeading, responseHeadingText);

        final EllipsizingTextHelper companyResponseEllipsizingHelper = new EllipsizingTextHelper(companyReviewResponseText,
                mContext.getString(ResourceIds.more), mContext.getString(ResourceIds.less));
        // Posted through userReview, but it truncates the response view; since posted work runs
        // after this method returns, the response text bound below is already in place.
        userReview.post(new Runnable() {
            @Override
            public void run() {
                companyResponseEllipsizingHelper.applyTruncation();
            }
        });

        bindText(container, companyReviewResponseText, review.getCompanyResponseText(), true);

        bindText(container, companyReviewResponseDate, review.getCompanyResponseDate());

        return container;
    }

    /**
     * Plain text, without HTML parsing.
     */
    private void bindText(ViewGroup container, TextView textView, String text) {
        bindText(container, textView, text, false);
    }

    private void bindText(ViewGroup container, TextView textView, String text, boolean withHtml) {
        // Blank or null text removes the view from the row container, so empty fields take no
        // space.
        if (StringHelper.isBlank(text)) {
            container.removeView(textView);
        } else {
            if (withHtml) {
                // The HTML result is stored as a spannable buffer rather than as plain text.
                textView.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
            } else {

                textView.setText(text);
            }

            textView.setVisibility(View.VISIBLE);
        }
    }

    private void loadUserImage(ImageView imageView, String facebookUserId) {
        // Only ids that parse to a positive long load a profile picture; for example, "abc" parses
        // to the default -1 and falls back to the stock icon.
        if (LongParser.parseLongOrDefault(facebookUserId, -1L) > 0) {
            try {
                // The same pixel size is used for both width and height of the requested picture.
                int iconSize = mContext.getResources().getDimensionPixelSize(DimenIds.review_user_alias_size);
                CoreApplication.getPicasso()
                        .load(ImageRequest.getProfilePictureUrl(facebookUserId, iconSize, iconSize).toString())
                        .transform(new CircleTransform())
                        .error(DrawableIds.ic_user).into(imageView);
                // Returning here skips the fallback below; a URISyntaxException drops through to
                // it instead.
                return;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        //fall back to default image
        CoreApplication.getPicasso().load(DrawableIds.ic_user).into(imageView);
    }

    private void fetchFacebookName(final TextView textView, String facebookUserId) {

        // A Graph GET on "/" plus the user id, built with a null session; the callback runs when
        // the response arrives.
        Request name = new Request(null, "/" + facebookUserId, null, HttpMethod.GET, new Request.Callback() {
            @Override
            public void onCompleted(Response response) {
                setFacebookName(textView, response);
            }
        }, "");
        name.executeAsync();
    }

    /**
     * If the response is null or has no "name" entry, the view is left untouched; a name that
     * formats to blank hides the view.
     */
    private static void setFacebookName(TextView textView, Response response) {
        if (response != null && response.getGraphObject() != null
                && response.getGraphObject().asMap().get("name") != null) {
            String name = ReviewUtils.formatName(response.getGraphObject().asMap().get("name").toString());
            if (StringUtils.isNotBlank(name)) {
                textView.setText(name);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }
}
