/*
 * Click listener that parses its stored URL into a view intent and starts it through
 * IntentLauncher with the owner fragment's activity.
 */
package com.selvimex.core.android.launcher.appinfo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selvimex.core.android.intent.IntentLauncher;

class ViewUrlClickListener implements View.OnClickListener {
    final AppInfoFragment owner;
    final String url;

    ViewUrlClickListener(AppInfoFragment owner, String url){
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // ACTION_VIEW lets the system pick an app that handles the URL's scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        IntentLauncher.startIntent(owner.getActivity(), intent);
    }
}
