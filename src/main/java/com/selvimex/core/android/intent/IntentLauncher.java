/*
 * Starts activities for intents only after checking that some installed activity can resolve them,
 * and shows a short toast otherwise. It also builds VIEW intents for web addresses. startIntent
 * and startChooserIntent both go through canHandleIntent first, and both fall back to the same
 * toast.
 */
package com.selvimex.core.android.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.app.resources.ResourceIds;

import java.util.List;

public class IntentLauncher {
    public static void startIntent(final Context context, final Intent intent) {
        // Checking first means startActivity is never called when nothing can resolve the intent.
        boolean canHandle = canHandleIntent(context, intent);
        if (canHandle) {
            context.startActivity(intent);
            return;
        }

        showNoAppToast(context);
    }

    public static void startChooserIntent(final Context context, final Intent intent) {
        boolean canHandle = canHandleIntent(context, intent);
        if (canHandle) {
            // The chooser wraps the original intent and uses the choose_external_application text
            // as its title.
            Intent chooserIntent = Intent.createChooser(intent, context.getResources().getText(ResourceIds.choose_external_application));
            context.startActivity(chooserIntent);
            return;
        }

        showNoAppToast(context);
    }

    public static boolean canHandleIntent(final Context context, final Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which is what
        // startActivity resolves against. A null or empty list yields false.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return (activities != null && !activities.isEmpty());
    }

    private static void showNoAppToast(Context context) {
        Toast.makeText(context, ResourceIds.no_application_to_handle_intent_error, Toast.LENGTH_SHORT).show();
    }

    public static Intent buildViewIntent(String url) {
        String urlString = url;
        if(!url.startsWith("https://") && !url.startsWith("http://")) {
            urlString = "http://" + urlString;
        }
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
        return myIntent;
    }
}
