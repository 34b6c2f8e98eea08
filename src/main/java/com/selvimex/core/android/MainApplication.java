/*
 * Application that, after the base setup, only starts the call log import when it is created.
 */
package com.selvimex.core.android;

import android.app.Application;

import com.selvimex.core.android.lookup.calllog.CallLogImportService;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CallLogImportService.startImport(this);
    }
}
