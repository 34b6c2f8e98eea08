/*
 * End listener for a collapse animation: when it finishes, the layout height is pinned to 0, and
 * through GoneListener the view becomes GONE and its hardware layer is dropped, with no completion
 * callback.
 */
package com.selvimex.core.android.generic.animation.listeners;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

public class CollapseListener extends GoneListener {

    private ViewGroup.LayoutParams layoutParams;

    public CollapseListener(View view) {
        super(view);
        layoutParams = view.getLayoutParams();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layoutParams.height = 0;
        view.setLayoutParams(layoutParams);

        // cancel layer too
        super.onAnimationEnd(animation);
    }
}
