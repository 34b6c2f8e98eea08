/*
 * A mutable geographic search result that implements Feature. Setters store fields and getters
 * return them unchanged, except for two lookups over the geoAreas array. getPostArea and getZip
 * return an empty string when geoType equals CITY_GEO_TYPE. Otherwise each returns the name of the
 * first area whose areaType matches its own constant. Phone numbers and location are not carried,
 * so those Feature accessors return fixed values.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo;

import com.annimon.stream.Stream;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Feature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.geofeature.GeoArea;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.geofeature.Point;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Location;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber;

public class GeoFeature implements Feature {

    public static final String CITY_GEO_TYPE = "CITY_GEO_TYPE";

    /**
     * POSTAL and POSTCODE are separate area types: getPostArea matches only the first and getZip
     * only the second.
     */
    public static final String POST_CODE_AREA_TYPE = "POSTAL";
    public static final String POSTCODE_AREA_TYPE = "POSTCODE";

    private String id;
    private String geoType;
    private String name;
    private GeoArea[] geoAreas;
    private int scale;
    private Point mapPoint;
    private Point routePoint;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGeoType() {
        return geoType;
    }

    public void setGeoType(String geoType) {
        this.geoType = geoType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GeoArea[] getGeoAreas() {
        return geoAreas;
    }

    public void setGeoAreas(GeoArea[] geoAreas) {
        this.geoAreas = geoAreas;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public Point getMapPoint() {
        return mapPoint;
    }

    public void setMapPoint(Point mapPoint) {
        this.mapPoint = mapPoint;
    }

    public Point getRoutePoint() {
        return routePoint;
    }

    public void setRoutePoint(Point routePoint) {
        this.routePoint = routePoint;
    }

    public String getPostArea() {
        // A non-city feature needs geoAreas set before this call, because the loop reads the array
        // directly.
        if (!CITY_GEO_TYPE.equals(geoType)) {
            for (GeoArea area : geoAreas) {
                if (POST_CODE_AREA_TYPE.equals(area.getAreaType())) {
                    return area.getAreaName();
                }
            }
            // When no POSTAL area exists, this returns null, while getZip returns an empty string
            // in the same case.
            return null;
        } else {
            return "";
        }
    }

    public String getZip() {
        // Example: with areas [POSTAL "North", POSTCODE "1234"], this returns "1234" and
        // getPostArea returns "North".
        if (!CITY_GEO_TYPE.equals(geoType)) {
            // Name of the first postcode area, or empty if there is none
            return Stream.of(geoAreas).filter(
                    (GeoArea area) -> POSTCODE_AREA_TYPE.equals(area.getAreaType()))
                    .map(GeoArea::getAreaName).findFirst()
                    .orElse("");
        } else {
            return "";
        }
    }

    @Override
    public PhoneNumber[] getPhoneNumbers() {
        // Each call returns a new empty array and never null, so callers can loop over the result
        // without a check.
        return new PhoneNumber[0];
    }

    @Override
    public Location getLocation() {
        return null;
    }
}
