/*
 * Wraps the partner review data of one listing; zomato is its only source and stays null until
 * set.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.partnerreviews.Zomato;

/**
 * Ratings of a listing from partners.
 */
public class PartnerReviews {

    private Zomato zomato;

    public Zomato getZomato() {
        return zomato;
    }

    public void setZomato(Zomato zomato) {
        this.zomato = zomato;
    }
}
