/*
 * Shows a message as a centered toast in a custom layout, rendering the text as HTML.
 */
package com.selvimex.core.android.util;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;

public class ToastHelper {
    public static void showToast(Context context, String message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(LayoutIds.custom_toast_layout, null);
        TextView messageTextView = (TextView) layout.findViewById(IdResources.custom_toast_message);
        // Html.fromHtml interprets markup, so "<b>Saved</b>" shows bold text, and a literal '<'
        // must be escaped.
        messageTextView.setText(Html.fromHtml(message));
        Toast toast = new Toast(context);
        toast.setView(layout);
        // The zero offsets keep the toast exactly at the center of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
