/*
 * Contract for loading a named resource and delivering it through a LoadCallback.
 */
package com.selvimex.core.android.util;

public interface StreamLoader {

    public void load(String resource, LoadCallback callback);
}
