/*
 * Click listener that forwards a click on one indicator dot to its GalleryIndicator, passing that
 * dot's fixed index and the clicked view.
 */
package com.selvimex.core.android.widget;

import android.view.View;

final class IndicatorClickListener implements View.OnClickListener {
    private final GalleryIndicator indicator;
    private final int index;

    private IndicatorClickListener(GalleryIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    public static View.OnClickListener create(GalleryIndicator indicator, int index) {
        return new IndicatorClickListener(indicator, index);
    }

    @Override
    public void onClick(View v) {
        indicator.onDotClicked(index,v);
    }
}
