/*
 * Handles the edit action in a point's popup: it restyles the point's marker, looks up the point
 * in the service's current project by the clicked view's tag, and opens the edit dialog. The popup
 * window is tracked in service.activePointView, which is shared with the service, and is removed
 * through windowManager.
 */
package app.ui;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.database.PointBean;

import com.bridatix.autoinput.service.UIService;

/**
 * Opens the edit dialog for the point at the clicked view's tag index, then closes the popup.
 */
public class EditActionListener implements View.OnClickListener {
    public final UIService service;
    public final ImageView imageView;
    public final TextView textView;
    /**
     * Used only to remove the popup window held by the service.
     */
    public final WindowManager windowManager;

    public EditActionListener(UIService service, ImageView imageView, TextView textView, WindowManager windowManager) {
        this.service = service;
        this.imageView = imageView;
        this.textView = textView;
        this.windowManager = windowManager;
    }

    @Override
    public void onClick(View v) {
        try {
            service.setPointStyle(imageView, textView, true);
            // A tag that is not an Integer throws; the exception is caught and logged. Indices
            // past the end of the list are ignored.
            int index = (int) v.getTag();
            // A negative index throws from get and ends in the catch below, just as a bad tag
            // does.
            if (service.project.points.size() > index) {
                PointBean item = service.project.points.get(index);
                UIService.showEditDialog(service, item);
                // The popup is removed only after the dialog has been requested.
                if (service.activePointView != null) {
                    windowManager.removeView(service.activePointView);
                    // Clearing the shared reference stops later code from removing the same window
                    // again.
                    service.activePointView = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
