/*
 * Reads default_settings.json from the app assets, parses it with Gson into a Settings object and
 * stores it in SettingsManager's shared static field. It then posts that object as a sticky
 * SettingsHolder event, so subscribers that register later still receive the last value.
 */
package com.selvimex.core.android.settings;

import android.content.Context;
import android.content.res.AssetManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.SettingsHolder;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.google.gson.Gson;

import de.greenrobot.event.util.AsyncExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class SettingsLoader implements AsyncExecutor.RunnableEx {

  final Context context;
  SettingsLoader(Context context) {
    this.context = context;
  }

  @Override public void run() throws IOException {
    long ms1= System.currentTimeMillis();
    AssetManager am= context.getAssets();

    InputStream is= am.open( "default_settings.json");
    if(is!=null){
      try {
        SettingsManager.settings = new Gson().<Settings>fromJson(new InputStreamReader(is), Settings.class);
      } finally {
        // Closing in finally releases the asset stream even when Gson throws on malformed JSON.
        is.close();
      }
      SelvimexLog.debug(SettingsManager.tag, "loaded json settings from disk in (ms): "+(System.currentTimeMillis()-ms1));

      CoreApplication.getEventBus().postSticky(new SettingsHolder(SettingsManager.settings));
    }

  }


}
