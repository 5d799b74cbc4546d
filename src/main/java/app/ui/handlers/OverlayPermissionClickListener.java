/*
 * Sends the user to the system screen that grants this package permission to draw over other apps.
 * A long toast appears if that screen cannot be opened.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.activity.MainActivity;

public class OverlayPermissionClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public OverlayPermissionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            // The package: URI limits the settings screen to this app. Request code 1000 keeps
            // this result separate from the accessibility request's 1001.
            intent.setData(Uri.parse("package:" + activity.activity.getPackageName()));
            activity.activity.startActivityForResult(intent, 1000);
        } catch (Exception e) {
            // Reached when no activity handles the action or launching throws. The message is read
            // from MainActivity's resources.
            Toast.makeText(activity.activity, activity.getString(R.string.can_not_open_Permission), Toast.LENGTH_LONG).show();
        }
    }

}
