/*
 * Shows a URL in a dialog with its own WebView and buttons for back, forward, reload and close.
 * The back key steps through the page history first and closes the dialog only when there is
 * nothing to go back to.
 */
package com.altetra.android.display;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserDialog extends Dialog implements View.OnClickListener {

    private WebView mWebView;

    public BrowserDialog(Context context, Uri uri) {
        super(context, R.style.Theme_Browser);
        setContentView(R.layout.dialog_browser);

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.previous).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.refresh).setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.webView1);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps followed links inside this WebView instead of an
        // external browser.
        mWebView.setWebViewClient(new WebViewClient());

        mWebView.loadUrl(uri.toString());
    }

    /**
     * Returns whether there was a page to move to. onBackPressed relies on this result to decide
     * when to close.
     */
    public boolean onGoForward() {
        if (mWebView.canGoForward()) {
            mWebView.goForward();
            return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        if (!onGoBackwards()) {
            super.onBackPressed();
        }
    }

    public boolean onGoBackwards() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return false;
    }

    public final WebView getWebView() {
        return mWebView;
    }

    @Override
    public void onClick(View v) {
        // Each button id maps to one action, and any other id is ignored.
        final int id = v.getId();
        if (id == R.id.previous) {
            onGoBackwards();

        } else if (id == R.id.next) {
            onGoForward();

        } else if (id == R.id.close) {
            dismiss();

        } else if (id == R.id.refresh) {
            getWebView().reload();
        }
    }

}
