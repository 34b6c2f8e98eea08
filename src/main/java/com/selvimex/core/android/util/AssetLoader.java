/*
 * Gives AbstractStreamLoader streams opened from the app's assets folder; unlike
 * AssetExecutorLoader, it sets up no executor and no main-thread runner.
 */
package com.selvimex.core.android.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads from assets.
 */
public class AssetLoader extends AbstractStreamLoader {

    public AssetLoader(Context context) {
        super(context);
    }

    @Override
    public InputStream openStream(String resource) throws IOException {
        return context.getAssets().open(resource);
    }

}
