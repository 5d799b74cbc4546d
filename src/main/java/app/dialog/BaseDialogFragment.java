/*
 * Gives dialog fragments a stored root view with a typed findView lookup, and redoes
 * DialogFragment's dialog setup once the activity exists. Subclasses must assign view in
 * onCreateView before findView can return anything.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseDialogFragment
        extends DialogFragment {

    public View view = null;

    public Context context = null;
    /**
     * Returns null until view is set. The generic return type lets callers assign the result
     * straight to a TextView or other subtype.
     */
    public <T extends View> T findView(int id) {
        return view != null ? view.findViewById(id) : null;
    }

    @Override
    public void onDestroyView() {
        // Only sets mCalled, the flag the fragment framework checks to confirm the overridden
        // lifecycle method reached its super call.
        mCalled = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mCalled = true;
        if (mShowsDialog) {
            if (mView != null) {
                // A content view that already sits inside a parent cannot become the dialog's
                // content, so setup stops here with an exception.
                if (mView.getParent() != null)
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");

                mDialog.setContentView(mView);
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                mDialog.setOwnerActivity(activity);
            }
            mDialog.setCancelable(mCancelable);
            mDialog.setOnCancelListener(this);
            mDialog.setOnDismissListener(this);
            if (savedInstanceState != null) {
                Bundle dialogState = savedInstanceState.getBundle("android:savedDialogState");
                if (dialogState != null) {
                    mDialog.onRestoreInstanceState(dialogState);
                }
            }
        }
    }
}
