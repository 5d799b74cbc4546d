/*
 * Toggles videoView playback on click. The play button fades in when pausing and fades out when
 * resuming, so it is visible only while the video is paused.
 */
package app.ui.handlers;

import android.view.View;

import com.bridatix.autoinput.video.PlayVideoFullScreenActivity;

public class ReplayClickListener implements View.OnClickListener {
    private final PlayVideoFullScreenActivity activity;

    public ReplayClickListener(PlayVideoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The current playing state decides which way to toggle, so repeated clicks alternate
        // between pause and play.
        if (activity.videoView.isPlaying()){
            activity.playButton.animate().alpha(1.f).start();
            activity.videoView.pause();
        } else {
            activity.playButton.animate().alpha(0.f).start();
            activity.videoView.start();
        }
    }

}
