/*
 * Holds a POI label string and reads one from an Intent extra; getPoiLabelFromIntent returns null
 * when the intent has no such extra.
 */
package com.selvimex.core.android.poi;

import android.content.Intent;

public class PoiLabel {
    private String poiLabel;
    public static String getPoiLabelFromIntent(Intent rawIntent) {
        return rawIntent.getStringExtra("com.selvimex.core.android.search.service.SearchParameters.POI_LABEL_KEY");
    }

    public PoiLabel(String poiLabel) {
        this.poiLabel = poiLabel;
    }

    public String getPoiLabel() {
        return poiLabel;
    }
}
