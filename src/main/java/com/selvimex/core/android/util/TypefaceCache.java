/*
 * Keeps one Typeface per asset font path for the whole process and loads each one from assets on
 * its first request.
 */
package com.selvimex.core.android.util;

import android.content.Context;
import android.graphics.Typeface;

import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.Hashtable;

/**
 * Loads a typeface and puts it in a cache.
 */
public class TypefaceCache {

    private final static Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

    public static Typeface loadTypeface(Context context, String fontPath) {
        // The lock makes the check and the put one step, so two threads can't both load the same
        // font.
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(fontPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(context.getAssets(), fontPath);
                    typefaceCache.put(fontPath, t);
                } catch (Exception e) {
                    SelvimexLog.error("CORE_TYPE_FACES", "Could not get typeface '" + fontPath + ": " + e.getMessage()); 
                    return null;
                }
            }
            return typefaceCache.get(fontPath);
        }
    }
}
