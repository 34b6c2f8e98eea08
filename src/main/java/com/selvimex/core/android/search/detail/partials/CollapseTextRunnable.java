/*
 * Adapts an EllipsizingTextHelper into a Runnable. Posting it to a text view applies the helper's
 * truncation only after the current work is done and the view has been laid out.
 */
package com.selvimex.core.android.search.detail.partials;

import com.selvimex.core.android.search.util.EllipsizingTextHelper;

final class CollapseTextRunnable implements Runnable {
    private final EllipsizingTextHelper textToggle;

    private CollapseTextRunnable(EllipsizingTextHelper textToggle) {
        this.textToggle = textToggle;
    }

    public static Runnable create(EllipsizingTextHelper textToggle)
    {
        return new CollapseTextRunnable(textToggle);
    }

    @Override
    public void run()
    {
        textToggle.applyTruncation();
    }
}
