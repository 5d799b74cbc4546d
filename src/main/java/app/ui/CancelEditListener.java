/*
 * Closes the service's edit dialog without saving any field, after refreshing point colours from
 * service.permissionGranted. A null dialog makes the click do nothing, and any exception is
 * swallowed.
 */
package app.ui;

import android.view.View;

import com.bridatix.autoinput.service.UIService;

public class CancelEditListener implements View.OnClickListener {
    public final UIService service;

    public CancelEditListener(UIService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        try {
            if (service.editDialog != null) {
                service.updatePointColors(service.permissionGranted);
                service.editDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
