/*
 * Base for controllers that attach behavior to a view passed to bindView instead of building their
 * own view.
 */
package com.selvimex.core.android.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ClickableViewController extends ViewController {

    public ClickableViewController(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutResID, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Returning null makes ControllerFragment and ControllerDialogFragment skip this
        // controller and ask the next one for a view.
        return null;
    }

    public boolean isEnabled() {
        return false;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public abstract void bindView(View button);
}
