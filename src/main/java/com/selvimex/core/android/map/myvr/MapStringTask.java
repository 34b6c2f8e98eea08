/*
 * Runnable that captures a map view and a text at creation and, when run, passes that text to the
 * view's sendString; it is obtained only through the factory.
 */
package com.selvimex.core.android.map.myvr;

final class MapStringTask implements Runnable {

    private final MyvrMapView view;
    private final String text;

    private MapStringTask(MyvrMapView view, String text) {
        this.view = view;
        this.text = text;
    }

    public static Runnable createRunnable(MyvrMapView view, String text) {
        return new MapStringTask(view, text);
    }

    @Override
    public void run() {
        view.sendString(text);
    }
}
