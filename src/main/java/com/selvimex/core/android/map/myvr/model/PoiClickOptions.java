/*
 * Carries the fields of one icon tap across an Intent. writePoiClickOptionsToIntent puts each
 * field under its own fully qualified extra key, and readPoiOptionsFromIntent reads the same keys
 * back into a new instance. getPoiClickedIntent uses that pair to build a POI_CLICK broadcast by
 * hand, with only the group and data filled in.
 */
package com.selvimex.core.android.map.myvr.model;

import android.content.Intent;

/**
 * What the map reports for a tapped icon: the icon group, its data string (the id the icon was
 * added with) and where it sits. Travels in POI_CLICK broadcasts as intent extras.
 */
public class PoiClickOptions {
    private static final String CLUSTER_KEY = "com.selvimex.core.android.map.myvr.model.PoiClickOptions.cluster";
    private static final String DATA_KEY = "com.selvimex.core.android.map.myvr.model.PoiClickOptions.data";
    private static final String GROUP_KEY = "com.selvimex.core.android.map.myvr.model.PoiClickOptions.group";
    private static final String ID_KEY = "com.selvimex.core.android.map.myvr.model.PoiClickOptions.id";
    private static final String NAME_KEY = "com.selvimex.core.android.map.myvr.model.PoiClickOptions.name";
    private static final String STATE_KEY = "com.selvimex.core.android.map.myvr.model.PoiClickOptions.state";
    private static final String LATITUDE_KEY = "com.selvimex.core.android.map.myvr.model.PoiClickOptions.latitude";
    private static final String LONGITUDE_KEY = "com.selvimex.core.android.map.myvr.model.PoiClickOptions.longitude";

    private final boolean cluster;
    private final String data;
    private final String group;
    private final int id;
    private final String name;
    private final int state;
    /**
     * Boxed so that a tap without a position can carry null coordinates.
     */
    private final Double latitude;
    private final Double longitude;

    public PoiClickOptions(boolean cluster, String data, String group, int id, String name, int state,
            Double latitude, Double longitude) {
        this.cluster = cluster;
        this.data = data;
        this.group = group;
        this.id = id;
        this.name = name;
        this.state = state;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static void writePoiClickOptionsToIntent(Intent intent, PoiClickOptions options) {
        intent.putExtra(CLUSTER_KEY, options.cluster);
        intent.putExtra(DATA_KEY, options.data);
        intent.putExtra(GROUP_KEY, options.group);
        intent.putExtra(ID_KEY, options.id);
        intent.putExtra(NAME_KEY, options.name);
        intent.putExtra(STATE_KEY, options.state);
        // Intent has no putExtra overload for a boxed Double, so the coordinate is stored as a
        // Serializable, and a null coordinate is stored as null.
        intent.putExtra(LATITUDE_KEY, options.latitude);
        intent.putExtra(LONGITUDE_KEY, options.longitude);
    }

    public static PoiClickOptions readPoiOptionsFromIntent(Intent intent) {
        // Missing extras read back as false for cluster, 0 for id and state, and null for the
        // strings and coordinates.
        return new PoiClickOptions(intent.getBooleanExtra(CLUSTER_KEY, false),
                intent.getStringExtra(DATA_KEY),
                intent.getStringExtra(GROUP_KEY),
                intent.getIntExtra(ID_KEY, 0),
                intent.getStringExtra(NAME_KEY),
                intent.getIntExtra(STATE_KEY, 0),
                (Double) intent.getSerializableExtra(LATITUDE_KEY),
                (Double) intent.getSerializableExtra(LONGITUDE_KEY));
    }

    /**
     * A POI_CLICK broadcast for the icon with the given data in the given group, as if it had been
     * tapped on the map.
     */
    public static Intent getPoiClickedIntent(String group, String data) {
        Intent intent = new Intent("com.selvimex.core.android.map.myvr.POI_CLICK");
        // Cluster is false, id and state are 0, and name and coordinates are null, so receivers
        // reading those fields get the same values as for missing extras.
        writePoiClickOptionsToIntent(intent, new PoiClickOptions(false, data, group, 0, null, 0, null, null));
        return intent;
    }

    /**
     * Only data and group have getters; the other fields are reachable only through the intent
     * extras.
     */
    public String getData() {
        return data;
    }

    public String getGroup() {
        return group;
    }
}
