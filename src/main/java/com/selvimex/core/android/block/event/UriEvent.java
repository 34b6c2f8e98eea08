/*
 * Event holding a single Uri in a final field; the constructor does not check for null.
 */
package com.selvimex.core.android.block.event;

import android.net.Uri;

public class UriEvent {
    public final Uri uri;

    public UriEvent(Uri uri) {
        this.uri = uri;
    }
}
