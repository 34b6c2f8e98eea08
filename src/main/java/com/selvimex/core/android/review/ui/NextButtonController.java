/*
 * Tracks whether the review form has both text and a rating and shows the next button in an
 * enabled or disabled color to match. Clicks are never blocked: every click reports both flags to
 * the NextButtonListener, which decides what happens.
 */
package com.selvimex.core.android.review.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.app.resources.ColorResources;
import com.app.resources.IdResources;
import com.selvimex.core.android.CoreApplication;

public class NextButtonController {
    private final TextView nextButton;
    private final NextButtonListener listener;
    private final int disabledColor;
    private final int enabledColor;

    /**
     * Starts false, so the button keeps its layout color until both flags first become true.
     */
    private boolean enabled;
    private boolean hasText, hasRating;

    public NextButtonController(View container, NextButtonListener listener) {
        this.nextButton = (TextView) container.findViewById(IdResources.write_review_next_btn);
        this.listener = listener;

        Resources res = CoreApplication.getAppContext().getResources();
        disabledColor = res.getColor(ColorResources.write_review_disabled_font);
        enabledColor = res.getColor(ColorResources.write_review_black_font);

        setupClickListener();
    }

    private void setupClickListener() {
        nextButton.setOnClickListener(
                NextButtonClickListener.create(this));
    }

    void onNextClicked(View view) {
        // Sent even when the button looks disabled, which lets the listener react to whichever
        // input is missing.
        listener.onStateChanged(hasText, hasRating);
    }

    public void setHasText(boolean has) {
        this.hasText = has;
        updateButtonColor();
    }

    public void setHasRating(boolean has) {
        this.hasRating = has;
        updateButtonColor();
    }

    private void updateButtonColor() {
        boolean st = hasText && hasRating;
        // Recolors only when the combined state changes. For example, text true with rating false
        // gives false, the same as the old value, so nothing changes; then setting rating true
        // gives true and applies the enabled color.
        if (st == enabled) return;
        enabled = st;
        if (enabled) {
            nextButton.setTextColor(enabledColor);
        } else {
            nextButton.setTextColor(disabledColor);
        }
    }
}
