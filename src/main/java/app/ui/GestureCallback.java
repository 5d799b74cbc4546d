/*
 * A gesture result callback that passes cancel and completion straight to the base class; the
 * service argument is not kept.
 */
package app.ui;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;

import com.bridatix.autoinput.service.AutoInputService;

public class GestureCallback extends AccessibilityService.GestureResultCallback {
    public GestureCallback(AutoInputService inputService) {
    }

    @Override
    public void onCancelled(GestureDescription gestureDescription) {
        super.onCancelled(gestureDescription);
    }

    @Override
    public void onCompleted(GestureDescription gestureDescription) {
        super.onCompleted(gestureDescription);
    }
}
