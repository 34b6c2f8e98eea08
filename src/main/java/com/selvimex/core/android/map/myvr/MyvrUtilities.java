/*
 * Holds static helpers for the map: JSON serialization, wrapping queries in the executeOnLayer
 * envelope, and building the initial configuration bean. The settings builder resolves a cache
 * folder under external storage when it is mounted, or under internal cache otherwise, and reads
 * the device's GLES version. toJson converts Jackson failures into unchecked exceptions after
 * logging them, so callers do not need to handle checked exceptions.
 */
package com.selvimex.core.android.map.myvr;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Environment;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.settings.model.MyvrInitialConfigurationSettings;
import com.selvimex.core.android.util.JacksonMapper;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyvrUtilities {

    /**
     * Converts an "object" to a json string
     */
    public static String toJson(Object obj) {
        // JsonGenerationException and JsonMappingException are subclasses of IOException, so they
        // must be caught before the IOException clause; each case logs the error and rethrows it
        // wrapped in a RuntimeException that keeps the cause.
        try {
            return JacksonMapper.getMapper().writeValueAsString(obj);
        } catch (JsonGenerationException e) {
            SelvimexLog.error("CORE_MYVR_UTILITIES",e.toString());
            throw new RuntimeException("CORE_MYVR_UTILITIES"+"could not generate json string.", e);
        } catch (JsonMappingException e) {
            SelvimexLog.error("CORE_MYVR_UTILITIES",e.toString());
            throw new RuntimeException("CORE_MYVR_UTILITIES"+"could not map to json - jsonMappingException", e);
        } catch (IOException e) {
            SelvimexLog.error("CORE_MYVR_UTILITIES",e.toString());
            throw new RuntimeException("CORE_MYVR_UTILITIES"+"IOException", e);
        }
    }

    /**
     * Wraps the query json map in an executeOnLayer + query structure.
     * <p><pre>
     * {"executeOnLayer":{"query":{queryObject}}}
     * </pre></p>
     */
    public static Map<String, Object> wrapInExecuteOnLayer(Map<String, Object> queryMap) {
        // -66 is the value wrapInExecuteOnLayerWithId treats as "no id".
        return wrapInExecuteOnLayerWithId(queryMap, -66);
    }

    /**
     * Wraps the query json map in an executeOnLayer + id + query structure.
     * The id is left out when it is -66.
     * <p><pre>
     * {"executeOnLayer":{"query":{queryObject}},"id":xxx}
     * </pre></p>
     */
    public static Map<String, Object> wrapInExecuteOnLayerWithId(Map<String, Object> query, int id) {
        Map<String, Object> executeOnLayer = new HashMap<String, Object>();
        Map<String, Object> queryMap = new HashMap<String, Object>();
        executeOnLayer.put("executeOnLayer", queryMap);
        // For example, id 5 yields {"executeOnLayer":{"query":{...}},"id":5}, while -66 leaves out
        // the "id" key, so -66 itself can never be sent as an id.
        if (id!=-66){
            executeOnLayer.put("id", id);
        }
        // The inner map is already linked into the outer one, so filling it after linking still
        // appears in the result.
        queryMap.put("query", query);
        return executeOnLayer;
    }

    /**
     * Creates the settings bean used to configure myVR on initialization.
     *
     * @param context the context used to find the cache folder and the device GL version
     * @param mapsFolderName name of the cache sub folder
     * @return the settings bean
     */
    public static MyvrInitialConfigurationSettings createSettings(Context context, String mapsFolderName) {
        MyvrInitialConfigurationSettings settings = new MyvrInitialConfigurationSettings();
        // The trailing slash is appended to the absolute path, so the path ends with a separator.
        settings.setCachePath(createCacheFolder(context, mapsFolderName).getAbsolutePath() + "/");
        settings.setCacheVersion(1);
        settings.setContinuousRendering(false);
        settings.setCacheSizeInMega(50);
        settings.setCacheMaxNumberOfFiles(10000);
        settings.setCacheDeltaBetweenIndexSave(10000);
        settings.setCacheForceClean(false);
        settings.setHttpUserAgent("myvr-android-http");
        settings.setHttpSourceEnable(true);
        settings.setHttpNumberOfThreads(4);
        settings.setMaxActivationPerFrame(4);

        boolean debug = CoreApplication.isDebug();
        if (debug) {
            // In debug builds the replay path points at the same cache folder; calling
            // createCacheFolder again makes mkdir return false because the folder now exists,
            // which logs the info message a second time.
            settings.setReplayFile(createCacheFolder(context, mapsFolderName).getAbsolutePath() + "/");
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion stores the major version in the upper 16 bits, so 0x20000 means OpenGL ES
        // 2.0; any lower value selects minimum version 1.
        boolean isGLES20capable = info.reqGlEsVersion >= 0x20000;
        if (isGLES20capable) {
            settings.setMinGLVersion(2);
        } else {
            settings.setMinGLVersion(1);
        }

        return settings;
    }

    /**
     * Converts the bean into a json string
     */
    public static String settingsToJson(MyvrInitialConfigurationSettings settings) {
        try {
            // Uses a fresh ObjectMapper instead of the shared JacksonMapper, so any configuration
            // on the shared mapper does not apply to the settings JSON.
            return new ObjectMapper().writeValueAsString(settings);
        } catch (JsonProcessingException e) {
            throw new RuntimeException("Could not convert MyVR settings configuration to json");
        }
    }

    public static File createCacheFolder(Context context, String mapsFolderName) {
        File root = getCacheRoot(context);
        File cache = new File(root, mapsFolderName);
        // mkdir returns false both when the folder already exists and when creation fails, and it
        // creates only one level, so the cache root must already exist; either way the File is
        // returned.
        if (!cache.mkdir()) {
            SelvimexLog.info("CORE_MYVR_UTILITIES","MyVR cache folder could not be created OR already exists");
        }
        return cache;
    }

    public static File getCacheRoot(Context context) {
        boolean externalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // External cache is chosen only when external storage reports MEDIA_MOUNTED.
        File root = externalStorageAvailable ? context.getExternalCacheDir() : context.getCacheDir();
        return root;
    }
}
