/*
 * Wraps a PoiDetailBase binder: createView inflates the binder's layout and sets the card to
 * consume touches, and bind passes a POI and view to the binder. The no-argument constructor
 * leaves binder null, so both methods need the other constructor.
 */
package com.selvimex.core.android.place;

import android.view.MotionEvent;
import android.view.View;

import com.app.resources.IdResources;
import com.selvimex.core.android.nameaddress.PoiItem;

public class PoiGroupView {
    private PoiDetailBase binder;

    public PoiGroupView() {

    }

    public PoiGroupView(PoiDetailBase binder) {
        this.binder = binder;
    }

    public void bind(PoiItem poi, View v) {
        binder.showPoi(poi, v);
    }

    public View createView() {
        View result = binder.inflateLayout();
        result.findViewById(IdResources.poi_detail_card).setOnTouchListener(TouchIgnoreListener.getListener());
        return result;
    }

    /**
     * Always returns true, so every touch on the card counts as consumed.
     */
    static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

}
