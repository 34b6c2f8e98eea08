/*
 * Immutable snapshot of one lead event. The package-private constructor copies every field from a
 * LeadDataBuilder once, so only code in this package can create it, and later changes to the
 * builder do not reach it. Every value is a string, numOfHits included, except the products
 * parameters.
 */
package com.selvimex.core.android.logging.lead;

/**
 * The values of one lead event, read from its builder.
 */
public class LeadData {

    private final String name;
    private final String keyword;
    private final String geo;
    private final String locationId;
    private final String searchCategory;
    private final String numOfHits;
    private final String typeOfSearch;
    private final LeadParameters products;

    /**
     * Fields left unset on the builder arrive here as null; none of them is checked.
     */
    LeadData(LeadDataBuilder builder) {
        this.name = builder.name;
        this.keyword = builder.keyword;
        this.geo = builder.geo;
        this.locationId = builder.locationId;
        this.searchCategory = builder.searchCategory;
        this.numOfHits = builder.numOfHits;
        this.typeOfSearch = builder.typeOfSearch;
        this.products = builder.products;
    }

    public String getName() {
        return name;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getGeo() {
        return geo;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getSearchCategory() {
        return searchCategory;
    }

    public String getNumOfHits() {
        return numOfHits;
    }

    public String getTypeOfSearch() {
        return typeOfSearch;
    }

    public LeadParameters getProducts() {
        return products;
    }
}
