/*
 * Entry point that fills the injected members of a DeeplinkController.
 */
package com.selvimex.core.android.detail.injection;

import com.selvimex.core.android.intent.deeplink.DeeplinkController;

public interface DetailComponent {
    void inject(DeeplinkController deeplinkController);
}
