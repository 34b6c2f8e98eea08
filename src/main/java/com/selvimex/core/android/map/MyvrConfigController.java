/*
 * Supplies the Myvr map config string using a density-specific JSON file name. It reads the config
 * from internal storage, or from bundled assets after an app upgrade or when the stored copy can't
 * be read. saveConfig writes new config asynchronously, and the save callback records the current
 * app version code in MapPreferences. loadConfig compares that recorded code with the app version
 * to detect upgrades. onCreate must run before loadConfig or saveConfig, since it creates the
 * stores and the file name.
 */
package com.selvimex.core.android.map;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.util.AssetLoader;
import com.selvimex.core.android.util.AsyncFileSaver;
import com.selvimex.core.android.util.Density;
import com.selvimex.core.android.util.DensityUtils;
import com.selvimex.core.android.util.InternalFileStore;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.SaveCallback;
import com.selvimex.core.android.util.SaveResult;

import java.io.IOException;

public class MyvrConfigController extends ViewController {
  private InternalFileStore fileStorage;
  private AssetLoader assetStorage;
  private AsyncFileSaver configStore;
  private String configFileName;
  MapPreferences versionStore;

  public MyvrConfigController(Context context) {
    super(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    fileStorage = new InternalFileStore(mContext);
    assetStorage = new AssetLoader(mContext);
    // Uses one worker thread; onPause cancels saves registered with saveListener.
    configStore = AsyncFileSaver.createWithThreads(mContext, 1);
    configFileName = getConfigFileName();
    versionStore = new MapPreferences(mContext);
  }

  @Override
  public void onPause() {
    super.onPause();

    // Cancels a pending save for this listener.
    configStore.cancel(saveListener);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    versionStore = null;
  }

  @Override
  public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState ) {
    return null ;
}
  /**
   * Loads Myvr config from assets or internal storage.
   *
   * @return Myvr config as string
   */
  public String loadConfig() {
    String configData;

    // An app version code above the one recorded at the last save means the bundled asset is newer
    // than the stored copy. For example, stored 41 with app 42 reads assets, while equal values
    // read storage.
    if (isAppUpgraded()) {
      SelvimexLog.debug("CORE_MYVR_CONFIG_CONTROLLER",
          "Upgrade detected. Will read new Myvr config from assets");
      configData = loadFromAssets(configFileName);
    } else {
      configData = loadFromStorage(configFileName);
    }
    return configData;
  }

  /**
   * Saves config data to a file named [configFileName].
   * Checks are not done in the saveListener whether the save was successful or not.
   *
   * @param data config data
   */
  public void saveConfig(String data) {
    configStore.save(configFileName, data.getBytes(), saveListener);
  }

  private String loadFromStorage(String location) {
    String configData;

    try {
      byte[] loadedConfig = fileStorage.loadBytes(location);
      // Decoded with the platform default charset, matching data.getBytes() in saveConfig.
      configData = new String(loadedConfig);
    } catch (IOException e) {
      // Falls back to the bundled asset when no stored config can be read.
      configData = loadFromAssets(location);
    }
    return configData;
  }

  private String loadFromAssets(String location) {
    byte[] loadedConfig;

    try {
      loadedConfig = assetStorage.loadBytes(location);
    } catch (IOException e) {
      // Turned into an unchecked exception carrying the file name, so callers of loadConfig get no
      // checked exception.
      throw new RuntimeException(location + " loading from assets failed: " + e.getMessage());
    }

    return new String(loadedConfig);
  }

  private String getConfigFileName() {
    String result;
    // HDPI is passed to pickDensityBucket. XXXHDPI, XXHDPI and XHDPI each get their own file, and
    // any other bucket uses the base file.
    Density recommendedBucket = DensityUtils.pickDensityBucket(Density.HDPI);

    switch (recommendedBucket) {
      case XXXHDPI:
        result = "myvr_addBasicLayers_json_xxxhdpi.json";
        break;
      case XXHDPI:
        result = "myvr_addBasicLayers_json_xxhdpi.json";
        break;
      case XHDPI:
        result = "myvr_addBasicLayers_json_hd.json";
        break;
      default:
        result = "myvr_addBasicLayers_json.json";
    }

    return result;
  }

  /**
   * Checks version number in preferenceStore and application version.
   *
   * @return boolean value indicating app being upgraded (true) or not (false).
   */
  private boolean isAppUpgraded() {
    int appVersion = getAppVersionCode();
    int configVersion = versionStore.getConfigSavedVersion();

    return appVersion > configVersion;
  }

  final int getAppVersionCode() {
    int appVersion;

    try {
      appVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      throw new Error("Fatal error: could not get version of app from PackageManager");
    }
    return appVersion;
  }

  private SaveCallback saveListener = new SaveCallback() {
    @Override
    public void onSaved(SaveResult result) {
      // The result isn't inspected; storing the current version code makes later loadConfig calls
      // read storage until the app version code increases.
      int version = getAppVersionCode();
      SelvimexLog.debug("CORE_MYVR_CONFIG_CONTROLLER", "Myvr config saved: version " + version);
      versionStore.setConfigSavedVersion(version);
    }
  };
}
