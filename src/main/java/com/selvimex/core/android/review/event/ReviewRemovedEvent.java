/*
 * Event carrying the id of a review that was removed.
 */
package com.selvimex.core.android.review.event;

public class ReviewRemovedEvent {

    public final String reviewId;

    public ReviewRemovedEvent(String reviewId) {
        this.reviewId = reviewId;
    }
}
