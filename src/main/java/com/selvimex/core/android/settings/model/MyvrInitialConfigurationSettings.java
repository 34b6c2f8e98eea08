/*
 * Collects the start-up settings for the map engine, which MyvrUtilities.settingsToJson turns into
 * JSON. Values go in only through the setters and come out only through Jackson, which writes the
 * private fields because each one carries @JsonProperty.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Start-up configuration handed to the map engine as JSON (MyvrUtilities.settingsToJson).
 */
public class MyvrInitialConfigurationSettings {
    /**
     * Each JSON key equals its field name but is fixed by the annotation, so renaming a field in
     * Java does not change the key the engine receives.
     */
    @JsonProperty("cachePath")
    private String cachePath;
    @JsonProperty("cacheVersion")
    private int cacheVersion;
    /**
     * continuousRendering, cacheForceClean and httpSourceEnable are primitive booleans, so an
     * unset flag is written as false, and an unset number as 0.
     */
    @JsonProperty("continuousRendering")
    private boolean continuousRendering;
    @JsonProperty("cacheSizeInMega")
    private int cacheSizeInMega;
    @JsonProperty("cacheMaxNumberOfFiles")
    private int cacheMaxNumberOfFiles;
    @JsonProperty("cacheDeltaBetweenIndexSave")
    private int cacheDeltaBetweenIndexSave;
    @JsonProperty("cacheForceClean")
    private boolean cacheForceClean;
    @JsonProperty("httpUserAgent")
    private String httpUserAgent;
    @JsonProperty("httpSourceEnable")
    private boolean httpSourceEnable;
    @JsonProperty("httpNumberOfThreads")
    private int httpNumberOfThreads;
    @JsonProperty("maxActivationPerFrame")
    private int maxActivationPerFrame;
    /**
     * replayFile and cachePath are passed through as given; nothing here checks that they name
     * existing files.
     */
    @JsonProperty("replayFile")
    private String replayFile;
    @JsonProperty("minGLVersion")
    private int minGLVersion;

    /**
     * There are no getters, so without the annotations Jackson's default rules would not see these
     * private fields.
     */
    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
    }

    public void setContinuousRendering(boolean continuousRendering) {
        this.continuousRendering = continuousRendering;
    }

    public void setCacheSizeInMega(int cacheSizeInMega) {
        this.cacheSizeInMega = cacheSizeInMega;
    }

    public void setCacheMaxNumberOfFiles(int cacheMaxNumberOfFiles) {
        this.cacheMaxNumberOfFiles = cacheMaxNumberOfFiles;
    }

    public void setCacheDeltaBetweenIndexSave(int cacheDeltaBetweenIndexSave) {
        this.cacheDeltaBetweenIndexSave = cacheDeltaBetweenIndexSave;
    }

    public void setCacheForceClean(boolean cacheForceClean) {
        this.cacheForceClean = cacheForceClean;
    }

    public void setHttpUserAgent(String httpUserAgent) {
        this.httpUserAgent = httpUserAgent;
    }

    public void setHttpSourceEnable(boolean httpSourceEnable) {
        this.httpSourceEnable = httpSourceEnable;
    }

    public void setHttpNumberOfThreads(int httpNumberOfThreads) {
        this.httpNumberOfThreads = httpNumberOfThreads;
    }

    public void setMaxActivationPerFrame(int maxActivationPerFrame) {
        this.maxActivationPerFrame = maxActivationPerFrame;
    }

    public void setReplayFile(String replayFile) {
        this.replayFile = replayFile;
    }

    public void setMinGLVersion(int minGLVersion) {
        this.minGLVersion = minGLVersion;
    }
}
