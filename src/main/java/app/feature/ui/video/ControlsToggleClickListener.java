/*
 * Delegates a click to the activity's static toggleControls method, passing the activity it was
 * built with, so any view it is set on shows or hides the video controls.
 */
package app.feature.ui.video;

import android.view.View;

import com.bridatix.autoinput.video.PlayVideoFullScreenActivity;

/**
 * Hides or shows the video controls.
 */
public class ControlsToggleClickListener implements View.OnClickListener {
    public final PlayVideoFullScreenActivity activity;

    public ControlsToggleClickListener(PlayVideoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PlayVideoFullScreenActivity.toggleControls(activity);
    }
}
