/*
 * Reads build_info.properties from assets once, in the constructor, and serves the build number
 * and job name from it. A missing file fails construction with IOException, and a missing key
 * makes the matching getter throw CoreException instead of returning null.
 */
package com.selvimex.core.android.util;

import android.content.Context;

import com.selvimex.core.android.util.logging.SelvimexLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BuildInfo {

    private Properties properties;

    public BuildInfo(Context context) throws IOException {
        InputStream input = context.getResources().getAssets().open("build_info.properties");
        try {
            this.properties = new Properties();
            properties.load(input);
        } finally {
            // Closing in finally releases the asset stream even when Properties.load throws.
            input.close();
        }
        SelvimexLog.debug("CORE", ":: Properties loaded: " + properties);
    }

    public String getBuildNumber() throws CoreException {
        String buildNumber = properties.getProperty("build.number");
        if (buildNumber == null) {
            throw new CoreException("missing build number");
        }
        SelvimexLog.debug("CORE", ":: Build Number: " + buildNumber);
        return buildNumber;
    }

    public String getJobName() throws CoreException {
        String jobName = properties.getProperty("job.name");
        if (jobName == null) {
            throw new CoreException("missing job name");
        }
        SelvimexLog.debug("CORE", ":: Build Number: " + jobName);
        return jobName;
    }
}
