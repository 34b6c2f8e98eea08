/*
 * Looks up one location by id through the IGeoInfoService REST interface. A static read-write lock
 * guards the shared service holder. getInstance holds the read lock while RestServiceCache
 * supplies the holder, stores it back and reads its value. The outcome of the request then reaches
 * the callback.
 */
package com.selvimex.core.android.searchapi.geoinfo;

import com.selvimex.core.android.generic.RestServiceCache;
import com.selvimex.core.android.generic.VersionedHolder;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class GeoInfoService {
    private static final ReentrantReadWriteLock LOCK       = new ReentrantReadWriteLock();
    private static       VersionedHolder<IGeoInfoService> INSTANCE;

    private static IGeoInfoService getInstance() {
        LOCK.readLock().lock();
        try {
            INSTANCE = RestServiceCache.getOrCreateService(LOCK, INSTANCE, IGeoInfoService.class);
            return INSTANCE.getValue();
        } finally {
            LOCK.readLock().unlock();
        }
    }

    public static void getLocationById(final String id, final LocationReceivedCallback callback) {
        getInstance().searchOne(id, callback);
    }
}
