/*
 * Stores and reads a map type integer in an Intent extra, and builds JSON command strings for
 * setting the map type and a layer's visibility through MyvrUtilities.
 */
package com.selvimex.core.android.map.myvr;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class MyVrUtils {
    private static String mapTypeExtra = "com.selvimex.core.android.map.myvr.MapType";

    public static void putMapType(Intent intent, int type) {
        intent.putExtra(mapTypeExtra, type);
    }

    public static int getMapType(Intent intent) {
        // Returns -1 when the extra was never put on the intent.
        return intent.getIntExtra(mapTypeExtra, -1);
    }

    /**
     * Unlike the visibility command below, this payload is passed through wrapInExecuteOnLayer
     * before it is serialized.
     */
    public static String buildSetMapTypeJson(int mapType) {
        Map<String, Object> setMapTypeQuery = new HashMap<>();
        Map<String, Object> settings = new HashMap<>();
        settings.put("type", mapType);
        setMapTypeQuery.put("setMapType", settings);
        return MyvrUtilities.toJson(MyvrUtilities.wrapInExecuteOnLayer(setMapTypeQuery));
    }

    /**
     * Serializes {setLayerVisible={id, visible}} as it is, with no executeOnLayer wrapping.
     */
    public static String buildSetLayerVisibleJson(boolean visibility, int layerId) {
        Map<String, Object> root = new HashMap<>();
        Map<String, Object> settings = new HashMap<>();
        root.put("setLayerVisible", settings);
        settings.put("id", layerId);
        settings.put("visible", visibility);
        return MyvrUtilities.toJson(root);
    }
}
