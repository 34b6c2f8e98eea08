package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.partnerreviews;

/**
 * Plain holder for partner review data. Unset fields keep Java defaults: the rating is 0.0, the
 * vote count is 0 and the URL is null.
 */
public class Zomato {

	private double rating;
	private int userVotes;
	private String zomatoUrl;

    /**
     * @return The rating
     */
    public double getRating() {
        return rating;
    }

    /**
     * @param rating The rating
     */
    public void setRating(double rating) {
        this.rating = rating;
    }

    /**
     * @return The userVotes
     */
    public int getUserVotes() {
        return userVotes;
    }

    /**
     * @param userVotes The userVotes
     */
    public void setUserVotes(int userVotes) {
        this.userVotes = userVotes;
    }

    /**
     * @return The zomatoUrl
     */
    public String getZomatoUrl() {
        return zomatoUrl;
    }

    /**
     * @param zomatoUrl The zomatoUrl
     */
    public void setZomatoUrl(String zomatoUrl) {
        this.zomatoUrl = zomatoUrl;
    }

}
