/*
 * Lazily creates or refreshes a versioned REST service under a read-write lock. The caller must
 * hold the read lock on entry and holds it again on exit, even if creation throws, and must keep
 * the returned holder, which may be new.
 */
package com.selvimex.core.android.generic;

import com.selvimex.core.android.searchapi.rest.MobileBackendRestAdapter;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RestServiceCache {

	public static <T> VersionedHolder<T> getOrCreateService(ReentrantReadWriteLock lock, VersionedHolder<T> holder, Class<T> c) {
		//check if we need to reload service as version is not current
		if (holder == null || holder.getValue() == null ||
						!MobileBackendRestAdapter.isSameVersion(holder.getVersion())) {
			// A read lock cannot be upgraded, so it is released before the write lock is taken.
			lock.readLock().unlock();
			lock.writeLock().lock();
			try {
				if (holder == null) {
					holder = new VersionedHolder<>();
				}
				// Rechecked because another thread may have refreshed the holder between the
				// unlock and the lock.
				if (holder.getValue() == null ||
								!MobileBackendRestAdapter.isSameVersion(holder.getVersion())) {
					T val = MobileBackendRestAdapter.getInstance().create(c);
					holder.setValue(val);
					holder.setVersion(MobileBackendRestAdapter.getAdapterVersion());
				}
			} finally {
				lock.writeLock().unlock();
				lock.readLock().lock();
			}
		}
		return holder;
	}

}
