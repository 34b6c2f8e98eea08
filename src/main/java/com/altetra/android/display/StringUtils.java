package com.altetra.android.display;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * String helpers of the ad library.
 */
final class StringUtils {

    private StringUtils() {
    }

    static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Reads the stream to its end as UTF-8; the caller closes it.
     */
    static String getString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }
}
