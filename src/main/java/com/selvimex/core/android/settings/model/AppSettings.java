/*
 * Holds app-wide options: disclaimer and download links, route-search URL parts, lists of other
 * apps, third-party apps and help texts, feature switches, and nested map, route and provider
 * settings. Accessors are plain field reads and writes, except that the otherApps and
 * thirdPartyApps getters substitute an empty array for null. equals compares fields one at a time
 * and arrays by content, and hashCode folds in the same fields that equals compares, so equal
 * objects hash alike.
 */
package com.selvimex.core.android.settings.model;

import com.selvimex.core.android.util.ObjectUtils;

import java.util.Arrays;
import java.util.Map;

public final class AppSettings {

    private String disclaimerUrl;
    /**
     * Primitive flags and the version number start as false or 0 until a setter runs, so an unset
     * switch reads as off rather than null.
     */
    private boolean cookieDisclaimerEnabled;
    private String cookieDisclaimerUrl;
    private int cookieDisclaimerVersion;
    /**
     * May hold null. getOtherApps hides that from callers, but equals and hashCode still see the
     * raw value.
     */
    private OtherApps[] otherApps;
    private String downloadLink;
    /**
     * Stored and returned as the same map instance, so a caller that edits the map from the getter
     * changes this object and its hash code.
     */
    private Map<String, String> routeSearchBaseWebUrl;
    private String routeSearchWebUrlPath;
    private ThirdPartyApps[] thirdPartyApps;
    /**
     * Unlike the other two arrays, this one gets no empty-array fallback, so getHelpTexts can
     * return null.
     */
    private HelpText[] helpTexts;
    private String detailWeblinkName;
    private boolean enableRatingsAndReview;
    private boolean enableWhitePages;
    private boolean enableWebShops;
    private boolean enableCallLogAndCallerId;
    private boolean useInternationalPhoneNumberFormat;
    private boolean enablePublicTransportationRoute;
    private MapTypeSettings mapTypeSettings;
    private RouteSettings routeSettings;
    private ThirdPartyProviders thirdPartyProviders;
    private String contentHourUrl;
    private boolean loginEnabled;

    public String getDisclaimerUrl() {
        return disclaimerUrl;
    }

    public void setDisclaimerUrl(String disclaimerUrl) {
        this.disclaimerUrl = disclaimerUrl;
    }

    public boolean isCookieDisclaimerEnabled() {
        return cookieDisclaimerEnabled;
    }

    public void setCookieDisclaimerEnabled(boolean cookieDisclaimerEnabled) {
        this.cookieDisclaimerEnabled = cookieDisclaimerEnabled;
    }

    public String getCookieDisclaimerUrl() {
        return cookieDisclaimerUrl;
    }

    public void setCookieDisclaimerUrl(String cookieDisclaimerUrl) {
        this.cookieDisclaimerUrl = cookieDisclaimerUrl;
    }

    public int getCookieDisclaimerVersion() {
        return cookieDisclaimerVersion;
    }

    public void setCookieDisclaimerVersion(int cookieDisclaimerVersion) {
        this.cookieDisclaimerVersion = cookieDisclaimerVersion;
    }

    public OtherApps[] getOtherApps() {
        // A new empty array is built on each call when the field is null, so callers can loop over
        // the result without a null check, and writes to that array never reach the field. An
        // unset field and a field set to an empty array look the same here but differ in equals,
        // because Arrays.equals(null, new OtherApps[0]) is false.
        return otherApps !=null ? otherApps : new OtherApps[]{};
    }

