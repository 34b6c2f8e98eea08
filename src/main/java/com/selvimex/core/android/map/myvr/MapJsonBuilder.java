/*
 * Builds JSON command strings for the map from location and street view data. Both icon methods
 * wrap a single-element "addIcons" list with wrapInExecuteOnLayer, which omits an id. The street
 * view image method builds the same executeOnLayer/query nesting by hand around a "setImage"
 * object, and every method serializes through MyvrUtilities.toJson.
 */
package com.selvimex.core.android.map.myvr;

import android.location.Location;

import com.selvimex.core.android.map.myvr.model.Icon;
import com.selvimex.core.android.searchapi.generic.model.StreetViewDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapJsonBuilder {


    public static String streetViewEyeIconJson(Location location) {
        Map<String, Object> map = new HashMap<String, Object>();
        List<Icon> icons = new ArrayList<Icon>();
        Icon icon = new Icon();
        // The icon id is a fixed constant, so every call produces an icon with the same id and
        // group.
        icon.setId(16186);
        icon.setGroup("streetViewEye");
        icon.setLatitude(location.getLatitude());
        icon.setLongitude(location.getLongitude());

        icons.add(icon);
        map.put("addIcons", icons);
        // Produces {"executeOnLayer":{"query":{"addIcons":[icon]}}} with no "id" key, because
        // wrapInExecuteOnLayer passes the no-id value -66.
        return MyvrUtilities.toJson(MyvrUtilities.wrapInExecuteOnLayer(map));
    }

    /**
     * The POI location must be non-null, since its latitude and longitude are read directly from
     * it.
     */
    public static String poiIconJson(StreetViewDetails svd) {
        Icon icon = new Icon();
        icon.setId(svd.getId());
        icon.setGroup(svd.getPoiGroup());
        icon.setLatitude(svd.getPoiLocation().getLatitude());
        icon.setLongitude(svd.getPoiLocation().getLongitude());

        List<Icon> icons = new ArrayList<Icon>();
        icons.add(icon);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("addIcons", icons);
        return MyvrUtilities.toJson(MyvrUtilities.wrapInExecuteOnLayer(map));
    }

    public static String streetViewImageJson(StreetViewDetails svd) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("url", svd.getUrlPath());
        parameters.put("latitude", svd.getLatitude());
        parameters.put("longitude", svd.getLongitude());
        parameters.put("yaw", svd.getHeading());
        // Animation is always requested for the image change.
        parameters.put("animate", true);

        Map<String, Object> setImage = new HashMap<String, Object>();
        setImage.put("setImage", parameters);
        Map<String, Object> query = new HashMap<String, Object>();
        query.put("query", setImage);
        Map<String, Object> executeOnLayer = new HashMap<String, Object>();
        // This nesting matches wrapInExecuteOnLayer's output without an id, built inline here
        // around the "setImage" parameters.
        executeOnLayer.put("executeOnLayer", query);
        return MyvrUtilities.toJson(executeOnLayer);
    }

}
