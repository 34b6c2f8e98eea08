/*
 * Reads the appCode string resource through the given context and builds a new UriResolver for it
 * through AppCodeResolverFactory on every call.
 */
package com.selvimex.core.android.detail.injection;

import android.content.Context;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.appcode.AppCodeResolverFactory;
import com.selvimex.core.android.appcode.UriResolver;

public class DeepLinkModule {

    UriResolver provideClient(Context context) {
        String appCode = context.getString(ResourceIds.appCode);
        return new AppCodeResolverFactory(appCode).createResolver();
    }
}
