/*
 * Keeps a traffic configuration version that survives pauses through MapPreferences. onResume
 * reads the stored cache id plus one and the enabled flag, then reloads if stale; onPause writes
 * the current version back. A reload only happens while enabled and after more than 70 seconds
 * since the previous one. It raises the version and sends the reload key and the new configuration
 * to the listener. The controller has no view of its own.
 */
package com.selvimex.core.android.map.overlay;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.map.MapPreferences;
import com.selvimex.core.android.map.myvr.MapDisplayJsonBuilder;
import com.selvimex.core.android.util.logging.SelvimexLog;

/**
 * Periodically passes a new traffic configuration to its listener
 */
public class TrafficConfigController extends ViewController {
    public static final String TAG = TrafficConfigController.class.getName();
    private final ConfigChangeListener listener;
    private MapPreferences trafficModel;
    private boolean enabled;
    private int configVersion;
    private long lastReloadTime;

    public TrafficConfigController(Context context, ConfigChangeListener listener, MapPreferences trafficModel) {
        super(context);
        this.listener = listener;
        this.trafficModel = trafficModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated; the controller only drives the listener.
        return null;
    }

    private void readState() {
        // The stored id plus one starts a new version: a stored 4 gives 5 here, the first reload
        // raises it to 6, and onPause stores 6.
        configVersion = trafficModel.getTrafficCacheId() + 1;
        enabled = trafficModel.isTrafficLayerEnabled();
    }

    public void setEnabled(boolean enabled) {
        // readState on each resume replaces this value with the saved preference.
        this.enabled = enabled;
    }

    public void reloadIfStale() {
        if (enabled) {
            long reloadTime = System.currentTimeMillis();
            // lastReloadTime starts at 0, so the first call while enabled always reloads.
            long staleDuration = reloadTime - lastReloadTime;
            // 60,000 ms plus 10,000 ms, so configurations are reused for up to 70 seconds.
            long cacheDuration = DateUtils.MINUTE_IN_MILLIS + 10 * DateUtils.SECOND_IN_MILLIS;
            if (staleDuration > cacheDuration) {
                SelvimexLog.debug(TAG, "Traffic model has changed - reloading traffic configuration");
                lastReloadTime = reloadTime;
                // The version is raised before building the configuration, so each reload sends a
                // value the listener has not seen.
                configVersion++;
                String configKey = configKey();
                String config = configFor(configVersion);
                listener.onConfigChanged(configKey, config);
            }
        }
    }

    private String configKey() {
        return MapDisplayJsonBuilder.reloadTilesJson(8);
    }

    private String configFor(int i) {
        return MapDisplayJsonBuilder.configureJson(8, i);
    }

    @Override
    public void onResume() {
        super.onResume();
        readState();
        reloadIfStale();
    }

    @Override
    public void onPause() {
        super.onPause();
        trafficModel.setTrafficCacheId(configVersion);
    }
}
