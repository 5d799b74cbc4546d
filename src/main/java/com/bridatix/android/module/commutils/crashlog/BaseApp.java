/*
 * Application subclass that on startup stores itself in a static context and installs the shared
 * CrashHandler as the default uncaught-exception handler.
 */
package com.bridatix.android.module.commutils.crashlog;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.bridatix.android.module.commutils.crash.CrashHandler;

public class BaseApp extends MultiDexApplication {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        //崩溃上传日志
        CrashHandler crashHandler = CrashHandler.instance;
        crashHandler.context = appContext;
        // Read before the replacement below so the earlier handler stays reachable.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
