/*
 * Connects a PoiDetailBase binder to a PoiPagerAdapter at construction; attachTo can point a
 * further adapter at the same binder.
 */
package com.selvimex.core.android.place;

import com.selvimex.core.android.poi.adapter.PoiPagerAdapter;

public class MapPresenterBinder {
    private PoiDetailBase binder;

    public MapPresenterBinder(PoiDetailBase binder, PoiPagerAdapter adapter) {
        this.binder = binder;
        attachTo(adapter);
    }

    public void attachTo(PoiPagerAdapter adapter) {
        adapter.setBinder(binder);
    }

}
