/*
 * Shows a URL's content in a WebView inside an alert dialog with one OK button. The view is
 * inflated from a layout and given a dark grey background, and the page starts loading before the
 * dialog appears. Load errors show a short toast and leave the dialog open.
 */
package com.selvimex.core.android.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.app.resources.ColorResources;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;

public class DisclaimerDialog {
    
    public static Dialog showDisclaimer(Context context, String url) {
        LayoutInflater inflater = LayoutInflater.from(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = inflater.inflate(LayoutIds.disclaimer_webview_layout, null);
        // The cast assumes the layout's disclaimer_webview id refers to a WebView; any other view
        // type throws ClassCastException.
        WebView disclaimerWebview = (WebView) view.findViewById(IdResources.disclaimer_webview);
        disclaimerWebview.setBackgroundColor(context.getResources().getColor(ColorResources.dark_grey));
        disclaimerWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(view.getContext(),
                        view.getResources().getString(ResourceIds.generic_error) + "\n" + description,
                        Toast.LENGTH_SHORT).show();
            }

        });

        disclaimerWebview.loadUrl(url);

        // show() both builds and displays the dialog, and the returned instance lets callers
        // dismiss it themselves.
        AlertDialog alertDialog = builder.setView(view).setPositiveButton(context.getResources().getString(ResourceIds.dialog_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling, rather than dismissing, also fires any cancel listener the
                        // caller adds to the returned dialog.
                        dialog.cancel();
                    }
                }).show();

        return alertDialog;
    }

}
