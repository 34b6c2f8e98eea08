package com.app.resources;

/**
 * Theme resource ids, as aapt numbers them in R.
 */
public final class StyleResources {
    public static final int Theme_dialog_theme = R.style.Theme_dialog_theme;
}
