/*
 * Binder holding its object through a WeakReference, so get returns null once that object is
 * garbage-collected.
 */
package com.selvimex.shared.object.service;

import android.os.Binder;

import java.lang.ref.WeakReference;

public class SharedObjectBinder<S> extends Binder {

    private WeakReference<S> target;

    public SharedObjectBinder(S object) {
        target = new WeakReference<S>(object);
    }

    public S get() {
        return target.get();
    }
}
