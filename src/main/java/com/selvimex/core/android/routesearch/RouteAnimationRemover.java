/*
 * Posted by RouteAnimationListener when an animation ends; detaches the sliding fragment's view
 * from the fragment's animation container.
 */
package com.selvimex.core.android.routesearch;

class RouteAnimationRemover implements Runnable {
    final RouteAnimationListener listener;

    RouteAnimationRemover(RouteAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.animationContainer.removeView(listener.fragment.slidingFragment.getView());
    }
}
