/*
 * Tiled decoder for the zoomable view. init downloads the image once over OkHttp, keeps a
 * BitmapRegionDecoder on it and returns the full size. decodeRegion then cuts sampled tiles from
 * that decoder, and recycle frees it.
 */
package com.selvimex.core.android.detail.gallery.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;

import java.io.IOException;
import java.io.InputStream;

public class RegionDecoder implements ImageRegionDecoder {

    private BitmapRegionDecoder mDecoder;
    /**
     * Guards mDecoder across tile decodes, which may come from more than one thread.
     */
    private final Object decoderLock = new Object();
    private OkHttpClient okHttpClient;

    public RegionDecoder() {
        okHttpClient = new OkHttpClient();
    }

    @Override
    public Point init(Context context, Uri uri) throws IOException {
        InputStream inputStream = new OkHttpDownloader(okHttpClient).load(uri, 0).getInputStream();

        try {
            // With isShareable false the decoder keeps its own copy of the data, so the stream can
            // be closed right after.
            mDecoder = BitmapRegionDecoder.newInstance(inputStream, false);
        } finally {
            inputStream.close();
        }
        return new Point(mDecoder.getWidth(), mDecoder.getHeight());
    }


    @Override
    public Bitmap decodeRegion(Rect sRect, int sampleSize) {
        synchronized (decoderLock) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sampleSize of 2 halves each side, so a 1000x800 source rect gives a 500x400
            // bitmap.
            options.inSampleSize = sampleSize;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = mDecoder.decodeRegion(sRect, options);
            if (bitmap == null) {
                throw new RuntimeException("Region decoder returned null bitmap - image format may not be supported");
            }
            return bitmap;
        }
    }


    @Override
    public boolean isReady() {
        // False before init has succeeded and after recycle.
        return mDecoder != null && !mDecoder.isRecycled();
    }

    @Override
    public void recycle() {
        mDecoder.recycle();
    }
}
