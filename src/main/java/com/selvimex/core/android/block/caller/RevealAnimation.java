package com.selvimex.core.android.block.caller;

import android.view.View;
import android.view.ViewTreeObserver;

public class RevealAnimation {

    final View view;

    public RevealAnimation(View view) {
        this.view = view;
    }

    /**
     * Each call registers a new listener, so two calls run the reveal twice.
     */
    public void startReveal() {
        // The reveal starts once the view has been laid out
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new RevealLayoutListener(this));
    }
}
