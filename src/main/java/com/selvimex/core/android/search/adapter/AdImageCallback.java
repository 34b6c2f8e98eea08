/*
 * Handles finished bitmap downloads for ad rows. The request value carries the row's AdViewHolder,
 * and a non-null bitmap is placed in that holder's image view.
 */
package com.selvimex.core.android.search.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.selvimex.core.android.download.DownloadCallback;
import com.selvimex.core.android.download.DownloadRequest;

class AdImageCallback implements DownloadCallback<Object, Bitmap> {

    final EbusinessAdBaseAdapter adapter;

    AdImageCallback(EbusinessAdBaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDownloaded(DownloadRequest<Object> request, Bitmap resource) {
        // The request is cancelled on the adapter's shared loader before the result is used.
        adapter.imageLoader.cancelDownload(request);
        AdViewHolder holder = (AdViewHolder) request.getValue();
        // A null bitmap leaves the image view as bindAd set it, invisible.
        if (resource != null) {
            holder.imageView.setImageBitmap(resource);
            holder.imageView.setVisibility(View.VISIBLE);
        }
    }
}
