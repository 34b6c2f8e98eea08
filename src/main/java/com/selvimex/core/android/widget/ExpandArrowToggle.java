/*
 * Extends ExpandCollapseAnimator so that the toggle TextView's arrow drawable follows the open
 * state. The constructor loads the rotatable drawable and places it on the left for tablet layouts
 * and on the right otherwise. Animated show and hide move the drawable's level between 0 and 10000
 * over 150 ms. Instant show and hide set the level directly.
 */
package com.selvimex.core.android.widget;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.app.resources.DrawableIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.util.LayoutUtils;

/** Rotates the more menu arrow when the list is toggled.*/
public class ExpandArrowToggle extends ExpandCollapseAnimator {

    /**
     * Shared by the animators and notifyStateChanged; level 0 means closed and 10000 means opened.
     */
    protected Drawable icon;

    public ExpandArrowToggle(TextView toggleTextView, View targetView) {
        super(toggleTextView, targetView);
        initAnimators();
    }

    private void initAnimators() {
        final Resources res = CoreApplication.getAppContext().getResources();
        icon = res.getDrawable(DrawableIds.caller_id_more_rotatable);
        // Relies on the inherited view being a TextView; any other view type fails the cast here,
        // in the constructor.
        if (LayoutUtils.isTabletLayout()) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        } else {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }
    }

    private ObjectAnimator animateIcon(boolean isCheckedChange) {
        // The animation starts from the icon's current level, so reversing halfway, for example at
        // 5000, continues from 5000 rather than jumping to an end.
        final int level = isCheckedChange ? 10000 : 0;
        return ObjectAnimator.ofInt(icon, "level", icon.getLevel(), level).setDuration(150);
    }

    @Override
    protected void onShowStart() {
        super.onShowStart();
        animateIcon(true).start();
    }

    @Override
    protected void onHideStart() {
        super.onHideStart();
        animateIcon(false).start();
    }

    /**
     * Jumps the icon to its final level with no animation; used by the instant transitions.
     */
    protected void notifyStateChanged(boolean isOpened) {
        if (isOpened) {
            icon.setLevel(10000);
        } else {
            icon.setLevel(0);
        }
    }

    @Override
    protected void onInstantShow() {
        notifyStateChanged(true);
    }

    @Override
    protected void onInstantHide() {
        notifyStateChanged(false);
    }
}
