/*
 * Removes old myvr cache files in the background and, when asked, the cache folders themselves.
 * start packs the map folder path, the street view folder path and a flag into an Intent.
 * onHandleIntent reads them back on the IntentService worker thread and deletes the top-level
 * files in each folder whose names start with a fixed prefix. It may then delete both folders, and
 * last it stores the current app version code through VersionPrefs whether or not any deletion
 * succeeded.
 */
package com.selvimex.core.android.map.myvr.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.VersionPrefs;
import com.selvimex.core.android.util.DeviceUtils;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ArrayUtils;

/**
 * Service that deletes legacy myvr cache files from the map and street view cache folders. If the delete parent flag is set and the map
 * cache folder is left with at most one entry, both cache folders are deleted entirely.
 */
public class ClearMyvrLegacyCacheFolderService extends IntentService {

    public static final String CLEAR_MYVR_LEGACY_CACHE_SERVICE_FOLDER_KEY = "com.selvimex.core.android.map.myvr.service.ClearMyvrLegacyCacheFolderService.CLEAR_MYVR_LEGACY_CACHE_SERVICE_FOLDER_KEY";

    /**
     * Boolean extra; when it is absent onHandleIntent reads false, so both folders are kept and
     * only the matching files are removed.
     */
    public static final String CLEAR_MYVR_LEGACY_CACHE_SERVICE_DELETE_PARENT_KEY = "com.selvimex.core.android.map.myvr.service.ClearMyvrLegacyCacheFolderService.CLEAR_MYVR_LEGACY_CACHE_SERVICE_DELETE_PARENT_KEY";

    public static final String CLEAR_MYVR_STREETVIEW_LEGACY_CACHE_SERVICE_FOLDER_KEY = "com.selvimex.core.android.map.myvr.service.ClearMyvrLegacyCacheFolderService.CLEAR_MYVR_STREETVIEW_LEGACY_CACHE_SERVICE_FOLDER_KEY";

    private static final String CLEAR_MYVR_LEGACY_CACHE_SERVICE = "com.selvimex.core.android.map.myvr.service.ClearMyvrLegacyCacheFolderService.CLEAR_MYVR_LEGACY_CACHE_SERVICE";

    /**
     * Prefixes are matched with StringUtils.startsWith, so the match is case-sensitive: a map file
     * qualifies only if its name begins with selvimex_no, and a street view file only if it begins
     * with selvimex_com_.
     */
    private static final String CLEAR_MYVR_LEGACY_CACHE_SERVICE_MAP_NAME_MATCH = "selvimex_no";
    private static final String CLEAR_MYVR_LEGACY_CACHE_SERVICE_STREET_VIEW_NAME_MATCH = "selvimex_com_";

    private static final String CLEAR_MYVR_LEGACY_CACHE_SERVICE_LOG_KEY = "CORE_CLEAR_MYVR_LEGACY_FOLDER_SERVICE";

    /**
     * Passes on the folder names and legacy status to the IntentService
     *
     * @param folderName The storage folder for myvr
     */
    public static void start(final Context context, final String folderName, final String streetViewFolderName, final boolean isLegacy) {
        final Intent service = new Intent(context, ClearMyvrLegacyCacheFolderService.class);
        service.putExtra(CLEAR_MYVR_LEGACY_CACHE_SERVICE_FOLDER_KEY, folderName);
        service.putExtra(CLEAR_MYVR_LEGACY_CACHE_SERVICE_DELETE_PARENT_KEY, isLegacy);
        service.putExtra(CLEAR_MYVR_STREETVIEW_LEGACY_CACHE_SERVICE_FOLDER_KEY, streetViewFolderName);
        context.startService(service);
    }

    /**
     * Constructor that initiates the IntentService
     */
    public ClearMyvrLegacyCacheFolderService() {
        // IntentService uses this name for its worker thread.
        super(CLEAR_MYVR_LEGACY_CACHE_SERVICE);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        final String mapFolderName = intent.getStringExtra(CLEAR_MYVR_LEGACY_CACHE_SERVICE_FOLDER_KEY);
        final File mapFolder = new File(mapFolderName);
        final String streetViewFolderName = intent.getStringExtra(CLEAR_MYVR_STREETVIEW_LEGACY_CACHE_SERVICE_FOLDER_KEY);
        final File streetViewFolder = new File(streetViewFolderName);
        final boolean legacyStatus = intent.getBooleanExtra(CLEAR_MYVR_LEGACY_CACHE_SERVICE_DELETE_PARENT_KEY, false);

        deleteMatchingFiles(mapFolder, CLEAR_MYVR_LEGACY_CACHE_SERVICE_MAP_NAME_MATCH);
        deleteMatchingFiles(streetViewFolder, CLEAR_MYVR_LEGACY_CACHE_SERVICE_STREET_VIEW_NAME_MATCH);

        // Runs after the file pass, so the count reflects what is left. With the flag set, a map
        // folder holding zero or one entry (file or subfolder) removes both folders, while two
        // leftovers keep both. The street view folder goes first, and each removal has its own try
        // so a failure on one still attempts the other.
        if (legacyStatus && mapFolder.exists() && mapFolder.isDirectory() && mapFolder.listFiles().length <= 1) {
            try {
                FileUtils.deleteDirectory(streetViewFolder);
                SelvimexLog.debug(CLEAR_MYVR_LEGACY_CACHE_SERVICE_LOG_KEY, "Streetview cache folder was deleted");
            } catch (IOException e) {
                SelvimexLog.debug(CLEAR_MYVR_LEGACY_CACHE_SERVICE_LOG_KEY, "Could not delete Streetview cache folder: " + e.getMessage());
            }
            try {
                FileUtils.deleteDirectory(mapFolder);
                SelvimexLog.debug(CLEAR_MYVR_LEGACY_CACHE_SERVICE_LOG_KEY, "Map cache folder was deleted");
            } catch (IOException e) {
                SelvimexLog.debug(CLEAR_MYVR_LEGACY_CACHE_SERVICE_LOG_KEY, "Could not delete map cache folder: " + e.getMessage());
            }
        }

        // Done last and outside the cleanup branch, so the stored version code is updated for
        // every handled intent; an IllegalStateException here is only logged.
        try {
            final VersionPrefs versionPrefs = new VersionPrefs(this);
            versionPrefs.saveVersionCode(DeviceUtils.getPackageInfo(this));
        } catch (final IllegalStateException e) {
            SelvimexLog.debug(CLEAR_MYVR_LEGACY_CACHE_SERVICE_LOG_KEY, "Updating version code in shared preferences failed: " + e.getMessage());
        }
    }

    /**
     * Scans only the folder's direct children, skipping subdirectories, and deletes plain files
     * whose names start with nameToMatch. A missing path, a non-directory or an empty listing does
     * nothing, and a file that fails to delete is logged while the loop goes on with the rest.
     */
    private static void deleteMatchingFiles(final File mapFolder, final String nameToMatch) {
        if (mapFolder.exists() && mapFolder.isDirectory()) {
            if (ArrayUtils.isNotEmpty(mapFolder.listFiles())) {
                for (File file : mapFolder.listFiles()) {
                    if (!file.isDirectory() && StringUtils.startsWith(file.getName(), nameToMatch)) {
                        SelvimexLog.debug(CLEAR_MYVR_LEGACY_CACHE_SERVICE_LOG_KEY, "Delete : " + file.getName());
                        if (!file.delete()) {
                            SelvimexLog.debug(CLEAR_MYVR_LEGACY_CACHE_SERVICE_LOG_KEY, file.getName() + " delete failed!");
                        }
                    }
                }
            }
        }
    }

}
