/*
 * Enumerates POI kinds, each with the short code PoiAnalytics puts in event keys.
 */
package com.selvimex.core.android.poi.analytics;

public enum PoiType {
    COMPANY("c"),
    PERSON("p"),
    LOCATION("l"),
    LONG_HOLD("lh");

    PoiType(String typeCode) {
        this.code = typeCode;
    }

    private String code;

    public String getCode() {
        return code;
    }

}
