/*
 * When the hide animation ends, runs the optional callback. It then clears the panel's layer type,
 * removing the hardware layer that createYFractionAnimator set before the animation started.
 */
package com.selvimex.core.android.search.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.selvimex.core.android.generic.callbacks.CompletionCallback;

class PanelCollapseAnimatorListener extends AnimatorListenerAdapter {

	final SlidingSearchPanel owner;
	final CompletionCallback callback;

	PanelCollapseAnimatorListener(SlidingSearchPanel owner, CompletionCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// A null callback is allowed, and the layer is reset either way.
		if(callback != null) {
			callback.onComplete();
		}
		owner.panel.setLayerType(View.LAYER_TYPE_NONE, null);
	}
}
