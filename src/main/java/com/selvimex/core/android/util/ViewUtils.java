/*
 * Static wrapper that removes a global-layout listener by calling the given ViewTreeObserver
 * directly.
 */
package com.selvimex.core.android.util;

import android.view.ViewTreeObserver;

public class ViewUtils {

    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer,
                                                    ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
