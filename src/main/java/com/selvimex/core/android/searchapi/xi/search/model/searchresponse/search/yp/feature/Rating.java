/*
 * A mutable rating summary with a rating count, a review count, an average rating and a flag for
 * showing reviews. Every getter returns the stored value unchanged.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

public class Rating {
    /**
     * numberOfRatings is an int and numberOfReviews a long, and neither is tied to averageRating.
     * Nothing recomputes the average when the counts change.
     */
    private int numberOfRatings;
    private long numberOfReviews;
    private float averageRating;
    private boolean showReviews;

    public boolean isShowReviews() {
        return showReviews;
    }

    public void setShowReviews(boolean showReviews) {
        this.showReviews = showReviews;
    }

    public int getNumberOfRatings() {
        return numberOfRatings;
    }

    public void setNumberOfRatings(int numberOfRatings) {
        this.numberOfRatings = numberOfRatings;
    }

    public long getNumberOfReviews() {
        return numberOfReviews;
    }

    public void setNumberOfReviews(long numberOfReviews) {
        this.numberOfReviews = numberOfReviews;
    }

    public float getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }
}
