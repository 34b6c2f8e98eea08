/*
 * Mutable holder for a DisplayBoundingBox; the box is null until setBoundingBox is called, and it
 * can be replaced later.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;

public class BoundingBoxHolder {
    private DisplayBoundingBox boundingBox;

    public DisplayBoundingBox getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(DisplayBoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }
}
