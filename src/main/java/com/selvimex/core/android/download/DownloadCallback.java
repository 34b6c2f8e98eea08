/*
 * Receives the originating request and its decoded result, which is null when the download failed.
 */
package com.selvimex.core.android.download;

public interface DownloadCallback<T,K> {
    void onDownloaded(DownloadRequest<T> downloadRequest, K result);
}
