package com.app.resources;

/**
 * Style resource ids (dialog themes and window animations), as aapt numbers them in R.
 */
public final class StyleIds {
    public static final int caller_id_dialog_anim = R.style.caller_id_dialog_anim;
    public static final int slide_in_dialog_theme = R.style.slide_in_dialog_theme;
}
