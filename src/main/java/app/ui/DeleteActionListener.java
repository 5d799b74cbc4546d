/*
 * Deletes the point whose index is stored in the clicked view's tag, keeping at least one point,
 * and closes the open point overlay.
 */
package app.ui;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.service.UIService;

public class DeleteActionListener implements View.OnClickListener {
    public final UIService service;
    public final ImageView imageView;
    public final TextView textView;
    public final WindowManager windowManager;

    public DeleteActionListener(UIService service, ImageView imageView, TextView textView, WindowManager windowManager) {
        this.service = service;
        this.imageView = imageView;
        this.textView = textView;
        this.windowManager = windowManager;
    }

    @Override
    public void onClick(View v) {
        try {
            service.setPointStyle(imageView, textView, true);
            // The tag must hold an Integer; a null or other tag throws, and the catch below
            // swallows it.
            int index = (int) v.getTag();
            // With a single point left, only a toast is shown and nothing is removed.
            if (service.project.points.size() == 1) {
                Toast.makeText(service.getApplicationContext(), service.getApplicationContext().getString(R.string.point_keep_one), Toast.LENGTH_LONG).show();
            } else if (service.project.points.size() > index) {
                service.removePoint(index);
                if (service.activePointView != null) {
                    windowManager.removeView(service.activePointView);
                    service.activePointView = null;
                }
            }
        } catch (Exception ignored) {
        }
    }
}
