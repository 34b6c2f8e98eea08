/*
 * Runs once the connection's document is available. When Gemius logging is enabled it saves the
 * Gemius settings and then sends them, in that order.
 */
package com.selvimex.core.android.logging.gemius;

import com.selvimex.core.android.settings.model.Settings;

class SettingsSyncTask implements Runnable {

  final GemiusLoggingController controller;

  SettingsSyncTask(GemiusLoggingController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    Settings settings = controller.apiHelper.getSettings();
    // When logging is disabled nothing is written, so values saved earlier remain.
    if (settings.getAppLoggingSettings().getGemiusLoggingSettings().isGemiusLoggingEnabled()) {
      controller.saveGemiusSettings(settings.getAppLoggingSettings().getGemiusLoggingSettings());
      controller.sendGemiusSettings(settings.getAppLoggingSettings().getGemiusLoggingSettings());
    }
  }

}
