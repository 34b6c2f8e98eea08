/*
 * Declares a callback that receives a composite id, the camera change options and a manual flag
 * whenever a camera position changes.
 */
package com.selvimex.core.android.map.myvr;

import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;

public interface CameraChangeListener {
	void onCameraPositionChanged(int compositeId, CameraPositionChangeOptions options, boolean manual);
}
