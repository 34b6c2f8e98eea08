package com.selvimex.core.android.review.event;

/**
 * Event dispatched from bus if a review fails.
 *
 */
public class ReviewFailedEvent {
}
