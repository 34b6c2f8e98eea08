/*
 * Wraps an EllipsizingTextHelper in a Runnable whose run applies the helper's truncation. A caller
 * posts it to the text view so it runs after that view has been laid out.
 */
package com.selvimex.core.android.search.detail.partials;

import com.selvimex.core.android.search.util.EllipsizingTextHelper;

final class ExpandTextRunnable implements Runnable {
    private final EllipsizingTextHelper textToggle;

    private ExpandTextRunnable(EllipsizingTextHelper textToggle) {
        this.textToggle = textToggle;
    }

    public static Runnable create(EllipsizingTextHelper textToggle)
    {
        return new ExpandTextRunnable(textToggle);
    }

    @Override
    public void run()
    {
        textToggle.applyTruncation();
    }
}
