/*
 * Accepts URIs whose path ends in "søg.cs" and names them by their path segments joined with
 * spaces, with that suffix dropped.
 */
package com.selvimex.core.android.appcode;

import android.net.Uri;

import org.apache.commons.lang3.StringUtils;

public class PathUriResolver implements UriResolver {

    @Override
    public boolean isHandled(Uri uri) {
        String path = uri.getPath();
        return StringUtils.isNotBlank(path) && path.endsWith("søg.cs");
    }

    @Override
    public String resolveName(Uri uri) {
        String everythingButLast = StringUtils.join(uri.getPathSegments().toArray(), " ");
        // For example, /a/bsøg.cs joins to "a bsøg.cs" and is cut to "a b".
        return everythingButLast.substring(0, everythingButLast.length() - "søg.cs".length());
    }
}
