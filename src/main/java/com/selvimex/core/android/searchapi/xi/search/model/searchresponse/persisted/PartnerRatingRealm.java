/*
 * Realm model object holding one partner rating: a URL, a double rating and an int vote count. The
 * string constants match the field names, so Realm queries can name fields without literals.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted;

import io.realm.RealmObject;

public class PartnerRatingRealm extends RealmObject {
    public final static String URL = "url";
    public static final String RATING = "rating";
    public static final String USER_VOTES = "userVotes";

    private String url;
    private double rating;
    private int userVotes;

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public int getUserVotes() {
        return userVotes;
    }

    public void setUserVotes(int userVotes) {
        this.userVotes = userVotes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
