/*
 * Checks permissions for drawing over other apps and for an enabled accessibility service, reading
 * them from the system settings.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class PermissionUtils {
    public static final String TAG = "PermissionUtils";

    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Whether the accessibility service named "package/class" is among the enabled ones in the
     * secure settings.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, String serviceName) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // A missing or empty setting means no services are enabled.
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        // Comparing ComponentName objects lets a short name with a leading dot match the full
        // class name.
        ComponentName wanted = ComponentName.unflattenFromString(serviceName);
        // The setting lists flattened component names separated by colons.
        for (String name : enabled.split(":")) {
            if (wanted != null && wanted.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }
}
