/*
 * Exposes ShadowLayout's attribute array and attribute indexes from the com.app.resources R class
 * in this package. The layout reads its values from a TypedArray obtained with this array, at
 * these indexes.
 */
package com.dd.res;

/**
 * ShadowLayout's attribute array and the index of each attribute in it, from aapt's R.
 */
public final class ShadowLayoutStyleable {
    /**
     * The indexes below are positions in this array and are only valid with a TypedArray built
     * from it.
     */
    public static final int[] ShadowLayout = com.app.resources.R.styleable.ShadowLayout;
    public static final int ShadowLayout_sl_cornerRadius = com.app.resources.R.styleable.ShadowLayout_sl_cornerRadius;
    public static final int ShadowLayout_sl_shadowRadius = com.app.resources.R.styleable.ShadowLayout_sl_shadowRadius;
    public static final int ShadowLayout_sl_shadowColor = com.app.resources.R.styleable.ShadowLayout_sl_shadowColor;
    public static final int ShadowLayout_sl_fillColor = com.app.resources.R.styleable.ShadowLayout_sl_fillColor;
    public static final int ShadowLayout_sl_dx = com.app.resources.R.styleable.ShadowLayout_sl_dx;
    public static final int ShadowLayout_sl_dy = com.app.resources.R.styleable.ShadowLayout_sl_dy;
}
