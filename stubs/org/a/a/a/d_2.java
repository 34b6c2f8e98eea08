package org.a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;

/** Stand-in for commons-io IOUtils (renamed); hands on to the real one. */
public final class d_2 {

    private d_2() {
    }

    /** toByteArray */
    public static byte[] a(InputStream input) throws IOException {
        return IOUtils.toByteArray(input);
    }

    /** toString, in the platform's default charset */
    public static String b(InputStream input) throws IOException {
        return IOUtils.toString(input, Charset.defaultCharset());
    }
}
