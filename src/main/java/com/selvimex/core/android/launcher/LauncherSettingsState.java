/*
 * Collects launcher menu visibility flags: base flags are copied from the app and map settings
 * plus the device's lookup settings, and group flags are then derived from them with OR.
 * Derivation happens once, in the constructor, in dependency order. The public setters only store
 * a value and never recompute dependent flags, so a caller that changes a base flag must also
 * update its group flags.
 */
package com.selvimex.core.android.launcher;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.settings.model.Settings;

public class LauncherSettingsState {
    /**
     * mapFeaturesEnabled and anyMapEnabled are derived flags; the rest of this group are read from
     * the map type settings.
     */
    private boolean mapFeaturesEnabled;
    private boolean anyMapEnabled;
    private boolean normalMapsEnabled;
    private boolean hybridMapsEnabled;
    private boolean aerialMapsEnabled;
    private boolean nauticalMapsEnabled;
    private boolean extraLayersEnabled;
    private boolean bicycleLayerEnabled;
    private boolean trafficLayerEnabled;
    private boolean nauticalLayersEnabled;

    /**
     * Group flag for the search section or the search tab; as constructed it is always true,
     * because contacts and the search tab are hard-coded on.
     */
    private boolean otherOptionsEnabled;
    private boolean callerIdEnabled;
    private boolean callerIdLookupAvailable;
    private boolean searchSectionEnabled;
    private boolean autoSearchEnabled;
    private boolean callLogEnabled;
    private boolean contactsEnabled;
    /**
     * Not set in the constructor, so it stays false unless setMapsTabEnabled is called.
     */
    private boolean mapsTabEnabled;
    private boolean searchTabEnabled;

    /**
     * The constructor fixes the first two to true and disclaimerVisible to false, whatever the
     * settings say.
     */
    private boolean defaultVisible;
    private boolean cachingEnabled;
    private boolean disclaimerVisible;

    private boolean loginEnabled;

    /**
     * Requires settings with non-null app, map and map type sections, since each is dereferenced
     * without a check.
     */
    public LauncherSettingsState(Settings settings) {
        setLoginEnabled(settings.getAppSettings().isLoginEnabled());

        setNormalMapsEnabled(settings.getAppSettings().getMapTypeSettings().getNormalMaps().isEnabled());
        setHybridMapsEnabled(settings.getAppSettings().getMapTypeSettings().getHybridMaps().isEnabled());
        setAerialMapsEnabled(settings.getAppSettings().getMapTypeSettings().getAerialMaps().isEnabled());
        setNauticalMapsEnabled(settings.getAppSettings().getMapTypeSettings().getNauticalMaps().isEnabled());
        // Example: only hybrid enabled gives false || true || false || false, so anyMapEnabled is
        // true. Must run after the four map setters above.
        setAnyMapEnabled(getNormalMapsEnabled() ||
                getHybridMapsEnabled() ||
                getAerialMapsEnabled() ||
                getNauticalMapsEnabled() );

        setDefaultVisible(true);

        setBicycleLayerEnabled(settings.getAppSettings().getMapTypeSettings().isEnableBicycleMapLayer());
        setTrafficLayerEnabled(settings.getAppSettings().getMapTypeSettings().isEnableTrafficMapLayer());
        // Reads the same nautical map flag as nauticalMapsEnabled, so the two always start equal.
        setNauticalLayersEnabled(settings.getAppSettings().getMapTypeSettings().getNauticalMaps().isEnabled());
        setExtraLayersEnabled(getBicycleLayerEnabled() || getTrafficLayerEnabled() || getNauticalLayersEnabled());

        setCachingEnabled(true);
        // Reads the two group flags computed above; enabling only the bicycle layer with no map
        // type still makes this true.
        setMapFeaturesEnabled(getAnyMapEnabled() || getExtraLayersEnabled());

        // Lookup state comes from the application context, not from the passed settings.
        LookupSettings lookupSettings = new LookupSettings(CoreApplication.getAppContext());
        // Needs both the app's call log and caller id flag and an active lookup. Example: app flag
        // true but lookup inactive gives false, while callerIdLookupAvailable below reports the
        // lookup alone.
        setCallerIdEnabled(settings.getAppSettings().isEnableCallLogAndCallerId() && lookupSettings.isLookupActive());
        setCallerIdLookupAvailable(lookupSettings.isLookupActive());

        setAutoSearchEnabled(settings.getMapSettings().isAutoSearchEnabled());
        setCallLogEnabled(settings.getAppSettings().isEnableCallLogAndCallerId());
        setContactsEnabled(true);

        // contactsEnabled was just set to true, so this always evaluates to true here.
        setSearchSectionEnabled(getAutoSearchEnabled() || getCallLogEnabled() || getContactsEnabled());
        setDisclaimerVisible(false);
        setSearchTabEnabled(true);

        // Must follow the search section and search tab setters; with both true as set above, the
        // result is true.
        setOtherOptionsEnabled(getSearchSectionEnabled() || getSearchTabEnabled());
    }

    public boolean getMapFeaturesEnabled() {
        return mapFeaturesEnabled;
    }

    public void setMapFeaturesEnabled(boolean mapFeaturesEnabled) {
        this.mapFeaturesEnabled = mapFeaturesEnabled;
    }

    public boolean getAnyMapEnabled() {
        return anyMapEnabled;
    }

