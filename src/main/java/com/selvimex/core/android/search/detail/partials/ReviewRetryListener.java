/*
 * Callback invoked when the user taps a reviews list that shows a failed post.
 */
package com.selvimex.core.android.search.detail.partials;

public interface ReviewRetryListener {

    void onRetry();
}
