/*
 * Opens a full-screen, non-cancellable gesture-type dialog for one point. It wires the dialog's
 * three mode layouts and its close icon to listeners that share the same dialog and point. The
 * layout follows the service's current orientation.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.database.PointBean;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.service.UIService;

public class ShowEditDialogListener implements View.OnClickListener {
    public final UIService service;
    public final PointBean action;

    public ShowEditDialogListener(UIService service, PointBean action) {
        this.service = service;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        View view;
        if (service.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = LayoutInflater.from(service.getApplicationContext()).inflate(R.layout.dialog_gesture_type_land, null);
        } else {
            view = LayoutInflater.from(service.getApplicationContext()).inflate(R.layout.dialog_gesture_type, null);
        }
        // Fetched lazily, so later code that reads service.windowManager finds it set.
        if (service.windowManager == null)
            service.windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // Built on the application context, which has no activity window, so the dialog needs the
        // overlay window type set below before it can be shown.
        Dialog dialog = new Dialog(service.getApplicationContext(), R.style.FullScreenDialog);
        dialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));
        // From Android 8.0 on, apps must use TYPE_APPLICATION_OVERLAY for overlay windows; older
        // releases keep TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        }
        // Back presses and outside touches are blocked, so only the dialog's own views can lead
        // out of it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Looked up in the inflated view after show; each mode listener receives the same dialog
        // and point.
        RelativeLayout modeTwo = view.findViewById(R.id.mode_two_layout);
        final LinearLayout modeOne = view.findViewById(R.id.mode_one_layout);
        RelativeLayout modeThree = view.findViewById(R.id.mode_three_layout);
        modeTwo.setOnClickListener(new ShowModeTwoListener(service, action, dialog));
        modeOne.setOnClickListener(new ShowModeOneListener(service, action, dialog));
        modeThree.setOnClickListener(new ShowModeThreeListener(service, action, dialog));
        ImageView imageView = view.findViewById(R.id.dialog_close);
        imageView.setOnClickListener(new DismissListener(service, dialog));
    }
}
