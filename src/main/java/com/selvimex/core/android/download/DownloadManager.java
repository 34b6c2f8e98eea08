/*
 * Tracks active downloads for one screen and ties them to its lifecycle. The constructor creates a
 * connection to CommunicationManagerService that every downloader it starts shares. download
 * starts a downloader and stores it under its request, so cancelDownload and cancelAll can reach
 * it later. onPause cancels everything, and onDestroy unbinds the connection.
 */
package com.selvimex.core.android.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

import java.util.Collection;
import java.util.HashMap;

public class DownloadManager<T,K> extends ViewController {

    /**
     * Keyed by DownloadRequest, which defines no equals or hashCode, so lookups match only the
     * same request object; reusing a request replaces the stored downloader without cancelling the
     * earlier one.
     */
    private HashMap<DownloadRequest<T>, Downloader<T,K>> downloads;
    protected SharedObjectServiceConnection<CommunicationManagerService> service;


    public DownloadManager(Context context) {
        super(context);
        service = new SharedObjectServiceConnection<>(context,new Intent(context,
                CommunicationManagerService.class));
        downloads = new HashMap<>();
    }

    public void download(Downloader<T, K> downloader, DownloadRequest<T> request, DownloadCallback<T, K> callback) {
        downloader.start(service, request, callback);
        downloads.put(request, downloader);
    }

    // Forgets the request and cancels its downloader
    public void cancelDownload(DownloadRequest<T> request) {
        Downloader<T, K> downloader = downloads.remove(request);
        if (downloader != null) {
            downloader.cancel();
        }
    }

    public void cancelAll() {
        Collection<Downloader<T, K>> downloaders = downloads.values();
        for (Downloader downloader : downloaders) {
            downloader.cancel();
        }
        downloads.clear();
    }

    /**
     * Has no view of its own; the controller exists only for its lifecycle callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelAll();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        service.unbind();
    }
}
