/*
 * Checks two prerequisites in order: overlay permission first, then the accessibility service. The
 * first missing one has its row flashed in colorTorch, and a one-second timer clears it. Only when
 * both are satisfied does it call MainActivity.checkServiceStatus.
 */
package app.ui.handlers;

import android.view.View;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.activity.MainActivity;
import com.bridatix.autoinput.service.AutoInputService;

import app.util.PermissionUtils;

public class SettingsClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String AutoInputPackageName = activity.getPackageName();
        String AutoInputService = AutoInputService.class.getCanonicalName();
        // Gives package/canonicalClassName, which is passed to
        // PermissionUtils.isAccessibilityServiceEnabled.
        String inputServiceName = AutoInputPackageName + "/" + AutoInputService;
        if (!PermissionUtils.hasOverlayPermission(activity)) {
            activity.overlayLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorTorch));
            // 1000 ms in total with a 1000 ms interval, so onFinish resets the color after one
            // second. Each click starts a new timer.
            new SecondStatusResetTimer(activity, 1000, 1000).start();
        } else if (!PermissionUtils.isAccessibilityServiceEnabled(activity, inputServiceName)) {
            activity.accessibilityLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorTorch));
            new StatusBarResetTimer(activity, 1000, 1000).start();
        } else {
            activity.checkServiceStatus();
        }
    }

}
