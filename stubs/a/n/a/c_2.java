package a.n.a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX's DialogFragment under its obfuscated name (no registry reached here
 * serves it). show(activity) creates the fragment's view (F) through onCreateView, builds the
 * Dialog (b0) over the activity and runs the z hook, which puts F into the dialog.
 */
public class c_2 implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    /** Set by the hooks once they have run. */
    public boolean C;
    /** Whether the fragment shows as a dialog. */
    public boolean Z = true;
    /** The fragment's own view. */
    public View F;
    /** Whether the dialog can be cancelled. */
    public boolean Y = true;
    public Dialog b0;
    private e activity;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void show(e activity) {
        this.activity = activity;
        b0 = new Dialog(activity);
        F = onCreateView(LayoutInflater.from(activity), null, null);
        z(null);
        b0.show();
    }

    /** The activity the fragment is shown over. */
    public e e() {
        return activity;
    }

    public Resources r() {
        return activity.getResources();
    }

    /** Starts an activity from the fragment. */
    public void W(Intent intent) {
        activity.startActivity(intent);
    }

    /** Dismisses the dialog and drops the fragment's view. */
    public void X(boolean allowStateLoss, boolean fromOnDismiss) {
        if (b0 != null && !fromOnDismiss) {
            b0.dismiss();
        }
        D();
    }

    /** Hook run when the fragment's view is dropped. */
    public void D() {
    }

    /** Hook run once the fragment's view exists. */
    public void z(Bundle savedInstanceState) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
