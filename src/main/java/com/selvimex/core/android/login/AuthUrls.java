/*
 * Builds in-app links that point at the login host, using string resources. Each public getter
 * reads one path-prefix resource and passes it to buildUrl, which joins it with the custom scheme
 * and the login-host authority.
 */
package com.selvimex.core.android.login;

import android.content.Context;
import android.net.Uri;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;

public class AuthUrls {

    public static String getMapUrl() {
        Context context = CoreApplication.getAppContext();
        return buildUrl(context, context.getString(ResourceIds.login_host_map_activity_prefix));
    }

    public static String getReviewsUrl() {
        Context context = CoreApplication.getAppContext();
        return buildUrl(context, context.getString(ResourceIds.login_host_reviews_activity_prefix));
    }

    private static String buildUrl(Context context, String fragment) {

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(context.getString(ResourceIds.app_url_custom_scheme));
        builder.authority(context.getString(ResourceIds.login_host));
        // Every slash is stripped before the prefix is appended as one encoded segment, so a
        // prefix "/map/" becomes "map" and nested prefixes collapse into one segment.
        builder.appendEncodedPath(fragment.replaceAll("/", ""));

        return builder.build().toString();
    }
}
