package com.selvimex.core.android.review.util;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.review.model.ReviewEntity;
import com.selvimex.core.android.searchapi.review.model.Review;
import com.selvimex.core.android.searchapi.review.model.ReviewRemote;
import com.selvimex.core.android.searchapi.review.wrapper.ReviewGUIWrapper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ReviewUtils {

	/**
	 * Cached on first use and never refreshed, so a later locale change is not reflected. There is
	 * no synchronization.
	 */
	private static String pendingReviewText;
	private static String suffixFormat = " %s.";
	
	public static boolean isPendingReview(Review review) {
		// A review counts as pending when its time field equals the localized pending text.
		return review != null ? getPendingText().equals(review.getTime()) : false;
	}
	
	public static boolean isPendingReview(ReviewGUIWrapper review) {
		return review != null ? isPendingReview(review.getReviewObject()) : false;
	}

	public static String getPendingText() {
		if (pendingReviewText == null) {
			pendingReviewText = CoreApplication.getAppContext().getString(ResourceIds.pending_review);
		}
		return pendingReviewText;
	}

    public static int nextId(Realm dataStore) {
        Number maxId = dataStore.where(ReviewEntity.class).max("id");
        // Returns the largest id plus one, for example ids 3 and 7 give 8. A null maximum, as when
        // nothing is stored, gives 1.
        return maxId != null ? maxId.intValue() + 1 : 1;
    }

    /**
     * <p/>
     * Merges local (pending) reviews with remote reviews (from API server). If a remote review is found
     * that matches local review (same comment) the local entry is discarded and only the remote review remains.
     */
    public static List<Review> mergeReviews(List<ReviewEntity> localReviews, List<ReviewRemote> remoteReviews,
            int limit) {
        // The resulting list of reviews.
        List<Review> reviewList = new ArrayList<>();

        // Removes matched entries from the caller's localReviews list, so that list must be
        // modifiable. The result lists local reviews first, then remote ones.
        Iterator<ReviewEntity> localIterator = localReviews.iterator();
        while (localIterator.hasNext()) {
            ReviewEntity reviewEntity = localIterator.next();

            // See if this review entry is already fetched from the backend. If it
            // is we remove it from the local reviews
            if (containsReview(reviewEntity, remoteReviews, limit)) {
                localIterator.remove();
            }
        }

        reviewList.addAll(localReviews);
        reviewList.addAll(remoteReviews);
        return reviewList;
    }

    /**
     * Checks only the first {@code limit} remote reviews when deciding whether the local review has been posted or
     * not. This check is done by comparing the entire text body so we do not guarantee that the review is actually
     * the same review (an identical review could be posted by more than one user).
     */
    private static boolean containsReview(ReviewEntity reviewEntity, List<ReviewRemote> remoteReviews, int limit) {
        // Only the first limit remote reviews are compared. A limit of zero or less never matches.
        if (!remoteReviews.isEmpty()) {
            int max = Math.min(limit, remoteReviews.size());
            for (int index = 0; index < max; index++) {
                // A local review with null text throws here.
                String review1 = reviewEntity.getReview();
                String review2 = remoteReviews.get(index).getReview();
                if (review1.equals(review2)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String formatName(String name) {
        String formattedName = null;
        if (name != null) {
            // Splits on single spaces after trimming, so "anna maria svensson" keeps only the
            // first and last parts and appends " S.". Runs of spaces produce empty middle parts,
            // which are ignored. Null input returns null.
            String[] nameParts = name.trim().split(" ");
            if (nameParts.length > 0) {
                formattedName = StringUtils.capitalize(nameParts[0].toLowerCase());
                if (nameParts.length > 1) {
                    String lastName = nameParts[nameParts.length - 1];
                    // The length check guarantees that substring(0, 1) has a character to take.
                    if (StringUtils.isNotBlank(lastName) && lastName.length() > 0) {
                        lastName = lastName.substring(0, 1).toUpperCase();
                        formattedName += String.format(suffixFormat, lastName);
                    }
                }
            }
        }
        return formattedName;
    }
}
