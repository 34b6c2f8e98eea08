/*
 * A read-only review built by deserializing a reviews reply; it has no setters, so its values are
 * only those the reply carried.
 */
package com.selvimex.core.android.searchapi.review.model;

/**
 * A review as the reviews API returns it (ReviewsResponse); Gson fills the fields by name.
 */
public class ReviewRemote implements Review {

    /**
     * A rating missing from the reply leaves 0, and missing text fields stay null.
     */
    private int rating;
    private String time;
    /**
     * Field names must match the keys of the reply; renaming one leaves it unset.
     */
    private String facebookId;
    private String reviewSummary;
    private String review;
    private String responseText;
    private String responseDate;
    private String alias;

    @Override
    public int getRating() {
        return rating;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public String getFacebookId() {
        return facebookId;
    }

    @Override
    public String getReviewSummary() {
        return reviewSummary;
    }

    @Override
    public String getReview() {
        return review;
    }

    @Override
    public String getResponseText() {
        return responseText;
    }

    @Override
    public String getResponseDate() {
        return responseDate;
    }

    @Override
    public String getAlias() {
        return alias;
    }
}
