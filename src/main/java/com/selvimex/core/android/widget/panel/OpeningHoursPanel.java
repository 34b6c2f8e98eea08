/*
 * An expand-arrow toggle for opening hours that makes a separate view the click target and reports
 * each show and hide to an OpeningHoursAnalytics helper. The helper reads trackingId back from
 * this panel each time it logs.
 */
package com.selvimex.core.android.widget.panel;

import android.animation.AnimatorSet;
import android.view.View;
import android.widget.TextView;

import com.selvimex.core.android.widget.ExpandArrowToggle;

public class OpeningHoursPanel extends ExpandArrowToggle{

    String trackingId;
    private OpeningHoursAnalytics analytics;

    public OpeningHoursPanel(TextView label, View toggle, View clickableView, String trackingId) {
        super(label, toggle);
        clickableView.setOnClickListener(clickListener);
        this.trackingId = trackingId;
        analytics = new OpeningHoursAnalytics(this);
    }

    @Override
    protected boolean shouldDeferStart(AnimatorSet animatorSet) {
        // Logs an open event each time the base toggle calls this hook, then hands false back to
        // it.
        analytics.trackState(true);
        return false;
    }

    @Override
    protected void onHideStart() {
        super.onHideStart();
        analytics.trackState(false);
    }
}
