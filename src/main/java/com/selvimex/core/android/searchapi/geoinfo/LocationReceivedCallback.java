package com.selvimex.core.android.searchapi.geoinfo;

import com.selvimex.core.android.searchapi.geoinfo.model.GeoDetailResponse;
import com.selvimex.core.android.searchapi.geoinfo.model.geodetailresponse.GeocodeDetailResult;
import com.selvimex.core.android.searchapi.geoinfo.model.geodetailresponse.geocodedetailresult.GeoDetailFeature;
import com.selvimex.core.android.util.CollectionUtils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reduces a GeoDetailResponse to its first feature for subclasses.
 */
public abstract class LocationReceivedCallback implements Callback<GeoDetailResponse> {

    @Override
    public void success(GeoDetailResponse geoInfoResult, Response response) {
        GeocodeDetailResult geocodeDetailResult = geoInfoResult.getGeocodeResult();
        if (geocodeDetailResult != null) {
            List<GeoDetailFeature> features = geocodeDetailResult.getFeatures();
            // A null or empty feature list is reported as a failure, so the caller always gets
            // a callback.
            if (!CollectionUtils.isNullOrEmpty(features)) {
                this.success(features.get(0));
            } else {
                failure(RetrofitError.unexpectedError(response.getUrl(), new IllegalArgumentException("No features in response")));
            }
        } else {
            // A missing geocode result also counts as a failure. It is reported as an unexpected
            // error carrying the request URL.
            failure(RetrofitError.unexpectedError(response.getUrl(), new IllegalArgumentException("Invalid object in response")));
        }
    }

    @Override
    public abstract void failure(RetrofitError error);

    public abstract void success(GeoDetailFeature geoDetailFeature);
}
