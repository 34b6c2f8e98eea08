/*
 * Turns lists of Review into lists of ReviewGUIWrapper for display. An instance builds its list
 * once and caches it, while fromReviews builds a fresh list on every call.
 */
package com.selvimex.core.android.searchapi.review.wrapper;

import com.selvimex.core.android.searchapi.review.model.Review;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.ArrayList;
import java.util.List;

public class ReviewListGuiWrapper {
    public static final String TAG = ReviewListGuiWrapper.class.getName();
	private List<Review> mAPIReviews;
	private List<ReviewGUIWrapper> mReviews;
	
	public ReviewListGuiWrapper(List<Review> apiReviews) {
		mAPIReviews = apiReviews;
	}

	/**
	 * Built on the first call only; later calls return the same list object, even when it came out
	 * empty.
	 */
	public List<ReviewGUIWrapper> getReviews() {
		if (mReviews == null) {
			this.mReviews = new ArrayList<ReviewGUIWrapper>();
			try {
				for (Review Review : this.mAPIReviews) {
					this.mReviews.add(new ReviewGUIWrapper(Review));
				}
			} catch (NullPointerException e) {
				SelvimexLog.error(TAG,"Error during extracting reviews!"+e);
			}
		}
		return mReviews;
	}

    /**
     * Accepts lists of any Review subtype and caches nothing; a null list yields an empty result
     * after logging.
     */
    public static List<ReviewGUIWrapper> fromReviews(List<? extends Review> reviews) {
        List<ReviewGUIWrapper> result = new ArrayList<>();
        try {
            for (Review review : reviews) {
                result.add(new ReviewGUIWrapper(review));
            }
        } catch (NullPointerException e) {
            SelvimexLog.error(TAG,"Error during extracting reviews!"+e);
        }
        return result;
    }
}
