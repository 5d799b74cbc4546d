/*
 * Opens the system accessibility settings so the user can turn on AutoInputService. It tries a
 * device-specific action first. It falls back to the standard settings action when nothing
 * resolves the first one or when launching throws.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.bridatix.autoinput.activity.MainActivity;
import com.bridatix.autoinput.service.AutoInputService;

import app.util.PermissionUtils;

public class AccessibilityClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public AccessibilityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Resolves and launches through the Activity held in MainActivity's activity field, not
        // through MainActivity itself.
        Activity activity = this.activity.activity;
        Intent intent =  new Intent("com.samsung.accessibility.installed_service");
        if (intent.resolveActivity(activity.getPackageManager()) == null){
            intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        }

        Bundle bundle = new Bundle();
        // The value has the form package/fully.qualified.ServiceClass. It is attached as a plain
        // extra and also inside the show_fragment_args bundle.
        String  value = activity.getPackageName() + "/" + AutoInputService.class.getName();
        bundle.putString(":settings:fragment_args_key", value);
        intent.putExtra(":settings:fragment_args_key", value);
        intent.putExtra(":settings:show_fragment_args", bundle);
        try {
            // Both attempts use request code 1001, so the result comes back under the same code
            // either way.
            activity.startActivityForResult(intent, 1001);
        } catch (Exception e) {
            Log.e(PermissionUtils.TAG, "startAccessibilitySettingsActivity: e= " + e.getMessage());
            Intent intent1 = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent1, 1001);
        }
    }

}
