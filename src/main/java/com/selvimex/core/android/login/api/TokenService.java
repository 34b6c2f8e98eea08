/*
 * Retrofit interface for the token endpoint. Both calls block and return the parsed AccessToken,
 * and every parameter is sent in the query string.
 */
package com.selvimex.core.android.login.api;

import com.selvimex.core.android.login.model.AccessToken;

import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Interface defining calls for authentication services like fetching
 * and refreshing access/auth tokens
 */
public interface TokenService {

    /**
     * The grant type is fixed in the path, so a refresh needs only the client id and the stored
     * refresh token.
     */
    @POST("/token?grant_type=refresh_token")
    AccessToken refreshAccessToken(@Query("client_id") String clientId, @Query("refresh_token") String refreshToken);

    @POST("/token")
    AccessToken fetchAccessToken(@Query("code") String authorizationCode,
                                        @Query("grant_type") String grantType,
                                        @Query("redirect_uri") String redirectUri);


}
