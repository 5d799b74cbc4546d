/*
 * Handles the result of a crash upload, holding the caller's HttpCallback and a context; it adds
 * no behaviour beyond the ResultHandler type.
 */
package com.bridatix.android.module.commutils.crash;

import android.content.Context;

import com.bridatix.android.module.commutils.HttpCallback;
import com.bridatix.android.module.commutils.crashlog.UploadCrashService;

/**
 * Result handler of a crash upload.
 */
public class CrashUploadCallback implements UploadCrashService.ResultHandler {
    public final HttpCallback callback;
    public final Context context;

    public CrashUploadCallback(HttpCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }
}
