package com.selvimex.core.android.animation;

import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

public class SoftInputUtils {

    /**
     * Sets the window's soft input mode to adjust pan
     *
     * @param activity application activity
     */
    public static void hideSoftInput(FragmentActivity activity) {
        // Sets SOFT_INPUT_ADJUST_PAN on the window. The activity must be non-null.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
