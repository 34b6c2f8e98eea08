/*
 * Realm-persisted review record that also serves as a Review from the search API; apart from plain
 * bean accessors it offers a static copy that builds a detached duplicate. PostReviewService finds
 * a row by its id and rewrites syncedMillis when posting fails. Changes to stored rows are made
 * inside a Realm transaction, as resetLocalReview does.
 */
package com.selvimex.core.android.review.model;

import io.realm.RealmObject;

public class ReviewEntity extends RealmObject implements com.selvimex.core.android.searchapi.review.model.Review {
    /**
     * Matched with equalTo("id", ...) by PostReviewService.resetLocalReview; if several rows share
     * an id, only the first one found is updated there.
     */
    private int id;
    /**
     * The company the review is about; RealmProvider.getReviews queries by it.
     */
    private String selvimexId;
    private String name;
    private String date;
    private int rating;
    private String review;
    private String alias;
    private String time;
    private String reviewSummary;
    private String facebookId;
    private String responseDate;
    private String responseText;
    private long createdMillis;
    /**
     * Set to Long.MIN_VALUE by PostReviewService when posting the review finally fails, a value
     * below any real millisecond time.
     */
    private long syncedMillis;

    public ReviewEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSelvimexId() {
        return selvimexId;
    }

    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    @Override
    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    @Override
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String getReviewSummary() {
        return reviewSummary;
    }

    public void setReviewSummary(String reviewSummary) {
        this.reviewSummary = reviewSummary;
    }

    @Override
    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    @Override
    public String getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(String responseDate) {
        this.responseDate = responseDate;
    }

    @Override
    public String getResponseText() {
        return responseText;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public long getCreatedMillis() {
        return createdMillis;
    }

    public void setCreatedMillis(long createdMillis) {
        this.createdMillis = createdMillis;
    }

    public long getSyncedMillis() {
        return syncedMillis;
    }

    public void setSyncedMillis(long syncedMillis) {
        this.syncedMillis = syncedMillis;
    }

    /**
     * Builds a new object, attached to no Realm, by reading every field of baseReview through its
     * getters; on a Realm-managed source the getters, not the raw fields, hold the stored values.
     * Strings are shared by reference, which is harmless since they are immutable. A null
     * baseReview throws NullPointerException.
     */
    public static ReviewEntity copy(ReviewEntity baseReview) {
        ReviewEntity copy = new ReviewEntity();
        copy.id = baseReview.getId();
        copy.selvimexId = baseReview.getSelvimexId();
        copy.name = baseReview.getName();
        copy.date = baseReview.getDate();
        copy.rating = baseReview.getRating();
        copy.review = baseReview.getReview();
        copy.alias = baseReview.getAlias();
        copy.time = baseReview.getTime();
        copy.reviewSummary = baseReview.getReviewSummary();
        copy.facebookId = baseReview.getFacebookId();
        copy.responseDate = baseReview.getResponseDate();
        copy.responseText = baseReview.getResponseText();
        copy.createdMillis = baseReview.getCreatedMillis();
        copy.syncedMillis = baseReview.getSyncedMillis();
        return copy;
    }
}
