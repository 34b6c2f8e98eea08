package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.geofeature;

/**
 * An area a place lies in, such as its postcode (POSTCODE) or post town (POSTAL).
 */
public class GeoArea {

    private String areaType;
    private String areaName;

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
