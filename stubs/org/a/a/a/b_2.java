package org.a.a.a;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/** Stand-in for commons-io FileUtils (renamed); hands on to the real one. */
public final class b_2 {

    private b_2() {
    }

    /** deleteDirectory */
    public static void a(File directory) throws IOException {
        FileUtils.deleteDirectory(directory);
    }
}
