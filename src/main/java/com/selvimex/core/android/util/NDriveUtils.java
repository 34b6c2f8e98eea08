/*
 * Hands navigation to a coordinate over to an external app whose package name and action come from
 * string resources, and falls back to an install dialog leading to the store page when that app
 * cannot take the request. showInstallDialog and openPlayStore form the fallback;
 * isNavigationEnabled reads an on/off flag from a boolean resource.
 */
package com.selvimex.core.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.app.resources.ResourceBools;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.intent.IntentLauncher;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class NDriveUtils {

    private static String TAG = "CORE_NDRIVE_UTILITY";

    /**
     * Two checks run in order: the package must have a launch intent, and some activity must
     * resolve the built intent. If either fails, or anything on the way throws, the install dialog
     * is shown instead.
     */
    public static void navigateTo(final Context context, double lat, double lng) {
        try {
            PackageManager pm = context.getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(context.getString(ResourceIds.ndrive_navigation_app_package_name));

            // If app isn't installed, show install dialog
            if (launchIntent == null) {
                showInstallDialog(context);
            } else {
                Intent navIntent = buildNavIntent(context.getString(ResourceIds.ndrive_action_navigateTo), lat, lng);
                // MATCH_DEFAULT_ONLY counts only activities that accept the default category,
                // which are the ones an implicit start can reach.
                if (pm.queryIntentActivities(navIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                    // If app isn't installed, show install dialog
                    showInstallDialog(context);
                } else {
                    IntentLauncher.startIntent(context, navIntent);
                }
            }
        } catch (Exception e) {
            // If some error occurred, show install dialog instead of crashing.
            showInstallDialog(context);
        }

    }

    private static Intent buildNavIntent(final String action, double lat, double lng) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        // Coordinates use Java's double formatting: lat 52.5 and lng 13.4 give
        // "?lat=52.5&lon=13.4" after the action.
        String intentData = "mi9://" + action + "?lat=" + lat + "&lon=" + lng;

        intent.setData(Uri.parse(intentData));
        // Pinning the package keeps any other app from receiving the intent.
        intent.setPackage(CoreApplication.getAppContext().getString(ResourceIds.ndrive_navigation_app_package_name));
        return intent;
    }

    public static void showInstallDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Download opens the store page; Cancel only closes the dialog.
        builder.setPositiveButton(context.getString(ResourceIds.download), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                openPlayStore(context);
            }
        });

        builder.setNegativeButton(context.getString(ResourceIds.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.setMessage(ResourceIds.ndrive_navigation_app_not_found_message).setTitle(ResourceIds.ndrive_navigation_app_name);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void openPlayStore(final Context context) {
        // The store URI comes from a format string resource, with the app's package name filled
        // into its placeholder.
        String uri = String.format(context.getString(ResourceIds.ndrive_navigation_app_play_store_scheme), context.getString(ResourceIds.ndrive_navigation_app_package_name));
        SelvimexLog.debug(TAG, "Starting app chooser with intent: %s", uri);
        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
        playStoreIntent.setData(Uri.parse(uri));
        IntentLauncher.startIntent(context, playStoreIntent);
    }

    public static boolean isNavigationEnabled() {
        return CoreApplication.getAppContext().getResources().getBoolean(ResourceBools.ndrive_navigation_enabled);
    }
}
