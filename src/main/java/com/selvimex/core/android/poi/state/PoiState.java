package com.selvimex.core.android.poi.state;

/**
 * Simple model holding whether a POI view is enabled.
 */
public class PoiState {
    /**
     * Final, so a state never changes; build a new instance for the other value.
     */
    public final boolean enabled;

    public PoiState(boolean enabled) {
        this.enabled = enabled;
    }

}
