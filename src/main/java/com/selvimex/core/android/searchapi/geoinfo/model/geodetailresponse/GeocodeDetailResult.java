/*
 * Holder for the feature list of a geoInfo reply; the list reference is stored and returned as
 * given, so it is null when nothing was set.
 */
package com.selvimex.core.android.searchapi.geoinfo.model.geodetailresponse;

import com.selvimex.core.android.searchapi.geoinfo.model.geodetailresponse.geocodedetailresult.GeoDetailFeature;
import java.util.List;

/**
 * The places found by a geoInfo request.
 */
public class GeocodeDetailResult {

    private List<GeoDetailFeature> features;

    public List<GeoDetailFeature> getFeatures() {
        return features;
    }

    public void setFeatures(List<GeoDetailFeature> features) {
        this.features = features;
    }
}
