/*
 * Finishes the full-screen video activity when the attached view is tapped, which closes that
 * screen.
 */
package app.ui.handlers;

import android.view.View;

import com.bridatix.autoinput.video.PlayVideoFullScreenActivity;

public class CloseClickListener implements View.OnClickListener {
    private final PlayVideoFullScreenActivity activity;

    public CloseClickListener(PlayVideoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
