/*
 * Parses an app code once and picks the UriResolver for it; only DGS gets one, so every other code
 * yields null.
 */
package com.selvimex.core.android.appcode;

public class AppCodeResolverFactory {

    private AppCode appCode;

    public AppCodeResolverFactory(String appCode) {
        this.appCode = AppCode.fromCode(appCode);
    }

    public UriResolver createResolver() {
        UriResolver resolver = null;
        switch (appCode) {
            case DGS:
                resolver = new PathUriResolver();
                break;
        }
        return resolver;
    }
}
