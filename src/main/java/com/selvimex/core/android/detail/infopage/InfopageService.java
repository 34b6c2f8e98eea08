/*
 * Fetches info pages through an InfopageApi obtained from RestServiceCache and kept in a static
 * holder shared by every instance.
 */
package com.selvimex.core.android.detail.infopage;

import com.selvimex.core.android.generic.RestServiceCache;
import com.selvimex.core.android.generic.VersionedHolder;
import com.selvimex.core.android.searchapi.infopage.InfopageResponse;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import retrofit.Callback;

public class InfopageService {

    private static VersionedHolder<InfopageApi> apiHolder;
    private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private static InfopageApi getApi() {
        // The lock and the current holder go to RestServiceCache, and the holder it returns
        // replaces the static one. All of this runs under the read lock.
        lock.readLock().lock();
        try {
            apiHolder = RestServiceCache.getOrCreateService(lock, apiHolder, InfopageApi.class);
            return apiHolder.getValue();
        } finally {
            lock.readLock().unlock();
        }
    }

    public void fetchInfopage(String selvimexId, String country, Callback<InfopageResponse> callback) {
        getApi().fetchInfopage(selvimexId, country, callback);
    }
}
