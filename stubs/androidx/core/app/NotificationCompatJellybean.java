package androidx.core.app;

import android.app.RemoteInput;
import android.os.Bundle;

/**
 * Stand-in for AndroidX's NotificationCompatJellybean (no registry reached here serves it):
 * sActionsLock, the lock for its reflection caches, and toBundleArray(inputs), the remote inputs of
 * an action as bundles.
 */
public class NotificationCompatJellybean {
    public static final Object sActionsLock = new Object();

    public static Bundle[] toBundleArray(RemoteInput[] inputs) {
        if (inputs == null) {
            return null;
        }
        Bundle[] bundles = new Bundle[inputs.length];
        for (int n = 0; n < inputs.length; n++) {
            bundles[n] = new Bundle();
            // Only the key and label are kept; AndroidX also stores the choices, free-form input
            // and extras.
            bundles[n].putString("resultKey", inputs[n].getResultKey());
            bundles[n].putCharSequence("label", inputs[n].getLabel());
        }
        return bundles;
    }
}
