package com.selvimex.core.android.map.streetview;

import org.json.JSONObject;

/**
 * Interface for Street View Callbacks
 */
public interface StreetViewCallbackListener {
    /**
     * Receives the id of the composite that raised the callback, together with its JSON message.
     */
    void onCompositeCallback(int compositeId, JSONObject callbackJSONObject);
}
