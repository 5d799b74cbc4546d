/*
 * Writes one crash record to crash.log in the app's files directory and reads it back as a string;
 * each save replaces the previous record.
 */
package com.bridatix.android.module.commutils.crash;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps the last crash as text: the time, then the exception's "Class: message" line and its
 * stack trace.
 */
public class CrashLogUtils {

    public static File crashFile(Context context) {
        return new File(context.getFilesDir(), "crash.log");
    }

    public static void saveCrash(Context context, Throwable throwable) throws IOException {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        // The time uses the device's default locale and time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Files.write with no options creates or truncates the file, so only the latest crash is
        // kept.
        Files.write(crashFile(context).toPath(), (time + "\n" + trace).getBytes(StandardCharsets.UTF_8));
    }

    /** The saved crash, or null when there is none. */
    public static String getCrashString(Context context) {
        try {
            // A missing file throws, which maps to null.
            return new String(Files.readAllBytes(crashFile(context).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
