/*
 * Adapts a GeocodeResult to ActiveSearchResult by forwarding the feature list and both hit counts
 * to it.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search;

import com.selvimex.core.android.searchapi.xi.ActiveSearchResult;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.GeoFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.GeocodeResult;

import java.util.List;

public class Geo implements ActiveSearchResult<GeoFeature> {
    private GeocodeResult geocodeResult;

    public GeocodeResult getGeocodeResult() {
        return geocodeResult;
    }

    public void setGeocodeResult(GeocodeResult geocodeResult) {
        this.geocodeResult = geocodeResult;
    }

    /**
     * When no GeocodeResult is set, this method and getListing return null, while getHits and
     * getTotalHits return 0. Callers therefore need a null check on the list even when the count
     * is 0.
     */
    public List<GeoFeature> getFeatures() {
        return geocodeResult != null ? geocodeResult.getFeatures() : null;
    }

    @Override
    public List<GeoFeature> getListing() {
        return getFeatures();
    }

    @Override
    public int getHits() {
        return geocodeResult != null ? geocodeResult.getHits() : 0;
    }

    @Override
    public int getTotalHits() {
        return geocodeResult != null ? geocodeResult.getTotalHits() : 0;
    }

}
