/*
 * Lets a swipe-to-dismiss user veto a dismissal and react once it completes.
 */
package com.selvimex.core.android.widget;

import android.view.View;

public interface DismissCallback {
    boolean canDismiss(View view);

    void onDismiss(View view);
}
