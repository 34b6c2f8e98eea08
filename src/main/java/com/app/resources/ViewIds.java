package com.app.resources;

/**
 * Style resource ids that views read their attributes from, as aapt numbers them in R.
 */
public final class ViewIds {
    public static final int sliding_menu_drawer_view = R.style.sliding_menu_drawer_view;
}
