/*
 * On a system locale change, marks the backend REST adapter dirty and tells the review provider
 * about the new language; any other broadcast action is ignored.
 */
package com.selvimex.core.android.generic.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.review.ReviewServiceProvider;
import com.selvimex.core.android.searchapi.rest.MobileBackendRestAdapter;

public class LanguageChangeListener extends BroadcastReceiver {

  ReviewServiceProvider reviewManager;

  @Override public void onReceive(Context context, Intent intent) {
    // reviewManager is injected on every receive, before it is used below.
    CoreApplication.getComponent().inject(this);

    String action = intent.getAction();
    if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
      MobileBackendRestAdapter.setDirty();
      reviewManager.notifyLanguageChanged();
    }
  }
}
