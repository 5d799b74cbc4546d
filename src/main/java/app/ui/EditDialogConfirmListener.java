/*
 * Closes the dialog and reopens the service's popup menu for the same point, anchored at that
 * point's main view.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import app.database.PointBean;

import com.bridatix.autoinput.service.UIService;

public class EditDialogConfirmListener implements View.OnClickListener {
    public final UIService service;
    public final Dialog dialog;
    public final PointBean action;

    public EditDialogConfirmListener(UIService service, Dialog dialog, PointBean action) {
        this.service = service;
        this.dialog = dialog;
        this.action = action;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        UIService.showPopupMenu(service, service.windowManager, service.inflater, action, action.mainView);
    }
}
