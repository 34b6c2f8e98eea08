/*
 * Retrofit endpoint: GET /ip with selvimex_id and country query parameters, answered
 * asynchronously through the callback.
 */
package com.selvimex.core.android.detail.infopage;

import com.selvimex.core.android.searchapi.infopage.InfopageResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface InfopageApi {

    @GET("/ip")
    void fetchInfopage(@Query("selvimex_id") String selvimexId, @Query("country") String country, Callback<InfopageResponse> callback);
}
