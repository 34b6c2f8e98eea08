/*
 * Opens files by name from the app's private internal storage for AsyncStreamLoader, so reads run
 * on the executor; a missing file surfaces as FileNotFoundException.
 */
package com.selvimex.core.android.util;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

public class FileExecutorLoader extends AsyncStreamLoader {

    public FileExecutorLoader(Context context, ExecutorService executor) {
        super(context, executor);
    }

    @Override
    public InputStream openStream(String fileName) throws FileNotFoundException {
        return context.openFileInput(fileName);
    }

}
