/*
 * Fetches a URL through the shared communication service and hands the decoded result to a
 * callback, with subclasses supplying decode. start stores the connection, request and callback
 * and queues startRunnable on the connection; the runnable issues the fetch and registers this
 * object as observer of the returned request id. onStateChanged waits for a finished request,
 * unregisters, then decodes the body or delivers null on error. cancel either unregisters the
 * observer or dequeues the still-pending runnable.
 */
package com.selvimex.core.android.download;

import com.selvimex.core.android.network.Request2;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.network.RequestObserver;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

public abstract class AbstractDownloader<T,K> implements Downloader<T, K>, RequestObserver {
    DownloadRequest<T> request;
    int requestId;
    SharedObjectServiceConnection<CommunicationManagerService> service;
    String tag = "CORE_DOWNLOADER_IMPLEMENTATION";

    private DownloadCallback<T, K> callback;

    /**
     * Acts only once the request is done; the callback gets null on error, and also whenever
     * decode itself returns null.
     */
    @Override
    public void onStateChanged(Request2 request) {
        if (request.isDone()) {
            SelvimexLog.debug(tag, "Download complete for request id: " + request.getId() + ", removing callback");
            RequestManager requestManager = service.getService().getCommunicationManager();
            requestManager.removeObserver(requestId, this);

            if (request.isAvailableWithoutError()) {
                SelvimexLog.debug(tag, "Download success \nfor request id: " + request.getId() + "\nfor url: " + request.getUrl());
                deliver(decode(request.getResponse().getBody()));
            }
            else {
                deliver(null);
            }
        }
    }

    protected void deliver(K data) {
        callback.onDownloaded(this.request, data);
    }

    @Override
    public void start(SharedObjectServiceConnection<CommunicationManagerService> service, DownloadRequest<T> request, DownloadCallback<T, K> callback) {
        this.service = service;
        this.request = request;
        this.callback = callback;

        service.enqueue(startRunnable);
    }

    @Override
    public void cancel() {
        if (service != null) {
            if (service.isReady()) {
                service.getService().getCommunicationManager().removeObserver(this);
            }
            else {
                service.dequeue(startRunnable);
            }
        }

    }

    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            RequestManager requestManager = service.getService().getCommunicationManager();
            // The second argument works out to 86,400,000, one day in milliseconds.
            Request2 req = requestManager.fetch(request.getUrl(), 1000 * 60 * 60 * 24);
            requestId = req.getId();
            SelvimexLog.debug(tag, "download request \nid: " +requestId+ "\nfor url: " + request.getUrl());
            requestManager.addObserver(requestId, AbstractDownloader.this);
        }
    };

    protected abstract K decode(byte []data);
}
