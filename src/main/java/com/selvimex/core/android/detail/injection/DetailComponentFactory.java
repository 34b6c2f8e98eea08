/*
 * Builds a new DetailComponent on each call, tied to the application's app component and a fresh
 * DeepLinkModule.
 */
package com.selvimex.core.android.detail.injection;

import com.selvimex.core.android.CoreApplication;

public final class DetailComponentFactory {
    public static DetailComponent create() {
        return DetailComponentImpl.builder()
                .selvimexAppComponent(CoreApplication.getComponent())
                .deepLinkModule(new DeepLinkModule())
                .build();
    }
}