    public void setAnyMapEnabled(boolean anyMapEnabled) {
        this.anyMapEnabled = anyMapEnabled;
    }

    public boolean getNormalMapsEnabled() {
        return normalMapsEnabled;
    }

    /**
     * Changing this after construction leaves anyMapEnabled and mapFeaturesEnabled at their old
     * values.
     */
    public void setNormalMapsEnabled(boolean normalMapsEnabled) {
        this.normalMapsEnabled = normalMapsEnabled;
    }

    public boolean getHybridMapsEnabled() {
        return hybridMapsEnabled;
    }

    public void setHybridMapsEnabled(boolean hybridMapsEnabled) {
        this.hybridMapsEnabled = hybridMapsEnabled;
    }

    public boolean getAerialMapsEnabled() {
        return aerialMapsEnabled;
    }

    public void setAerialMapsEnabled(boolean aerialMapsEnabled) {
        this.aerialMapsEnabled = aerialMapsEnabled;
    }

    public boolean getNauticalMapsEnabled() {
        return nauticalMapsEnabled;
    }

    public void setNauticalMapsEnabled(boolean nauticalMapsEnabled) {
        this.nauticalMapsEnabled = nauticalMapsEnabled;
    }

    public boolean getExtraLayersEnabled() {
        return extraLayersEnabled;
    }

    public void setExtraLayersEnabled(boolean extraLayersEnabled) {
        this.extraLayersEnabled = extraLayersEnabled;
    }

    public boolean getBicycleLayerEnabled() {
        return bicycleLayerEnabled;
    }

    public void setBicycleLayerEnabled(boolean bicycleLayerEnabled) {
        this.bicycleLayerEnabled = bicycleLayerEnabled;
    }

    public boolean getTrafficLayerEnabled() {
        return trafficLayerEnabled;
    }

    public void setTrafficLayerEnabled(boolean trafficLayerEnabled) {
        this.trafficLayerEnabled = trafficLayerEnabled;
    }

    /**
     * Starts equal to getNauticalMapsEnabled, but the two are stored separately and can diverge
     * once either setter is called.
     */
    public boolean getNauticalLayersEnabled() {
        return nauticalLayersEnabled;
    }

    public void setNauticalLayersEnabled(boolean nauticalLayersEnabled) {
        this.nauticalLayersEnabled = nauticalLayersEnabled;
    }

    public boolean getOtherOptionsEnabled() {
        return otherOptionsEnabled;
    }

    public void setOtherOptionsEnabled(boolean otherOptionsEnabled) {
        this.otherOptionsEnabled = otherOptionsEnabled;
    }

    public boolean getCallerIdEnabled() {
        return callerIdEnabled;
    }

    public void setCallerIdEnabled(boolean callerIdEnabled) {
        this.callerIdEnabled = callerIdEnabled;
    }

    public boolean getSearchSectionEnabled() {
        return searchSectionEnabled;
    }

    public void setSearchSectionEnabled(boolean searchSectionEnabled) {
        this.searchSectionEnabled = searchSectionEnabled;
    }

    public boolean getAutoSearchEnabled() {
        return autoSearchEnabled;
    }

    public void setAutoSearchEnabled(boolean autoSearchEnabled) {
        this.autoSearchEnabled = autoSearchEnabled;
    }

    public boolean getCallLogEnabled() {
        return callLogEnabled;
    }

    public void setCallLogEnabled(boolean callLogEnabled) {
        this.callLogEnabled = callLogEnabled;
    }

    public boolean getContactsEnabled() {
        return contactsEnabled;
    }

    public void setContactsEnabled(boolean contactsEnabled) {
        this.contactsEnabled = contactsEnabled;
    }

    public boolean getMapsTabEnabled() {
        return mapsTabEnabled;
    }

    public void setMapsTabEnabled(boolean mapsTabEnabled) {
        this.mapsTabEnabled = mapsTabEnabled;
    }

    public boolean getSearchTabEnabled() {
        return searchTabEnabled;
    }

    public void setSearchTabEnabled(boolean searchTabEnabled) {
        this.searchTabEnabled = searchTabEnabled;
    }

    public boolean getDefaultVisible() {
        return defaultVisible;
    }

    public void setDefaultVisible(boolean defaultVisible) {
        this.defaultVisible = defaultVisible;
    }

    public boolean getCachingEnabled() {
        return cachingEnabled;
    }

    public void setCachingEnabled(boolean cachingEnabled) {
        this.cachingEnabled = cachingEnabled;
    }

    public boolean getDisclaimerVisible() {
        return disclaimerVisible;
    }

    public void setDisclaimerVisible(boolean disclaimerVisible) {
        this.disclaimerVisible = disclaimerVisible;
    }

    /**
     * True whenever the lookup is active, even if the app disables caller id; compare
     * getCallerIdEnabled.
     */
    public boolean getCallerIdLookupAvailable() {
        return callerIdLookupAvailable;
    }

    public void setCallerIdLookupAvailable(boolean callerIdLookupAvailable) {
        this.callerIdLookupAvailable = callerIdLookupAvailable;
    }

    public boolean getLoginEnabled() {
        return loginEnabled;
    }

    /**
     * Set from the app settings first in the constructor; no other flag is derived from it.
     */
    public void setLoginEnabled(boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
    }

}
