/*
 * Read-only view of one review: its rating, time, author ids, texts and the company's reply.
 */
package com.selvimex.core.android.searchapi.review.model;

public interface Review {

    int getRating();

    String getTime();

    String getFacebookId();

    String getReviewSummary();

    String getReview();

    String getResponseText();

    String getResponseDate();

    String getAlias();

}
