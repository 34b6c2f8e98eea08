/*
 * Jackson-bound response holding one geocode result. Unknown JSON properties are ignored, and
 * geocodeResult stays null when absent, which LocationReceivedCallback reports as a failure.
 */
package com.selvimex.core.android.searchapi.geoinfo.model;

import com.selvimex.core.android.searchapi.geoinfo.model.geodetailresponse.GeocodeDetailResult;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeoDetailResponse {

    public GeocodeDetailResult getGeocodeResult() {
        return geocodeResult;
    }

    public void setGeocodeResult(GeocodeDetailResult geocodeResult) {
        this.geocodeResult = geocodeResult;
    }

    private GeocodeDetailResult geocodeResult;
}
