/*
 * start receives the shared service connection, the request and the callback to notify when done;
 * cancel undoes a started download. DownloadManager drives both.
 */
package com.selvimex.core.android.download;

import com.selvimex.core.android.network.service.CommunicationManagerService;

import com.selvimex.shared.object.service.SharedObjectServiceConnection;

public interface Downloader<T,K> {
    void start(SharedObjectServiceConnection<CommunicationManagerService> sharedObjectServiceConnection, DownloadRequest<T> request, DownloadCallback<T,K> callback);
    void cancel();
}
