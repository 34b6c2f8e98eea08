/*
 * Base animator listener that, when useLayer is set, renders the view on a hardware layer while
 * the animation runs and turns the layer off at the end. It then calls the optional completion.
 */
package com.selvimex.core.android.generic.animation.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.selvimex.core.android.generic.Completion;

public class LayerAnimatorListener extends AnimatorListenerAdapter {

    final View view;
    final Completion callback;
    final boolean useLayer;

    public LayerAnimatorListener(View view, Completion callback) {
        // The two-argument form always turns the layer on.
        this(view, callback, true);
    }

    public LayerAnimatorListener(View view, Completion callback, boolean useLayer) {
        this.view = view;
        this.callback = callback;
        this.useLayer = useLayer;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        if (useLayer) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (useLayer) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        // A null callback is allowed; the single-argument GoneListener and ShownListener
        // constructors pass one.
        if (callback != null) {
            callback.onDone();
        }
    }
}
