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

/**
 * Utility class to use Toast in different ways.
 */

public class ToastUtils {

    /**
     * Display a custom HTML toast.
     * @param context application context.
     * @param toastMsg HTML to display.
     */
    public static void showHtmlToast(Context context, String toastMsg) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, since the Toast owns the view. The layout must contain
        // custom_toast_message.
        View layout = inflater.inflate(LayoutIds.custom_toast_layout, null);
        TextView textView = (TextView) layout.findViewById(IdResources.custom_toast_message);
        // The message is parsed as HTML, so markup like "<b>" takes effect and a literal "<" must
        // be escaped.
        textView.setText(Html.fromHtml(toastMsg));

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
