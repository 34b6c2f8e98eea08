package com.selvimex.core.android.search.controller;

import android.view.View;

/**
 * A controller of a panel of the search screen: binds the panel's view, shows or hides it, and
 * tells whether it takes part.
 */
public interface PanelController {

    void bindView(View view);

    void setVisible(boolean visible);

    boolean isEnabled();
}
