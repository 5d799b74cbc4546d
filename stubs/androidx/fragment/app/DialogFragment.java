package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX's DialogFragment (no registry reached here serves it). show(activity)
 * creates the fragment's view (mView) through onCreateView, builds the Dialog (mDialog) over the
 * activity and runs onActivityCreated, which puts mView into the dialog.
 */
public class DialogFragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    /** Set by the hooks once they have run. */
    public boolean mCalled;
    /** Whether the fragment shows as a dialog. */
    public boolean mShowsDialog = true;
    /** The fragment's own view. */
    public View mView;
    /** Whether the dialog can be cancelled. */
    public boolean mCancelable = true;
    public Dialog mDialog;
    private FragmentActivity activity;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Builds the dialog with new Dialog and never applies mCancelable or makes this its cancel or
     * dismiss listener; AndroidX builds it through onCreateDialog and sets both.
     */
    public void show(FragmentActivity activity) {
        this.activity = activity;
        mDialog = new Dialog(activity);
        mView = onCreateView(LayoutInflater.from(activity), null, null);
        onActivityCreated(null);
        mDialog.show();
    }

    /** The activity the fragment is shown over. */
    public FragmentActivity getActivity() {
        return activity;
    }

    public Resources getResources() {
        return activity.getResources();
    }

    /** Starts an activity from the fragment. */
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    /** Dismisses the dialog and drops the fragment's view. */
    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (mDialog != null && !fromOnDismiss) {
            mDialog.dismiss();
        }
        onDestroyView();
    }

    /** Hook run when the fragment's view is dropped. */
    public void onDestroyView() {
    }

    /** Hook run once the fragment's view exists. */
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Empty here; AndroidX dismisses the fragment from it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
