/*
 * Starts an ACTION_VIEW intent for a URL string and reports whether some app took it, returning
 * false instead of throwing when nothing handles it. open and openUrl only delegate to openLink,
 * and openLinks tries a list of links in turn as fallbacks.
 */
package com.selvimex.core.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links in whatever app handles them (browser, store, dialler ...).
 */
public class LinkOpener {

    public static boolean openLink(String url, Context context) {
        // Null, empty and whitespace-only strings are rejected before parsing, so they never reach
        // startActivity.
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean open(String url, Context context) {
        return openLink(url, context);
    }

    public static boolean openUrl(String url, Context context) {
        return openLink(url, context);
    }

    /**
     * Opens the first of the links, in order, that some app can handle.
     */
    public static boolean openLinks(String[] links, Context context) {
        // Stops at the first link that opens; an empty array returns false.
        for (String link : links) {
            if (openLink(link, context)) {
                return true;
            }
        }
        return false;
    }
}
