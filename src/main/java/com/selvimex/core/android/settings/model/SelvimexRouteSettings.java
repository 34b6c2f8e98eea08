/*
 * Holds a boolean flag plus a domain, a path and a language list in a mutable bean; its hash code
 * is 1 or 0 from the flag, consistent with its equals.
 */
package com.selvimex.core.android.settings.model;

import java.util.List;

public class SelvimexRouteSettings {
    /**
     * Defaults to false when never set.
     */
    private boolean enableSelvimexRoute;
    private String  routeApiDomain;
    private String  routeApiPath;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through getSupportedLanguages.
     */
    private List<String> supportedLanguages;

    public boolean isEnableSelvimexRoute() {
        return enableSelvimexRoute;
    }

    public void setEnableSelvimexRoute(boolean enableSelvimexRoute) {
        this.enableSelvimexRoute = enableSelvimexRoute;
    }

    /**
     * Only enableSelvimexRoute takes part in equality. Instances that differ in routeApiDomain,
     * routeApiPath or supportedLanguages still compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // instanceof, unlike the getClass checks elsewhere in this package, also accepts subclass
        // instances, and it returns false for null.
        if (!(o instanceof SelvimexRouteSettings))
            return false;
        SelvimexRouteSettings other = (SelvimexRouteSettings) o;
        if (enableSelvimexRoute != other.enableSelvimexRoute)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return enableSelvimexRoute ? 1 : 0;
    }

    public String getRouteApiDomain() {
        return routeApiDomain;
    }

    public void setRouteApiDomain(String routeApiDomain) {
        this.routeApiDomain = routeApiDomain;
    }

    public String getRouteApiPath() {
        return routeApiPath;
    }

    public void setRouteApiPath(String routeApiPath) {
        this.routeApiPath = routeApiPath;
    }

    public List<String> getSupportedLanguages() {
        return supportedLanguages;
    }

    public void setSupportedLanguages(List<String> supportedLanguages) {
        this.supportedLanguages = supportedLanguages;
    }

}
