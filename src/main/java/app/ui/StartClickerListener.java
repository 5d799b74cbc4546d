/*
 * Starts a run: it hides the control bar, shows the collapsed panel, clears floatAdded and calls
 * startRun(0). When any point has type 2 or 3, checkPermission must also pass, and nothing happens
 * if it fails.
 */
package app.ui;

import android.view.View;

import app.database.PointBean;
import app.util.AccessibilityHelper;

import com.bridatix.autoinput.service.UIService;

public class StartClickerListener implements View.OnClickListener {
    public final UIService service;

    public StartClickerListener(UIService service) {
        this.service = service;
    }
    @Override
    public void onClick(View v) {
        boolean showTutorial = false;
        // Null entries are skipped, and the scan stops at the first type 2 or 3 point.
        for (PointBean bean : service.project.points) {
            if(bean == null){
                continue;
            }
            if (bean.type == 2 || bean.type == 3) {
                showTutorial = true;
                break;
            }
        }

        if (showTutorial) {
            // the result of this check is not acted on
            AccessibilityHelper.isEnabled(service);
            if (service.checkPermission()) {
                // The visibility swap is skipped when no window manager is set, but the run still
                // starts.
                if (null != service.windowManager) {
                    service.controlBar.setVisibility(View.GONE);
                    service.collapsedPanel.setVisibility(View.VISIBLE);
                }
                service.floatAdded = false;
                service.startRun(0);
            }
        } else {
            if (null != service.windowManager) {
                service.controlBar.setVisibility(View.GONE);
                service.collapsedPanel.setVisibility(View.VISIBLE);
            }
            service.floatAdded = false;
            service.startRun(0);
        }
    }
}
