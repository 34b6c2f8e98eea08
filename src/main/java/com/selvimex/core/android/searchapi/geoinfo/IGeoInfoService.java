/*
 * Retrofit declaration of the geoInfo lookup: a GET with hits=1 fixed and the id as a query
 * parameter, answered asynchronously through the callback.
 */
package com.selvimex.core.android.searchapi.geoinfo;

import com.selvimex.core.android.searchapi.geoinfo.model.GeoDetailResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface IGeoInfoService {
    String ADDRESS_ID_PARAM = "id";

    @GET("/geoInfo?&hits=1")
    void searchOne(@Query(ADDRESS_ID_PARAM) String idAddress, Callback<GeoDetailResponse> callback);
}
