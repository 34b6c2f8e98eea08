/*
 * Declares a Retrofit REST interface that fetches Facebook social data, as a list of
 * SocialHubImageResponse, for a country code, one or more ids and a free-text query parameter.
 * Both overloads return void and take a Callback, so Retrofit runs them asynchronously and
 * delivers the result or error through that callback.
 */
package com.selvimex.core.android.searchapi.socialhub.retrofit;

import com.selvimex.core.android.searchapi.socialhub.realm.model.SocialHubImageResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ISocialHubService {
    /**
     * These names serve as both literal path segments and placeholder names. Both methods hit
     * /country/{country}/eco/{selvimexId}/socialdata/Facebook.
     */
    String COUNTRY_PATH = "country";
    String SELVIMEX_ID_PATH = "selvimexId";
    String QUERY_PARAM = "query";

    @GET("/" + COUNTRY_PATH + "/{" + COUNTRY_PATH + "}/eco/{" + SELVIMEX_ID_PATH + "}/socialdata/Facebook")
    void search(@Path(COUNTRY_PATH) String countryCode, @Path(SELVIMEX_ID_PATH) String selvimexIds, @Query(QUERY_PARAM) String query, Callback<List<SocialHubImageResponse>> callback);

    /**
     * This overload takes SocialHubIds instead of a plain String, so Retrofit fills the path
     * segment from its toString(), which is the comma-joined id list.
     */
    @GET("/" + COUNTRY_PATH + "/{" + COUNTRY_PATH + "}/eco/{" + SELVIMEX_ID_PATH + "}/socialdata/Facebook")
    void search(@Path(COUNTRY_PATH) String countryCode, @Path(SELVIMEX_ID_PATH) SocialHubIds selvimexIdsObject, @Query(QUERY_PARAM) String query, Callback<List<SocialHubImageResponse>> callback);
}
