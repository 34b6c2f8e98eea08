/*
 * Runnable whose run asks the map view to flush its listeners; callers get it only through the
 * factory, typed as a plain Runnable.
 */
package com.selvimex.core.android.map.myvr;

final class MapRefreshTask implements Runnable {

    private final MyvrMapView view;

    private MapRefreshTask(MyvrMapView view) {
        this.view = view;
    }

    public static Runnable createRunnable(MyvrMapView view) {
        return new MapRefreshTask(view);
    }

    @Override
    public void run() {
        view.flushListeners();
    }
}
