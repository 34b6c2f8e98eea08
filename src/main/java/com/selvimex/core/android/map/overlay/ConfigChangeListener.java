/*
 * Callback that receives a configuration key and its value from TrafficConfigController.
 */
package com.selvimex.core.android.map.overlay;

public interface ConfigChangeListener {
    void onConfigChanged(String configKey, String configValue);
}
