/*
 * Click listener that hands its fixed URL and the owner fragment's activity to LinkOpener on each
 * click.
 */
package com.selvimex.core.android.launcher.appinfo;

import android.view.View;

import com.selvimex.core.android.util.LinkOpener;

class ExternalLinkClickListener implements View.OnClickListener {
    final AppInfoFragment owner;
    final String url;

    ExternalLinkClickListener(AppInfoFragment owner, String url){
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        LinkOpener.openLink(url, owner.getActivity());
    }
}
