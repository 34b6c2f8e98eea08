/*
 * Opens named files from the app's assets folder for AsyncStreamLoader, so each read runs on the
 * given executor and its result reaches a LoadCallback on the main thread.
 */
package com.selvimex.core.android.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

/**
 * Loads from assets in an executor thread.
 */
public class AssetExecutorLoader extends AsyncStreamLoader {

    public AssetExecutorLoader(Context context, ExecutorService executor) {
        super(context, executor);
    }

    @Override
    public InputStream openStream(String resource) throws IOException {
        return context.getAssets().open(resource);
    }

}
