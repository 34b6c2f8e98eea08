/*
 * Holds an ad request's base URL and query parameters, and turns them, with device values set
 * later, into the URL that is fetched. Builder fills one AdRequest in place and splits any query
 * in the base URL into parameters. AdView then sets the user agent, usi and eas uid before
 * buildUrl runs. buildUrl needs a non-null base URL.
 */
package com.altetra.android.display;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {

    /**
     * Error codes passed to onError callbacks. AdRequestTask maps each exception type it catches
     * to one of them.
     */
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_MATCHING_CAMPAIGN = 3;
    public static final int ERROR_CODE_MISSING_METADATA = 4;

    private static final String TAG = LogUtils.makeLogTag(AdRequest.class);

    String baseUrl;

    /**
     * Maps parameter names to raw values. A null value is written as an empty value in the query.
     */
    Map<String, String> params = new HashMap<String, String>();

    private String userAgent;
    private String usi;
    private String easUid;
    private String easClick;
    private String easLink;

    AdRequest() {
        super();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCampaignId() {
        return params.get("camp");
    }

    public String getContentUnitId() {
        return params.get("cu");
    }

    public String get(String key) {
        return params.get(key);
    }

    void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    void setUsi(String usi) {
        this.usi = usi;
    }

    void setEasUid(String easUid) {
        this.easUid = easUid;
    }

    String getUserAgent() {
        return userAgent;
    }

    String getUsi() {
        return usi;
    }

    String buildUrl() {
        StringBuilder builder = new StringBuilder(baseUrl);
        // Uses & when the base URL already carries a query. Builder.setBaseUrl strips any query,
        // so ? is the usual case.
        builder.append(!baseUrl.contains("?") ? "?" : "&");
        builder.append(buildQueryString());
        return builder.toString();
    }

    private String buildQueryString() {
        StringBuilder builder = new StringBuilder();

        // The fixed device parameters come first. With eas uid "u", usi "s" and params {camp=5,
        // EASClick=x}, the result is "eas_uid=u&usi=s&meta=y&camp=5&EASClick=x". Other parameters
        // follow in HashMap order, which is not defined.
        builder.append("eas_uid=" + easUid);
        builder.append("&usi=" + usi);
        builder.append("&meta=y");

        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                String name = param.getKey();
                String value = param.getValue();
                // EASLink and EASClick, matched ignoring case, are held back and appended after
                // every other parameter under these fixed spellings.
                if (name.equalsIgnoreCase("EASLink")) {
                    easLink = value;
                } else if (name.equalsIgnoreCase("EASClick")) {
                    easClick = value;
                } else {
                    builder.append("&" + name + "=" + (value != null ? value : ""));
                }
            }

            if (easLink != null) {
                builder.append("&EASLink=" + easLink);
            }
            if (easClick != null) {
                builder.append("&EASClick=" + easClick);
            }
        }

        return builder.toString();
    }

    public static final class Builder {

        private AdRequest request;

        public Builder() {
            super();
            request = new AdRequest();
        }

        /**
         * Returns the same instance the builder keeps, so later setter calls still change it.
         */
        public AdRequest build() {
            return request;
        }

        public Builder setBaseUrl(String url) {
            int queryStart = url.indexOf("?");
            if (queryStart != -1) {
                request.baseUrl = url.substring(0, queryStart);

                String queryString = url.substring(queryStart + 1);
                String[] parameters = queryString.split("[;&]");

                for (String param : parameters) {
                    String[] pair = param.split("=");
                    // A name with no value, one ending in =, or one with two = signs such as
                    // "a=b=c" is stored with a null value.
                    if (pair.length > 0)
                        set(pair[0], pair.length == 2 ? pair[1] : null);
                }
            } else {
                request.baseUrl = url;
            }
            return this;
        }

        public Builder setCampaignId(String campaignId) {
            request.params.put("camp", campaignId);
            return this;
        }

        public Builder setContentUnitId(String contentUnitId) {
            request.params.put("cu", contentUnitId);
            return this;
        }

        public Builder set(String name, String value) {
            request.params.put(name, value);
            return this;
        }

        public Builder setAll(Map<String, String> params) {
            request.params.putAll(params);
            return this;
        }
    }

}
