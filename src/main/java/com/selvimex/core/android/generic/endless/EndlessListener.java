/*
 * Hooks EndlessAdapter calls when its last row is drawn: check for more rows, start loading them,
 * or report the end.
 */
package com.selvimex.core.android.generic.endless;

public interface EndlessListener {
    void loadMore();
    boolean hasMore();
    void onAllDownloaded();
}
