/*
 * Holds the token response from the authentication server. Gson maps the snake_case JSON keys onto
 * the fields, and Realm persists the same class. copyOf builds a new instance field by field, so
 * SessionManager can keep a token read from Realm after it closes that Realm.
 */
package com.selvimex.core.android.login.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class AccessToken extends RealmObject {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("refresh_token")
    private String refreshToken;

    /**
     * The value is kept as the string that was parsed, and nothing in this class turns it into a
     * time.
     */
    @SerializedName("expires_in")
    private String expiresIn;

    @SerializedName("scope")
    private String scope;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public static AccessToken copyOf(AccessToken original) {
        // A null input gives null instead of throwing.
        if (original == null) {
            return null;
        }
        
        // Values are read through the getters, so a Realm-managed original supplies its stored
        // values. The new instance is not attached to any Realm.
        AccessToken copy = new AccessToken();
        copy.setAccessToken(original.getAccessToken());
        copy.setTokenType(original.getTokenType());
        copy.setRefreshToken(original.getRefreshToken());
        copy.setExpiresIn(original.getExpiresIn());
        copy.setScope(original.getScope());

        return copy;
    }

}
