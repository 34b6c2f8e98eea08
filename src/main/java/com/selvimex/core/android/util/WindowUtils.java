/*
 * Groups window and display helpers: layout params for the popup overlay window, screen density
 * and display metrics, and the status bar height used to push a view below the status bar.
 */
package com.selvimex.core.android.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.lookup.settings.LookupSettings;

public class WindowUtils {

    private static DisplayMetrics displayMetrics;

    /**
     * Creates the layout params for the popup window, placed at the last saved vertical position.
     */
    public static WindowManager.LayoutParams createDialogLayoutParams(Context context) {
        // TYPE_SYSTEM_ERROR puts the window above other apps, FLAG_NOT_TOUCH_MODAL lets touches
        // outside it reach windows behind, and TRANSLUCENT allows a see-through background.
        WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        LookupSettings settings = new LookupSettings(context);
        int lastVerticalPosition = settings.getPopupLastVerticalPosition();
        // With CENTER gravity, y is an offset from the screen's center, so a saved 0 places the
        // popup in the middle.
        windowManagerParams.y = lastVerticalPosition;
        windowManagerParams.gravity = Gravity.CENTER;
        windowManagerParams.setTitle(context.getString(ResourceIds.app_name));
        return windowManagerParams;
    }

    /**
     * Queries the display on every call, unlike getDisplayMetrics, so the value is always current.
     */
    public static int getScreenDensityDpi(Context ctx) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    /**
     * Filled from the application context on the first call and cached; later calls return the
     * same object, so display changes are not picked up.
     */
    public static DisplayMetrics getDisplayMetrics() {
        if (displayMetrics == null) {
            initDisplayMetrics();
        }
        return displayMetrics;
    }

    private static void initDisplayMetrics() {
        displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) CoreApplication.getAppContext().getSystemService(
                Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * Adds the status bar height to the view's top margin.
     */
    public static void applyStatusBarTopMargin(View headerTitleRoot, Context ctx) {
        // Each call adds the status bar height on top of the current margin, so calling it twice
        // on one view doubles the offset. The view's layout params have to be
        // FrameLayout.LayoutParams, or the cast fails.
        int topMargin = getStatusBarHeight(ctx);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerTitleRoot.getLayoutParams();
        int existingMargin = layoutParams.topMargin;
        layoutParams.setMargins(layoutParams.leftMargin, topMargin + existingMargin, layoutParams.rightMargin,
                layoutParams.bottomMargin);
        headerTitleRoot.setLayoutParams(layoutParams);
    }

    /**
     * Gets the height of the status bar.
     *
     * @param context the application context.
     * @return the status bar height.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, and the height then
        // stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
