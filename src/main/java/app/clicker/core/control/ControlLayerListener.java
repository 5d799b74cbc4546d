/*
 * Routes a tap on a floating bar button to the matching UIService action, chosen by the tapped
 * view's id; ids that match no branch are ignored. The listener keeps no state of its own, so
 * every effect lands on the shared service: its dialogs, point overlays, run thread and bar views.
 */
package app.clicker.core.control;

import android.view.View;

import app.feature.ui.widget.ControlLayerInterface;
import app.ui.StartClickerListener;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.service.UIService;

/**
 * Does the job of each floating bar button.
 */
public class ControlLayerListener implements ControlLayerInterface {
    public final UIService service;

    public ControlLayerListener(UIService service) {
        this.service = service;
    }

    @Override
    public void onControlClick(View view) {
        int id = view.getId();
        if (id == R.id.im_start) {
            new StartClickerListener(service).onClick(view);
        } else if (id == R.id.cb_ctl_execute_menu) {
            service.showAddPointDialog();
        } else if (id == R.id.cb_ctl_execute_toggle) {
            // The same button rebuilds the point overlays when the service reports stopped and
            // hides them otherwise, so its effect depends on that flag.
            if (service.stopped) {
                service.rebuildPointViews();
            } else {
                service.hideAllPoints();
            }
        } else if (id == R.id.cb_ctl_execute_settings) {
            service.showLoopDialog();
        } else if (id == R.id.cb_ctl_execute_pause) {
            // Pausing ends the run thread and swaps the collapsed panel back for the full control
            // bar.
            service.stopRunThread();
            service.controlBar.setVisibility(View.VISIBLE);
            service.collapsedPanel.setVisibility(View.GONE);
        } else if (id == R.id.cb_ctl_execute_stop) {
            service.stopSelf();
        }
    }
}
