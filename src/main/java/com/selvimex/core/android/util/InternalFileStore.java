/*
 * Gives AbstractStreamLoader streams read from the app's private internal storage.
 */
package com.selvimex.core.android.util;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class InternalFileStore extends AbstractStreamLoader {

    public InternalFileStore(Context context) {
        super(context);
    }

    @Override
    public InputStream openStream(String path) throws FileNotFoundException {
        // The path must be a plain file name in that directory; a missing file raises
        // FileNotFoundException.
        return context.openFileInput(path);
    }
}
