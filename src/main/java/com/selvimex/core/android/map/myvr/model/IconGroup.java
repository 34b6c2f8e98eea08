/*
 * Describes a named icon group bound to JSON through hyphenated keys: a bitmap reference, an icon
 * limit, a count of bitmap states, and an alignment with x and y offsets. Each key is declared on
 * both the field and its accessor pair, and the fields are protected so that a subclass can copy
 * them directly. Nothing here validates values, so an absent key leaves its field at 0, 0.0 or
 * null.
 */
package com.selvimex.core.android.map.myvr.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IconGroup {
    @JsonProperty("max-icons")
    protected int maxIcons;
    @JsonProperty("bitmap")
    protected String bitmap;
    @JsonProperty("name")
    protected String name;
    /**
     * Jackson matches enum values by their constant names by default, so the JSON text must be
     * exactly one of the lowercase names declared below.
     */
    @JsonProperty("x-align")
    protected Xalign xAlign;
    @JsonProperty("y-align")
    protected Yalign yAlign;
    @JsonProperty("y-offset")
    protected float yOffset;
    @JsonProperty("x-offset")
    protected float xOffset;
    @JsonProperty("bitmap-state-count")
    protected int bitmapStateCount;

    /**
     * @return The name
     */
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            The name
     */
    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The maxIcons
     */
    @JsonProperty("max-icons")
    public int getMaxIcons() {
        return maxIcons;
    }

    /**
     * @param maxIcons
     *            The max-icons
     */
    @JsonProperty("max-icons")
    public void setMaxIcons(int maxIcons) {
        this.maxIcons = maxIcons;
    }

    /**
     * @return The bitmap
     */
    @JsonProperty("bitmap")
    public String getBitmap() {
        return bitmap;
    }

    /**
     * @param bitmap
     *            The bitmap
     */
    @JsonProperty("bitmap")
    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * @return The xAlign
     */
    @JsonProperty("x-align")
    public Xalign getXAlign() {
        return xAlign;
    }

    /**
     * @param xAlign
     *            The x-align
     */
    @JsonProperty("x-align")
    public void setXAlign(Xalign xAlign) {
        this.xAlign = xAlign;
    }

    /**
     * @return The yAlign
     */
    @JsonProperty("y-align")
    public Yalign getYAlign() {
        return yAlign;
    }

    /**
     * @param yAlign
     *            The y-align
     */
    @JsonProperty("y-align")
    public void setYAlign(Yalign yAlign) {
        this.yAlign = yAlign;
    }

    /**
     * @return The xOffset
     */
    @JsonProperty("x-offset")
    public float getXOffset() {
        return xOffset;
    }

    /**
     * @param xOffset
     *            The x-offset
     */
    @JsonProperty("x-offset")
    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    /**
     * @return The yOffset
     */
    @JsonProperty("y-offset")
    public float getYOffset() {
        return yOffset;
    }

    /**
     * @param yOffset
     *            The y-offset
     */
    @JsonProperty("y-offset")
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

   
    /**
     * @return The bitmapStateCount
     */
    @JsonProperty("bitmap-state-count")
    public int getBitmapStateCount() {
        return bitmapStateCount;
    }

    /**
     * @param bitmapStateCount The bitmap-state-count
     */
    @JsonProperty("bitmap-state-count")
    public void setBitmapStateCount(int bitmapStateCount) {
        this.bitmapStateCount = bitmapStateCount;
    }

    /**
     * Horizontal anchor choices; under Jackson's default settings a JSON value outside these names
     * fails binding, and renaming a constant changes the JSON text it reads and writes.
     */
    public enum Xalign {

        hcenter, left, right

    }

    /**
     * Vertical anchor choices, bound by name the same way as Xalign.
     */
    public enum Yalign {

        vcenter, bottom, top

    }

}
