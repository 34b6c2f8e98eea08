package com.selvimex.core.android.searchapi.partnerapi3.model.person.basic;

import com.selvimex.core.android.searchapi.Listing;
import com.selvimex.core.android.searchapi.infopage.WpInfopageFeature;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;

/**
 * Reply of the person info page lookup: the person as one feature. As a search result it holds
 * that one listing, or none.
 */
public class PersonInfopageResponse implements SearchResultModel {

    private WpInfopageFeature feature;

    public WpInfopageFeature getFeature() {
        return feature;
    }

    public void setFeature(WpInfopageFeature feature) {
        this.feature = feature;
    }

    @Override
    public int count() {
        return feature == null ? 0 : 1;
    }

    @Override
    public Listing getListing(int index) {
        return feature;
    }

    @Override
    public int getTotalHits() {
        return count();
    }
}
