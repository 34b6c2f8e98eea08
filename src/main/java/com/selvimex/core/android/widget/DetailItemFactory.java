/*
 * Builds ItemData rows for a detail list: an email row and a web row, each with its own icon and
 * the shared detail_item layout. Each row gets one click listener that also serves as its action
 * listener. Those listeners call back into the package-private static helpers openIntent and
 * openUri, which hand the prepared Intent or Uri to the DetailActionHandler.
 */
package com.selvimex.core.android.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.resources.DrawableIds;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.detail.adapter.ItemData;
import com.selvimex.core.android.detail.fragment.DetailActionHandler;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailIntents;
import org.apache.commons.lang3.StringUtils;

public class DetailItemFactory {

    public static ItemData createEmailItem(final String emailAddress, final DetailActionHandler fragment) {
        final ItemData item = new ItemData();
        item.mainText = emailAddress;
        item.iconResId = DrawableIds.infopage_email;
        item.layoutResId = LayoutIds.detail_item;

        final Intent emailIntent = CompanyDetailIntents.createEmailIntent(emailAddress);
        // The same listener object handles both a tap on the row and its action, so the two behave
        // alike.
        item.onClickListener = EmailClickListener.create(fragment, emailIntent);
        item.actionListener = item.onClickListener;

        return item;
    }

    /**
     * Called by EmailClickListener on each click; starts the prepared Intent through the handler.
     */
    static void openIntent(final DetailActionHandler fragment, final Intent emailIntent, final View view) {
        fragment.startActivity2(emailIntent);
    }

    public static ItemData createWebItem(final String url, String mainText, final DetailActionHandler fragment) {
        final ItemData item = new ItemData();
        item.iconResId = DrawableIds.infopage_web;
        item.layoutResId = LayoutIds.detail_item;

        final Uri uri = Uri.parse(url);
        // A null, empty or whitespace-only mainText falls back to the parsed URI's string form;
        // for example, a text of three spaces makes the row show the URL itself.
        mainText = !StringUtils.isNotBlank(mainText) ? uri.toString() : mainText;
        item.mainText = mainText;

        item.onClickListener = WebClickListener.create(fragment, uri);
        item.actionListener = item.onClickListener;

        return item;
    }

    /**
     * Called by WebClickListener on each click; opening the Uri is left to the handler.
     */
    static void openUri(final DetailActionHandler fragment, final Uri uri, final View view) {
        fragment.openUrl(uri);
    }
}
