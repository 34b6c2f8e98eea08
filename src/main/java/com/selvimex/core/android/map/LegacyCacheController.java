/*
 * Clears old cache folders once, when the stored version code is still -1, which the code treats
 * as a fresh install or upgrade. On create it resolves two directories. With mounted external
 * media these are "/myvr" and "/myvr/streetview" under external storage; otherwise both are the
 * app's internal cache directory. It creates them if needed, then passes both paths and the mount
 * state to ClearMyvrLegacyCacheFolderService. The controller supplies no view, since onCreateView
 * returns null.
 */
package com.selvimex.core.android.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.VersionPrefs;
import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.map.myvr.service.ClearMyvrLegacyCacheFolderService;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.io.File;

public class LegacyCacheController extends ViewController {

    /**
     * Only read here, through getVersionCode; this class never writes a version code.
     */
    private VersionPrefs cacheVersionStore;

    protected LegacyCacheController(Context context) {
        super(context);
        cacheVersionStore = new VersionPrefs(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isFreshInstallOrUpgrade()) {
            SelvimexLog.debug("CORE_LEGACY_CACHE_CONTROLLER", "Application is freshly installed or upgraded. Cleanup legacy Myvr Cache");
            // app is freshly installed or upgraded -> clean old cache
            clearLegacyCache("/myvr");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Checks whether no version code has been stored yet.
     * @return true if the application has been freshly installed or upgraded, false otherwise
     */
    private boolean isFreshInstallOrUpgrade() {
        return cacheVersionStore.getVersionCode() == -1;
    }

    private void clearLegacyCache(String folder) {
        final String imageDir = ensureCacheDir(folder);
        final String streetViewImageDir = ensureStreetViewCacheDir();

        // The mount state is sampled again here, apart from the checks inside the two ensure
        // methods, and passed on to the service.
        boolean externalCacheOk =
                Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

        ClearMyvrLegacyCacheFolderService.start(mContext, imageDir, streetViewImageDir, externalCacheOk);
    }

    private String ensureCacheDir(String folder) {
        File dir;

        boolean externalCacheOk = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (externalCacheOk) {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + folder);
        } else {
            // Internal cache should be ok
            dir = mContext.getCacheDir();
        }

        // mkdirs returns false both when creation fails and when the folder already exists, so the
        // result is only logged and the path is returned either way.
        if (!dir.mkdirs()) {
            SelvimexLog.info("CORE_LEGACY_CACHE_CONTROLLER", "MyVR cache folder could not be created OR already exists");
        }
        // use the absolute path to the cache folder
        return dir.getAbsolutePath();
    }

    private String ensureStreetViewCacheDir() {
        File dir;

        boolean externalCacheOk = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (externalCacheOk) {
            // This subfolder is fixed and does not use a folder argument. Without mounted media,
            // this method and ensureCacheDir return the same internal cache directory.
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/myvr/streetview");
        } else {
            // Internal cache should be ok
            dir = mContext.getCacheDir();
        }

        if (!dir.mkdirs()) {
            SelvimexLog.info("CORE_LEGACY_CACHE_CONTROLLER", "MyVR cache folder could not be created OR already exists");
        }
        // use the absolute path to the cache folder
        return dir.getAbsolutePath();
    }
}
