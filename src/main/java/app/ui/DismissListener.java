/*
 * Dismisses the dialog it was built with when clicked; the service argument is accepted but not
 * stored.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.bridatix.autoinput.service.UIService;

public class DismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public DismissListener(UIService service,Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
