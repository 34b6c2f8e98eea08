/*
 * Root of the settings tree: each field is one top-level block or flat string, exposed through a
 * getter and never set by any method here. Values therefore change only through the readers that
 * fill the fields. Every field is a reference type, so any key missing from the source leaves its
 * field null. Nested types come from this package, except MobileBackendSettings, which is imported
 * from the mobilebackend subpackage.
 */
package com.selvimex.core.android.settings.model;

import com.selvimex.core.android.settings.model.mobilebackend.MobileBackendSettings;
import java.util.List;

/**
 * The app's settings, read from assets/default_settings.json (Gson, SettingsLoader) and from
 * the Emma settings document (Jackson). Field names are the JSON keys both readers use.
 */
public class Settings {
    private AltetraBannerSettings altetraBannerSettings;
    private AppFeatures appFeatures;
    private AppLoggingSettings appLoggingSettings;
    private String appPhoneNbrPrefix;
    private AppSettings appSettings;
    /**
     * getCategories returns this array itself, so changing an element through it changes what
     * every later caller sees. An absent key gives null, not an empty array.
     */
    private Category[] categories;
    private DetailPageLinkSettings detailPageLinkSettings;
    /**
     * The get prefix is part of the JSON key, which is why each getter below reads getGet. Jackson
     * strips one get from the getter name and lands on the same name as the field.
     */
    private String getApiAvoidFerriesValue;
    private String getApiAvoidHighwaysValue;
    /**
     * These flat strings pair by suffix, Parameter with Value. The avoid parameter has three
     * values (ferries, highways and tollways), shortest-fastest has only a shortest value, and
     * waypoints has a parameter with no value.
     */
    private String getApiAvoidParameter;
    private String getApiAvoidTollwaysValue;
    private String getApiContentTypeParameter;
    private String getApiContentTypeValue;
    private String getApiGeometryParameter;
    private String getApiGeometryResolutionParameter;
    private String getApiGeometryResolutionValue;
    private String getApiGeometryValue;
    private String getApiInstructionsParameter;
    private String getApiInstructionsValue;
    private String getApiLanguageParameter;
    private String getApiLanguageValue;
    private String getApiShortestFastestParameter;
    private String getApiShortestValue;
    private String getApiWaypointsParameter;
    /**
     * Keyed hafasAPI with a capital API, which matches getHafasAPI, since Jackson lowercases only
     * its leading H.
     */
    private HafasAPI hafasAPI;
    /**
     * Keyed infoPage rather than infoPageSettings, so the getter is getInfoPage while the type
     * stays InfoPageSettings.
     */
    private InfoPageSettings infoPage;
    private KeyWordToUrlSettings keyWordToUrlSettings;
    private MapSettings mapSettings;
    private MobileAdSettings mobileAdSettings;
    private MobileBackendSettings mobileBackendSettings;
    private OjojSettings ojojSettings;
    private PartnerAdsSettings partnerAdsSettings;
    private ReverseGeocodeLookupSettings reverseGeocodeLookupSettings;
    /**
     * Returned as the same List instance, as with categories, and null when absent.
     */
    private List<String> searchOverrideSearchWords;
    private StreetViewSettings streetViewSettings;
    private SuggestionSettings suggestionSettings;
    /**
     * Keyed tnsLogging in camel case, unlike the TNSLogging type name.
     */
    private TNSLogging tnsLogging;
    /**
     * Keyed ximobileFull. Jackson's default naming lowercases the leading capitals of
     * getXIMobileFull back to ximobileFull, so the getter and the field still map to one key.
     */
    private XIMobileFull ximobileFull;

    public AltetraBannerSettings getAltetraBannerSettings() {
        return altetraBannerSettings;
    }

    public AppFeatures getAppFeatures() {
        return appFeatures;
    }

    public AppLoggingSettings getAppLoggingSettings() {
        return appLoggingSettings;
    }

    public String getAppPhoneNbrPrefix() {
        return appPhoneNbrPrefix;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public Category[] getCategories() {
        return categories;
    }

    public DetailPageLinkSettings getDetailPageLinkSettings() {
        return detailPageLinkSettings;
    }

    public String getGetApiAvoidFerriesValue() {
        return getApiAvoidFerriesValue;
    }

    public String getGetApiAvoidHighwaysValue() {
        return getApiAvoidHighwaysValue;
    }

    public String getGetApiAvoidParameter() {
        return getApiAvoidParameter;
    }

    public String getGetApiAvoidTollwaysValue() {
        return getApiAvoidTollwaysValue;
    }

    public String getGetApiContentTypeParameter() {
        return getApiContentTypeParameter;
    }

    public String getGetApiContentTypeValue() {
        return getApiContentTypeValue;
    }

    public String getGetApiGeometryParameter() {
        return getApiGeometryParameter;
    }

    public String getGetApiGeometryResolutionParameter() {
        return getApiGeometryResolutionParameter;
    }

    public String getGetApiGeometryResolutionValue() {
        return getApiGeometryResolutionValue;
    }

    public String getGetApiGeometryValue() {
        return getApiGeometryValue;
    }

    public String getGetApiInstructionsParameter() {
        return getApiInstructionsParameter;
    }

    public String getGetApiInstructionsValue() {
        return getApiInstructionsValue;
    }

    public String getGetApiLanguageParameter() {
        return getApiLanguageParameter;
    }

    public String getGetApiLanguageValue() {
        return getApiLanguageValue;
    }

    public String getGetApiShortestFastestParameter() {
        return getApiShortestFastestParameter;
    }

    public String getGetApiShortestValue() {
        return getApiShortestValue;
    }

    public String getGetApiWaypointsParameter() {
        return getApiWaypointsParameter;
    }

    public HafasAPI getHafasAPI() {
        return hafasAPI;
    }

    public InfoPageSettings getInfoPage() {
        return infoPage;
    }

    public KeyWordToUrlSettings getKeyWordToUrlSettings() {
        return keyWordToUrlSettings;
    }

    public MapSettings getMapSettings() {
        return mapSettings;
    }

    public MobileAdSettings getMobileAdSettings() {
        return mobileAdSettings;
    }

    public MobileBackendSettings getMobileBackendSettings() {
        return mobileBackendSettings;
    }

    public OjojSettings getOjojSettings() {
        return ojojSettings;
    }

    public PartnerAdsSettings getPartnerAdsSettings() {
        return partnerAdsSettings;
    }

    public ReverseGeocodeLookupSettings getReverseGeocodeLookupSettings() {
        return reverseGeocodeLookupSettings;
    }

    public List<String> getSearchOverrideSearchWords() {
        return searchOverrideSearchWords;
    }

    public StreetViewSettings getStreetViewSettings() {
        return streetViewSettings;
    }

    public SuggestionSettings getSuggestionSettings() {
        return suggestionSettings;
    }

    public TNSLogging getTnsLogging() {
        return tnsLogging;
    }

    public XIMobileFull getXIMobileFull() {
        return ximobileFull;
    }
}
