/*
 * Ties the sliding fragment's view to an animation: at start the sliding fragment's task is
 * scheduled, and after the end its view is removed from the animation container.
 */
package com.selvimex.core.android.routesearch;

import android.view.animation.Animation;

class RouteAnimationListener implements Animation.AnimationListener {
    final RouteSearchFragment fragment;

    RouteAnimationListener(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.slidingFragment.scheduleTask();
    }

    /**
     * Removal is posted to the handler rather than done inline, so it runs only after this end
     * callback has returned.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // This will remove the view right after the animation is stopped.
        fragment.handler.post(new RouteAnimationRemover(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
