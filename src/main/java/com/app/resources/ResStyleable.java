/*
 * Re-exports aapt's styleable data for five custom views. Each view has an int array of attribute
 * ids, and each of its attributes has an index into that array. A view passes the array to
 * obtainStyledAttributes and reads each value from the returned TypedArray at the matching index
 * constant.
 */
package com.app.resources;

/**
 * Attribute arrays of the custom views and the index of each attribute in them, from aapt's R.
 */
public final class ResStyleable {
    /**
     * An index such as BezierIndicator_bezierDotBg is a position in the BezierIndicator array, not
     * a resource id. It gives the right value only on a TypedArray obtained with that same array.
     */
    public static final int[] BezierIndicator = R.styleable.BezierIndicator;
    public static final int BezierIndicator_bezierDotBg = R.styleable.BezierIndicator_bezierDotBg;
    public static final int BezierIndicator_bezierDotPadding = R.styleable.BezierIndicator_bezierDotPadding;
    public static final int BezierIndicator_bezierIndicatorColor = R.styleable.BezierIndicator_bezierIndicatorColor;
    public static final int BezierIndicator_bezierIndicatorColors = R.styleable.BezierIndicator_bezierIndicatorColors;
    public static final int BezierIndicator_bezierRadiusMax = R.styleable.BezierIndicator_bezierRadiusMax;
    public static final int BezierIndicator_bezierRadiusMin = R.styleable.BezierIndicator_bezierRadiusMin;
    /**
     * Index names follow aapt's pattern, array name, underscore, then the attribute's own
     * spelling, so snake_case attributes such as min_character keep it.
     */
    public static final int[] CharLeftView = R.styleable.CharLeftView;
    public static final int CharLeftView_char_left_template = R.styleable.CharLeftView_char_left_template;
    public static final int CharLeftView_min_character = R.styleable.CharLeftView_min_character;
    /**
     * ScaleView_scale_height and StatMapView_scale_ratio share the scale_ prefix but belong to
     * different arrays. Each index is only valid with its own view's TypedArray.
     */
    public static final int[] ScaleView = R.styleable.ScaleView;
    public static final int ScaleView_scale_height = R.styleable.ScaleView_scale_height;
    public static final int ScaleView_scale_text_size = R.styleable.ScaleView_scale_text_size;
    public static final int ScaleView_scale_width = R.styleable.ScaleView_scale_width;
    public static final int ScaleView_stroke_width = R.styleable.ScaleView_stroke_width;
    public static final int[] StatMapView = R.styleable.StatMapView;
    public static final int StatMapView_map_format = R.styleable.StatMapView_map_format;
    public static final int StatMapView_map_type = R.styleable.StatMapView_map_type;
    public static final int StatMapView_poi_bitmap = R.styleable.StatMapView_poi_bitmap;
    public static final int StatMapView_scale_ratio = R.styleable.StatMapView_scale_ratio;
    public static final int StatMapView_zoom_level = R.styleable.StatMapView_zoom_level;
    public static final int[] ToolTipTextView = R.styleable.ToolTipTextView;
    public static final int ToolTipTextView_arc_width = R.styleable.ToolTipTextView_arc_width;
    public static final int ToolTipTextView_arrow_height = R.styleable.ToolTipTextView_arrow_height;
    public static final int ToolTipTextView_arrow_offset = R.styleable.ToolTipTextView_arrow_offset;
    public static final int ToolTipTextView_arrow_width = R.styleable.ToolTipTextView_arrow_width;
    public static final int ToolTipTextView_background_color = R.styleable.ToolTipTextView_background_color;
}
