/*
 * Decodes a whole image for the zoomable view through the shared Picasso instance.
 */
package com.selvimex.core.android.detail.gallery.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder;
import com.selvimex.core.android.CoreApplication;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class PicassoDecoder implements ImageDecoder {
    private Picasso picasso = CoreApplication.getPicasso();
    private String tag = "SELVIMEX_PICASSO_TAG";

    @Override
    public Bitmap decode(Context context, Uri uri) throws IOException {
        // get() loads synchronously. RGB_565 halves memory per pixel compared with ARGB_8888 but
        // drops alpha, and NO_CACHE keeps these large bitmaps out of the memory cache.
        return picasso.load(uri).tag(tag).config(Bitmap.Config.RGB_565).memoryPolicy(MemoryPolicy.NO_CACHE).get();
    }
}
