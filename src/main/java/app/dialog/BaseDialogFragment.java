package app.dialog;

import a.n.a.e;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class BaseDialogFragment
        extends a.n.a.c_2 {

    public View view = null;

    public Context context = null;
    /**
     * Returns null until view is assigned or when the id is absent; callers must check.
     */
    public <T extends View> T findView(int id) {
        return view != null ? view.findViewById(id) : null;
    }

    @Override
    public void D() {
        C = true;
    }

    @Override
    public void z(Bundle savedInstanceState) {
        C = true;
        if (Z) {
            if (F != null) {
                // Android rejects a view that already has a parent, so this fails early with a
                // message naming the cause.
                if (F.getParent() != null)
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");

                b0.setContentView(F);
            }
            e activity = e();
            if (activity != null) {
                b0.setOwnerActivity(activity);
            }
            b0.setCancelable(Y);
            b0.setOnCancelListener(this);
            b0.setOnDismissListener(this);
            if (savedInstanceState != null) {
                Bundle dialogState = savedInstanceState.getBundle("android:savedDialogState");
                if (dialogState != null) {
                    b0.onRestoreInstanceState(dialogState);
                }
            }
        }
    }
}
