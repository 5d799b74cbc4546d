/*
 * Provides two checks: whether any accessibility is switched on, and whether this app's
 * AutoInputService is among the enabled services.
 */
package app.util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.bridatix.autoinput.service.AutoInputService;

public class AccessibilityHelper {
    /** Whether the system's accessibility is on. */
    public static boolean isEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A missing manager counts as disabled.
        return manager != null && manager.isEnabled();
    }

    /** Whether the app's AutoInputService is enabled. */
    public static boolean isServiceEnabled(Context context) {
        // The name is built from the package name, a slash and the service's full class name,
        // which is the form PermissionUtils compares.
        return PermissionUtils.isAccessibilityServiceEnabled(context,
                context.getPackageName() + "/" + AutoInputService.class.getName());
    }
}
