/*
 * Result group that stores its feature list and both hit counts directly and reports them through
 * ActiveSearchResult.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search;

import com.selvimex.core.android.searchapi.xi.ActiveSearchResult;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.wp.WpFeature;

import java.util.List;

public class Wp implements ActiveSearchResult {

    private List<WpFeature> features;
    private int hits;
    private int totalHits;

    /**
     * getListing and getFeatures return the same stored list reference. It is null until
     * setFeatures runs, while hits and totalHits start at 0.
     */
    @Override
    public List<WpFeature> getListing() {
        return features;
    }

    public List<WpFeature> getFeatures() {
        return features;
    }

    public void setFeatures(List<WpFeature> features) {
        this.features = features;
    }

    @Override
    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    @Override
    public int getTotalHits() {
        return totalHits;
    }

    public void setTotalHits(int totalHits) {
        this.totalHits = totalHits;
    }
}
