package com.selvimex.core.android.appcode;

import android.net.Uri;

/**
 * Call resolveName only for uris where isHandled is true, since an implementation may throw
 * otherwise.
 */
public interface UriResolver {

    /**
     * Evaluate, based on the Uri, if the resolver is applicable
     *
     * @param uri
     *            the uri provided
     * @return true if the resolver is applicable
     */
    boolean isHandled(Uri uri);

    /**
     * Calculate the name from the uri
     *
     * @param uri
     *            the uri provided
     * @return the name extracted
     */
    String resolveName(Uri uri);
}
