/*
 * Extends the icon group with a minimum hit-test width and height, bound to JSON under their own
 * hyphenated keys.
 */
package com.selvimex.core.android.map.myvr.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SplatterIconGroup extends IconGroup{
    @JsonProperty("min-hit-test-width")
    private int minHitTestWidth;
    @JsonProperty("min-hit-test-height")
    private int minHitTestHeight;

    public SplatterIconGroup() {
        super();
    }

    /**
     * Copies all eight inherited fields straight from the given group, so both objects hold the
     * same String references; the hit-test sizes start at 0, and a null group throws
     * NullPointerException.
     */
    public SplatterIconGroup(IconGroup iconGroup) {
        super();
        this.maxIcons = iconGroup.maxIcons;
        this.bitmap = iconGroup.bitmap;
        this.name = iconGroup.name;
        this.xAlign = iconGroup.xAlign;
        this.yAlign = iconGroup.yAlign;
        this.xOffset = iconGroup.xOffset;
        this.yOffset = iconGroup.yOffset;
        this.bitmapStateCount = iconGroup.bitmapStateCount;
    }

    @JsonProperty("min-hit-test-width")
    public int getMinHitTestWidth() {
        return minHitTestWidth;
    }

    @JsonProperty("min-hit-test-width")
    public void setMinHitTestWidth(int minHitTestWidth) {
        this.minHitTestWidth = minHitTestWidth;
    }

    @JsonProperty("min-hit-test-height")
    public int getMinHitTestHeight() {
        return minHitTestHeight;
    }

    @JsonProperty("min-hit-test-height")
    public void setMinHitTestHeight(int minHitTestHeight) {
        this.minHitTestHeight = minHitTestHeight;
    }

}
