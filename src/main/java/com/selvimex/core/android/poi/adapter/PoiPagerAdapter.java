/*
 * Feeds POI cards to a RecyclerView-based pager that appears to loop without end. With more than
 * one item the adapter reports Integer.MAX_VALUE positions and maps each position back to an item
 * by modulo. getActualPosition gives a starting position near the middle of that range. Binding
 * and holder creation go to a PoiDetailBase binder, which must be set through setBinder before
 * items are set or views are created.
 */
package com.selvimex.core.android.poi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selvimex.core.android.place.PoiDetailBase;
import com.selvimex.core.android.poi.holders.PoiViewHolder;
import com.selvimex.core.android.nameaddress.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides POI detail cards for a POI pager.
 */
public class PoiPagerAdapter extends RecyclerView.Adapter {

    private static final String TAG = PoiPagerAdapter.class.getSimpleName();

    /**
     * Replaced as a whole by setItems; reads of its size go through lock in getSize only.
     */
    private List<PoiItem> items = new ArrayList<PoiItem>();
    private PoiDetailBase binder;
    private final Object lock = new Object();
    /**
     * Last position bound; getCurrentPosition reduces it modulo the item count.
     */
    private int position;

    protected PoiItemClickListener listener;

    public PoiPagerAdapter(PoiItemClickListener listener) {
        this.listener = listener;
    }

    public void setBinder(PoiDetailBase binder) {
        this.binder = binder;
    }

    /**
     * Replaces current items with {@code items}.
     */
    public void setItems(List<PoiItem> items) {
        synchronized (lock) {
            this.items = items;
            // Dereferences binder, so setBinder must have been called first.
            binder.setPoiCount(items.size());
        }
    }

    @Override
    public int getItemCount() {
        // With 0 or 1 items the real count is reported, so a single card cannot be scrolled; with
        // 2 or more the range is effectively endless.
        return items.size() > 1 ? Integer.MAX_VALUE : items.size();
    }

    /**
     * Returns {@code position} offset into the middle of the virtual item range, or 0 when there is a single item.
     */
    public int getActualPosition(int position) throws EmptyAdapterException {
        final int c = getSize();
        if (c == 0) {
            throw new EmptyAdapterException(this);
        }
        if (c == 1) {
            return 0;
        }
        // The base offset is a multiple of c, so the result modulo c equals position modulo c. For
        // c = 3: MAX_VALUE / 2 = 1073741823, / 3 = 357913941, × 3 = 1073741823, and position 1
        // gives 1073741824, which is item 1.
        return (Integer.MAX_VALUE / 2 / c) * c + position;
    }

    protected int getSize() {
        synchronized (lock) {
            return items.size();
        }
    }

    protected int getCurrentPosition() {
        return position % items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Recorded before bindItem so that getCurrentPosition reflects this bind and not the
        // previous one.
        this.position = position;
        bindItem((PoiViewHolder) viewHolder, getItem(position));
    }

    public void onItemSelected(int viewPosition) {
        listener.onPoiClicked(getItem(viewPosition));
    }

    public PoiItem getItem(int position) {
        // Returns null for a null or empty list; otherwise the virtual position wraps, so with 3
        // items position 1073741824 maps to index 1.
        return items != null && !items.isEmpty() ? items.get(position % items.size()) : null;
    }

    protected void bindItem(PoiViewHolder view, PoiItem item) {
        // bindPoi runs even for a null item; the item-specific bind runs only when an item exists.
        binder.bindPoi(view, item, getCurrentPosition());
        if (item != null) {
            binder.bind(view, item, getCurrentPosition());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binder.createHolder();
    }
}
