/*
 * Base for loaders that turn a URI into an InputStream; subclasses supply openStream, and
 * loadBytes reads the whole stream into memory.
 */
package com.selvimex.core.android.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractStreamLoader {

    protected Context context;

    public AbstractStreamLoader(Context context) {
        this.context = context;
    }

    /**
     * The stream is closed in finally, so it is released even when reading fails.
     */
    public byte[] loadBytes(final String uri) throws IOException {
        InputStream is = openStream(uri);
        byte[] bytes;
        try {
            bytes = org.apache.commons.io.IOUtils.toByteArray(is);
        } finally {
            is.close();
        }
        return bytes;
    }

    public abstract InputStream openStream(final String uri) throws IOException;

}
