package androidx.multidex;

import android.app.Application;

/**
 * Stand-in for AndroidX's MultiDexApplication, which no registry reached here serves. On the
 * platforms this app runs on, dex files load natively, so it is a plain Application.
 */
public class MultiDexApplication extends Application {
}