    public void setOtherApps(OtherApps[] otherApps) {
        this.otherApps = otherApps;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public Map<String, String> getRouteSearchBaseWebUrl() {
        return routeSearchBaseWebUrl;
    }

    public void setRouteSearchBaseWebUrl(Map<String, String> routeSearchBaseWebUrl) {
        this.routeSearchBaseWebUrl = routeSearchBaseWebUrl;
    }

    public String getRouteSearchWebUrlPath() {
        return routeSearchWebUrlPath;
    }

    public void setRouteSearchWebUrlPath(String routeSearchWebUrlPath) {
        this.routeSearchWebUrlPath = routeSearchWebUrlPath;
    }

    public ThirdPartyApps[] getThirdPartyApps() {
        // Uses the same empty-array fallback as getOtherApps, with the same gap between what
        // callers see and what equals compares.
        return thirdPartyApps !=null? thirdPartyApps :new ThirdPartyApps[]{};
    }

    public void setThirdPartyApps(ThirdPartyApps[] thirdPartyApps) {
        this.thirdPartyApps = thirdPartyApps;
    }

    public String getDetailWeblinkName() {
        return detailWeblinkName;
    }

    public void setDetailWeblinkName(String detailWeblinkName) {
        this.detailWeblinkName = detailWeblinkName;
    }

    public boolean isEnableRatingsAndReview() {
        return enableRatingsAndReview;
    }

    public void setEnableRatingsAndReview(boolean enableRatingsAndReview) {
        this.enableRatingsAndReview = enableRatingsAndReview;
    }

    public boolean isEnableWhitePages() {
        return enableWhitePages;
    }

    public void setEnableWhitePages(boolean enableWhitePages) {
        this.enableWhitePages = enableWhitePages;
    }

    public boolean isEnableWebShops() {
        return enableWebShops;
    }

    public void setEnableWebShops(boolean enableWebShops) {
        this.enableWebShops = enableWebShops;
    }

    public boolean isEnableCallLogAndCallerId() {
        return enableCallLogAndCallerId;
    }

    public void setEnableCallLogAndCallerId(boolean enableCallLogAndCallerId) {
        this.enableCallLogAndCallerId = enableCallLogAndCallerId;
    }

    public boolean isUseInternationalPhoneNumberFormat() {
        return useInternationalPhoneNumberFormat;
    }

    public void setUseInternationalPhoneNumberFormat(boolean useInternationalPhoneNumberFormat) {
        this.useInternationalPhoneNumberFormat = useInternationalPhoneNumberFormat;
    }

    public boolean isEnablePublicTransportationRoute() {
        return enablePublicTransportationRoute;
    }

    public void setEnablePublicTransportationRoute(boolean enablePublicTransportationRoute) {
        this.enablePublicTransportationRoute = enablePublicTransportationRoute;
    }

    public HelpText[] getHelpTexts() {
        return helpTexts;
    }

    public void setHelpTexts(HelpText[] helpTexts) {
        this.helpTexts = helpTexts;
    }

    public MapTypeSettings getMapTypeSettings() {
        return mapTypeSettings;
    }

    public void setMapTypeSettings(MapTypeSettings mapTypeSettings) {
        this.mapTypeSettings = mapTypeSettings;
    }

    public RouteSettings getRouteSettings() {
        return routeSettings;
    }

    public void setRouteSettings(RouteSettings routeSettings) {
        this.routeSettings = routeSettings;
    }

    public ThirdPartyProviders getThirdPartyProviders() {
        return thirdPartyProviders;
    }

    public void setThirdPartyProviders(ThirdPartyProviders thirdPartyProviders) {
        this.thirdPartyProviders = thirdPartyProviders;
    }

    public String getContentHourUrl() {
        return contentHourUrl;
    }

    public void setContentHourUrl(String contentHourUrl) {
        this.contentHourUrl = contentHourUrl;
    }

    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    public void setLoginEnabled(boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so instanceof accepts only AppSettings itself and rejects null.
        if (!(o instanceof AppSettings)) return false;

        AppSettings that = (AppSettings) o;

        // Primitive fields are compared first with !=. The order of the checks changes only how
        // soon a mismatch returns, not the result.
        if (cookieDisclaimerEnabled != that.cookieDisclaimerEnabled) return false;
        if (cookieDisclaimerVersion != that.cookieDisclaimerVersion) return false;
        if (enableCallLogAndCallerId != that.enableCallLogAndCallerId) return false;
        if (enablePublicTransportationRoute != that.enablePublicTransportationRoute) return false;
        if (enableRatingsAndReview != that.enableRatingsAndReview) return false;
        if (enableWebShops != that.enableWebShops) return false;
        if (enableWhitePages != that.enableWhitePages) return false;
        if (useInternationalPhoneNumberFormat != that.useInternationalPhoneNumberFormat)
            return false;
        // Each string check treats two nulls as equal and null against a value as different.
        if (cookieDisclaimerUrl != null ? !cookieDisclaimerUrl.equals(that.cookieDisclaimerUrl) : that.cookieDisclaimerUrl != null)
            return false;
        if (detailWeblinkName != null ? !detailWeblinkName.equals(that.detailWeblinkName) : that.detailWeblinkName != null)
            return false;
        if (disclaimerUrl != null ? !disclaimerUrl.equals(that.disclaimerUrl) : that.disclaimerUrl != null)
            return false;
        if (downloadLink != null ? !downloadLink.equals(that.downloadLink) : that.downloadLink != null)
            return false;
        // Arrays.equals treats two nulls as equal and null and an empty array as different.
        // Otherwise it compares element by element using each element's equals.
        if (!Arrays.equals(helpTexts, that.helpTexts)) return false;
        if (mapTypeSettings != null ? !mapTypeSettings.equals(that.mapTypeSettings) : that.mapTypeSettings != null)
            return false;
        if (!Arrays.equals(otherApps, that.otherApps)) return false;
        // Map equality follows the Map contract: the same keys mapped to equal values, whatever
        // the map class or iteration order.
        if (routeSearchBaseWebUrl != null ? !routeSearchBaseWebUrl.equals(that.routeSearchBaseWebUrl) : that.routeSearchBaseWebUrl != null)
            return false;
        if (routeSearchWebUrlPath != null ? !routeSearchWebUrlPath.equals(that.routeSearchWebUrlPath) : that.routeSearchWebUrlPath != null)
            return false;
        if (routeSettings != null ? !routeSettings.equals(that.routeSettings) : that.routeSettings != null)
            return false;
        if (!Arrays.equals(thirdPartyApps, that.thirdPartyApps)) return false;
        if (!ObjectUtils.safeEquals(contentHourUrl, that.contentHourUrl)) return false;
        if (!ObjectUtils.safeEquals(loginEnabled, that.loginEnabled)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from disclaimerUrl's hash, then for each later field multiplies by 31 and adds
        // that field's hash. Null counts as 0 and a boolean as 1 or 0, and int overflow simply
        // wraps.
        int result = disclaimerUrl != null ? disclaimerUrl.hashCode() : 0;
        // For example, with disclaimerUrl null and cookieDisclaimerEnabled true, result is 31*0+1
        // = 1 after this step.
        result = 31 * result + (cookieDisclaimerEnabled ? 1 : 0);
        result = 31 * result + (cookieDisclaimerUrl != null ? cookieDisclaimerUrl.hashCode() : 0);
        // The version is added as its own int value, so version 3 adds 3 at this step before the
        // later multiplications.
        result = 31 * result + cookieDisclaimerVersion;
        // Arrays.hashCode is content-based like Arrays.equals. An empty array gives 1 and null
        // gives 0 here, which matches equals keeping the two apart.
        result = 31 * result + (otherApps != null ? Arrays.hashCode(otherApps) : 0);
        result = 31 * result + (downloadLink != null ? downloadLink.hashCode() : 0);
        result = 31 * result + (routeSearchBaseWebUrl != null ? routeSearchBaseWebUrl.hashCode() : 0);
        result = 31 * result + (routeSearchWebUrlPath != null ? routeSearchWebUrlPath.hashCode() : 0);
        result = 31 * result + (thirdPartyApps != null ? Arrays.hashCode(thirdPartyApps) : 0);
        result = 31 * result + (helpTexts != null ? Arrays.hashCode(helpTexts) : 0);
        result = 31 * result + (detailWeblinkName != null ? detailWeblinkName.hashCode() : 0);
        result = 31 * result + (enableRatingsAndReview ? 1 : 0);
        result = 31 * result + (enableWhitePages ? 1 : 0);
        result = 31 * result + (enableWebShops ? 1 : 0);
        result = 31 * result + (enableCallLogAndCallerId ? 1 : 0);
        result = 31 * result + (useInternationalPhoneNumberFormat ? 1 : 0);
        result = 31 * result + (enablePublicTransportationRoute ? 1 : 0);
        result = 31 * result + (mapTypeSettings != null ? mapTypeSettings.hashCode() : 0);
        result = 31 * result + (routeSettings != null ? routeSettings.hashCode() : 0);
        result = 31 * result + ObjectUtils.safeHashCode(contentHourUrl);
        result = 31 * result + ObjectUtils.safeHashCode(loginEnabled);
        return result;
    }
}
