// Stand-in for the Gemius audience-measurement SDK's service (not served): the app starts it by
// the action its settings give, with the Gemius identifier and server prefix as extras. It records
// the two it was sent last and sends nothing.
package com.gemius.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MobilePluginService extends Service {
  private String identifier;
  private String serverPrefix;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    identifier = intent.getStringExtra(MobilePlugin.c);
    serverPrefix = intent.getStringExtra(MobilePlugin.e);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  public String getIdentifier() {
    return identifier;
  }

  public String getServerPrefix() {
    return serverPrefix;
  }
}
