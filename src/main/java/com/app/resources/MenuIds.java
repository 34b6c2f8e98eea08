/*
 * Holds one menu id, number_select_options_menu, which is set once in the static initializer
 * rather than inline.
 */
package com.app.resources;

/**
 * Menu resource ids.
 */
public final class MenuIds {

    public static final int number_select_options_menu;

    static {
        int resId;

        resId = 2131755008;
        number_select_options_menu = resId;
    }
}
