/*
 * Downloader that decodes the fetched bytes into an Android Bitmap.
 */
package com.selvimex.core.android.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selvimex.core.android.util.logging.SelvimexLog;

public class BitmapDownloader<T> extends AbstractDownloader {
    private String tag = "CORE_IMAGE_DOWNLOAD_IMPLEMENTATION";

    @Override
    protected Object decode(byte[] data) {
        return decodeBitmap(data);
    }

    /**
     * Returns null when the bytes are not a decodable image or decoding runs out of memory;
     * AbstractDownloader then delivers that null to the callback like a failure.
     */
    protected Bitmap decodeBitmap(byte []data) {
        Bitmap bm = null;
        // decodeByteArray can run out of memory on large images
        try {
            bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch(OutOfMemoryError e){
            SelvimexLog.error(tag,"decode() Out of memory");
        }
        return bm;
    }
}
