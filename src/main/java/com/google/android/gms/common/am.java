/*
 * Caches the bytes that a subclass's b() produces behind a weak reference, so that a() calls b()
 * only when no array is currently held.
 */
package com.google.android.gms.common;

import java.lang.ref.WeakReference;

abstract class am extends j
{

    am(byte bytes[])
    {
        super(bytes);
    }

    @Override
    byte[] a()
    {
        final byte result[];
        // Synchronizing on the instance keeps concurrent callers from each running b() and
        // replacing the reference at the same time.
        synchronized (this)
        {
            byte cached[] = (byte[])a.get();
            if (cached == null)
            {
                // Recompute the bytes once the weakly held copy has been collected
                cached = b();
                WeakReference r = new WeakReference(cached);
                a = r;
            }
            result = cached;
        }
        return result;
    }

    protected abstract byte[] b();

    private static final WeakReference b;
    private WeakReference a;

    static
    {
        WeakReference r = new WeakReference(null);
        b = r;
    }

    {
        // Every instance starts on the shared null-holding reference, so the first a() call always
        // runs b().
        a = b;
    }
}
