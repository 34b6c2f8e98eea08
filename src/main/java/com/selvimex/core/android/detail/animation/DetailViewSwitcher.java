/*
 * Shows one of three views at a time. Switches between the first and second views are instant
 * visibility changes. Any switch involving the third view, or a showSecond after showFirst, fades
 * between views through one shared AnimatorSet. Three flags record the state: each show method
 * reads them, ends the previous animation on its animated path, then writes the new state.
 * showThird makes the third view tappable once, and a tap returns to the first view and notifies
 * the ActionListener.
 */
package com.selvimex.core.android.detail.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.selvimex.core.android.util.animation.AnimatorUtils;

public class DetailViewSwitcher {
    private final View firstView;
    private final View secondView;
    private final View thirdView;
    private AnimatorSet animatorSet;
    private boolean showingSecond;
    private boolean showingThird;
    /**
     * Set only by showFirst and cleared by the other show methods or resetHidden. While it is set,
     * showFirst returns at once and showSecond fades instead of swapping visibility.
     */
    private boolean hidden;
    ActionListener listener;
    /**
     * Removes itself from the tapped view after one tap, so the third view responds again only
     * after showThird or setListener binds it anew.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showFirst();
            if (listener != null) {
                listener.onAction();
            }
            v.setOnClickListener(null);
        }
    };

    public DetailViewSwitcher(View firstView, View secondView, View thirdView) {

        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    public void showFirst() {
        if (!hidden) {
            if (!showingThird) {
                firstView.setVisibility(View.VISIBLE);
                secondView.setVisibility(View.GONE);
            } else {
                if (animatorSet != null && animatorSet.isStarted()) {
                    animatorSet.end();
                }

                animateTo(firstView);
            }
            setFirstState();
        }
    }

    private void setFirstState() {
        showingSecond = false;
        showingThird = false;
        hidden = true;
    }

    public void showSecond() {
        if (!showingSecond) {
            // The instant swap happens only when the first view was shown without showFirst.
            // Coming from the third view, or after showFirst, this method fades instead.
            if (!hidden && !showingThird) {
                firstView.setVisibility(View.GONE);
                secondView.setVisibility(View.VISIBLE);
            } else {

                if (animatorSet != null && animatorSet.isStarted()) {
                    animatorSet.end();
                }
                animateTo(secondView);
            }
            setSecondState();
        }
    }

    public void showThird() {
        if (!showingThird) {
            if (animatorSet != null && animatorSet.isStarted()) {
                animatorSet.end();
            }
            // Fades out whichever view is current.
            crossfade(thirdView, currentView());
            bindClick();
            setThirdState();
        }
    }

    private void animateTo(View destination) {
        View cur = currentView();
        // True only between the first and third views: third to first gives true, while third to
        // second or first to second gives false.
        boolean crossFade = secondView != cur && secondView != destination;
        crossfadeAnimated(destination, currentView(), crossFade);
    }

    private void crossfade(View showFrom, View hideTo) {
        crossfadeAnimated(showFrom, hideTo, true);

    }

    private void crossfadeAnimated(View destinationView, View startView, boolean crossFade) {
        animatorSet = new AnimatorSet();
        // Setting alpha to 0 before showing keeps the destination invisible through the 100 ms
        // start delay, instead of appearing at full alpha.
        destinationView.setAlpha(0);
        destinationView.setVisibility(View.VISIBLE);

        // AnimatorUtils.fadeOut brings a view to full alpha and shows it; fadeIn fades it out and
        // hides it.
        ObjectAnimator show = AnimatorUtils.fadeOut(destinationView, 200, null, crossFade);
        ObjectAnimator hide = AnimatorUtils.fadeIn(startView, 200, null, crossFade);
        animatorSet.play(show).with(hide);
        animatorSet.setStartDelay(100);
        animatorSet.start();
    }

    private View currentView() {
        // The set methods set at most one of the two flags, so this resolves to a single view;
        // with neither flag set, the first view is current.
        return showingSecond ? secondView : showingThird ? thirdView : firstView;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
        bindClick();
    }

    private void bindClick() {
        thirdView.setOnClickListener(clickListener);
    }

    private void setSecondState() {
        showingSecond = true;
        showingThird = false;
        hidden = false;
    }

    private void setThirdState() {
        showingSecond = false;
        showingThird = true;
        hidden = false;
    }

    public void resetHidden() {
        hidden = false;
    }

}
