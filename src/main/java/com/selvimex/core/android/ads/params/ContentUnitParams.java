/*
 * Holds a one-entry parameter map for an ad request. The key is the settings' content-unit
 * parameter name and the value is the call-ended banner's content unit. Both constructors are
 * private, so forSettings is the only way to get an instance.
 */
package com.selvimex.core.android.ads.params;

import com.selvimex.core.android.settings.model.CallEndedBannerSettings;
import com.selvimex.core.android.settings.model.AltetraBannerSettings;

import java.util.HashMap;
import java.util.Map;

public class ContentUnitParams {

    private Map<String, String> params = new HashMap<>();
    private AltetraBannerSettings settings;
    private String contentUnit;

    private ContentUnitParams(){

    }

    private ContentUnitParams(AltetraBannerSettings settings, String contentUnit) {
        this.settings = settings;
        this.contentUnit = contentUnit;
        // Filled in the constructor, so the map holds exactly one entry, and getParams returns
        // this same map.
        params.put(this.settings.getContentUnitParamName(), this.contentUnit);
    }

    public static ContentUnitParams forSettings(AltetraBannerSettings settings){
        CallEndedBannerSettings callEndedBannerSettings = settings.getCallEndedBannerSettings();
        // String.valueOf turns the call-ended content unit into text; a null
        // getCallEndedBannerSettings() result would throw a NullPointerException here.
        return new ContentUnitParams(settings, String.valueOf(callEndedBannerSettings.getContentUnit()));
    }

    public Map<String, String> getParams() {
        return params;
    }
}
