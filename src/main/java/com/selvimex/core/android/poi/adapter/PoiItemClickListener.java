package com.selvimex.core.android.poi.adapter;

import com.selvimex.core.android.nameaddress.PoiItem;

/**
 * Click listener for items in the POI pager adapter.
 */
public interface PoiItemClickListener {
    /**
     * Receives the item at the selected view position, or null when the adapter has no items.
     */
    void onPoiClicked(PoiItem poi);
}
