/*
 * Syncs Gemius logging settings once the EmmaConnection has its document. onCreate creates the
 * connection and queues SettingsSyncTask. When Gemius logging is enabled, the task saves the
 * server prefix and identifier into a private preferences file and also sends them to a service.
 * onPause cancels the task and unbinds, so a sync that has not run before the pause is dropped.
 */
package com.selvimex.core.android.logging.gemius;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.settings.model.GemiusLoggingSettings;
import com.gemius.sdk.MobilePlugin;

/**
 * Controller for Gemius logging. Passes the Gemius settings on to the Gemius
 * SDK when Gemius logging is enabled.
 *
 */
public class GemiusLoggingController extends BaseController {

  /**
   * The same instance is queued in onCreate and cancelled in onPause.
   */
  private Runnable refreshTask = new SettingsSyncTask(this);

  /**
   * Package-private so that SettingsSyncTask can call getSettings.
   */
  EmmaConnection apiHelper;
  
  public GemiusLoggingController(Context context) {
    super(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    apiHelper = new EmmaConnection(mContext);
    apiHelper.runWhenDocumentAvailable(refreshTask);
  }
  
  final void saveGemiusSettings(GemiusLoggingSettings gemius) {
    SharedPreferences prefs = mContext.getSharedPreferences(MobilePlugin.a, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = prefs.edit();

    edit.putString(MobilePlugin.e, gemius.getGemiusServerPrefix());
    edit.putString(MobilePlugin.c, gemius.getGemiusIdentifier());
    edit.commit();
}
  
  final void sendGemiusSettings(GemiusLoggingSettings gemius) {
    // The intent action comes from the settings, and the two values saved above travel as extras.
    Intent intent = new Intent(gemius.getGemiusLoggingServiceIntentKey());
    intent.putExtra(MobilePlugin.e, gemius.getGemiusServerPrefix());
    intent.putExtra(MobilePlugin.c, gemius.getGemiusIdentifier());
    
    mContext.startService(intent);
}
  
  @Override
  public void onPause() {
    super.onPause();
    
    apiHelper.cancelRunWhenDocumentAvailable(refreshTask);
    apiHelper.unbind();
  }



}
