package a.h.b;

import android.app.RemoteInput;
import android.os.Bundle;

/**
 * Stand-in for AndroidX's NotificationCompatJellybean under its obfuscated name (no registry
 * reached here serves it): a, the lock for its reflection caches, and a(inputs), the remote inputs
 * of an action as bundles.
 */
public class i {
    public static final Object a = new Object();

    public static Bundle[] a(RemoteInput[] inputs) {
        if (inputs == null) {
            return null;
        }
        Bundle[] bundles = new Bundle[inputs.length];
        for (int n = 0; n < inputs.length; n++) {
            bundles[n] = new Bundle();
            bundles[n].putString("resultKey", inputs[n].getResultKey());
            bundles[n].putCharSequence("label", inputs[n].getLabel());
        }
        return bundles;
    }
}
