/*
 * Acts as the process-wide uncaught exception handler, kept in a single static instance. The
 * fields context and defaultHandler must be set before it is installed. On a crash it writes the
 * log through CrashLogUtils, starts UploadCrashService with the upload url and channel id, and
 * then passes the crash on.
 */
package com.bridatix.android.module.commutils.crash;

import android.content.Context;
import android.content.Intent;

import com.bridatix.android.module.commutils.crashlog.UploadCrashService;
import com.bridatix.autoinput.R;

/**
 * Saves an uncaught exception, starts its upload, then hands it on to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final CrashHandler instance = new CrashHandler();

    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            CrashLogUtils.saveCrash(context, throwable);
            Intent intent = new Intent(context, UploadCrashService.class);
            intent.putExtra("url", context.getString(R.string.crash_url));
            intent.putExtra("channelId", context.getString(R.string.crash_channel_id));
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The previous handler is called last because it may end the process.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
