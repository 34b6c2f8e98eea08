/*
 * Pairs a download URL with a caller-chosen key and value. The fields are set only in the
 * constructor, and the callback gets this same request back so results can be matched.
 */
package com.selvimex.core.android.download;

public class DownloadRequest<T> {

    private int key;


    private T value;
    private String url;
    private long createdAt;

    public DownloadRequest(String url,int
        key, T value) {

        this.key = key;
        this.value = value;
        this.url = url;
        this.createdAt = System.currentTimeMillis();
    }

    public String getUrl() {
        return url;
    }

    public int getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
