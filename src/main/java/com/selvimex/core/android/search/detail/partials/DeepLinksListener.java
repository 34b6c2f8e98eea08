/*
 * Callback fired after a deep link's href has been handed to LinkOpener.
 */
package com.selvimex.core.android.search.detail.partials;

public interface DeepLinksListener {

    void onDeepLinkClicked();
}
