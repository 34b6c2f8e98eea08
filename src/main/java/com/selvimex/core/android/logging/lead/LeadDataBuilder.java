/*
 * Collects the fields of one lead record through chained setters, each storing its argument as
 * given and returning the same builder. build() hands the builder itself to the LeadData
 * constructor. Nothing is validated, so nulls pass through, and a setter called twice keeps the
 * last value.
 */
package com.selvimex.core.android.logging.lead;

public final class LeadDataBuilder {

    String name;
    String keyword;
    String geo;
    String locationId;
    String searchCategory;
    String numOfHits;
    String typeOfSearch;

    /**
     * Starts from a fresh LeadParametersBuilder's build() result, which is used when products(...)
     * is never called.
     */
    LeadParameters products = new LeadParametersBuilder().build();

    public LeadDataBuilder name(String name) {
        this.name = name;
        return this;
    }

    public LeadDataBuilder keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public LeadDataBuilder geo(String geo) {
        this.geo = geo;
        return this;
    }

    public LeadDataBuilder locationId(String locationId) {
        this.locationId = locationId;
        return this;
    }

    public LeadDataBuilder searchCategory(String searchCategory) {
        this.searchCategory = searchCategory;
        return this;
    }

    public LeadDataBuilder numOfHits(String numOfHits) {
        this.numOfHits = numOfHits;
        return this;
    }

    public LeadDataBuilder typeOfSearch(String typeOfSearch) {
        this.typeOfSearch = typeOfSearch;
        return this;
    }

    public LeadDataBuilder products(LeadParameters products) {
        this.products = products;
        return this;
    }

    public LeadData build() {
        return new LeadData(this);
    }
}
