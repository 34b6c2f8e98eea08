/*
 * Contract through which detail views hand off an intent to start or a URI to open.
 */
package com.selvimex.core.android.detail.fragment;

import android.content.Intent;
import android.net.Uri;

public interface DetailActionHandler {

  void startActivity2(Intent intent);

  void openUrl(Uri anUri);

}
