/*
 * Holds the geocode features of one search reply together with two counts; the list is kept as
 * passed and may be null.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo;

import java.util.List;

/**
 * Geocode hits of a search.
 */
public class GeocodeResult {

    private List<GeoFeature> features;
    /**
     * These are two independent counts taken from the reply. Neither is derived from the features
     * list, so either can differ from its size.
     */
    private int hits;
    private int totalHits;

    public List<GeoFeature> getFeatures() {
        return features;
    }

    public void setFeatures(List<GeoFeature> features) {
        this.features = features;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getTotalHits() {
        return totalHits;
    }

    public void setTotalHits(int totalHits) {
        this.totalHits = totalHits;
    }
}
