/*
 * Orders files newest first by modification time, so a file modified at 1000 sorts after one
 * modified at 2000.
 */
package com.altetra.android.display;

import java.io.File;
import java.util.Comparator;

class LastModifiedComparator implements Comparator<File> {

    final AdCache cache;

    LastModifiedComparator(AdCache cache) {
        this.cache = cache;
    }

    @Override
    public int compare(File lhs, File rhs) {
        return lhs.lastModified() == rhs.lastModified() ? 0 : lhs.lastModified() < rhs.lastModified() ? 1 : -1;
    }
}
