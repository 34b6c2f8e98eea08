/*
 * One shared Picasso listener that passes every failed image load to
 * CoreApplication.logPicassoError. getPicasso installs it only in debug builds.
 */
package com.selvimex.core.android;

import android.net.Uri;

import com.squareup.picasso.Picasso;

final class PicassoErrorListener implements Picasso.Listener {
    private static final PicassoErrorListener INSTANCE = new PicassoErrorListener();

    private PicassoErrorListener() {
        super();
    }

    @Override
    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
        CoreApplication.logPicassoError(picasso, uri, exception);
    }

    public static Picasso.Listener getInstance() {
        return INSTANCE;
    }
}
