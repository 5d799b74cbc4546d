/*
 * Closes the open point overlay. It restores the point's style, refreshes point colours from the
 * service's permission flag and removes the view from the window manager.
 */
package app.ui;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatix.autoinput.service.UIService;

public class HideOverlayListener implements View.OnClickListener {
    public final UIService service;
    public final ImageView imageView;
    public final TextView textView;
    public final WindowManager windowManager;

    public HideOverlayListener(UIService service, ImageView imageView, TextView textView, WindowManager windowManager) {
        this.service = service;
        this.imageView = imageView;
        this.textView = textView;
        this.windowManager = windowManager;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when no overlay is open, and clearing the reference afterwards keeps a
        // second tap from removing the view twice.
        if (service.activePointView != null) {
            service.setPointStyle(imageView, textView, true);
            service.updatePointColors(service.permissionGranted);
            windowManager.removeView(service.activePointView);
            service.activePointView = null;
        }
    }
}
