/*
 * Download callback that puts a loaded bitmap into the app icon view of the row carried by the
 * request and makes that icon visible.
 */
package com.selvimex.core.android.launcher.appinfo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.app.resources.IdResources;
import com.selvimex.core.android.download.DownloadCallback;
import com.selvimex.core.android.download.DownloadRequest;
import com.selvimex.core.android.util.logging.SelvimexLog;

class AppIconLoadCallback implements DownloadCallback<View, Bitmap> {
    final AppInfoFragment owner;

    AppIconLoadCallback(AppInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloaded(DownloadRequest<View> request, Bitmap value) {
        // The finished request is handed back to the owner's loader for cancellation before the
        // row is updated.
        owner.imageLoader.cancelDownload(request);

        View v = request.getValue();
        SelvimexLog.debug("CORE_APP_INFO_FRAGMENT", "Download complete for position for view: " + v.hashCode() + " with url: " + request.getUrl());

        // A null bitmap leaves the icon view untouched.
        if (value != null) {
            ImageView iconView = (ImageView) v.findViewById(IdResources.app_icon_image);
            iconView.setImageBitmap(value);
            iconView.setVisibility(View.VISIBLE);
        }
    }
}
