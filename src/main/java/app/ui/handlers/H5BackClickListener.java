/*
 * Finishes the H5Activity given at construction when the attached back view is clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.bridatix.autoinput.activity.H5Activity;

public class H5BackClickListener implements View.OnClickListener {
    private final H5Activity activity;

    public H5BackClickListener(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
