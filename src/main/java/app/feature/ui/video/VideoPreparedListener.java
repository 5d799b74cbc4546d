/*
 * Serves as both the prepared callback and the Runnable it posts to the activity's handler:
 * onPrepared shows the formatted duration and starts the repeating loop.
 */
package app.feature.ui.video;

import android.media.MediaPlayer;

import com.bridatix.autoinput.video.PlayVideoFullScreenActivity;

/**
 * Shows the total time once the video is prepared, then sends the progress message every 500 ms
 * until the activity's handler is cleared.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener, Runnable {
    public final PlayVideoFullScreenActivity activity;

    public VideoPreparedListener(PlayVideoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.totalTimeText.setText(activity.formatTime(activity.videoView.getDuration()));
        // Removing any pending run first means a second prepare restarts the loop instead of
        // starting a second one beside it.
        activity.handler.removeCallbacks(this);
        activity.handler.post(this);
    }

    @Override
    public void run() {
        // Sends message 1 to the activity's handler, then reposts itself, so it runs about every
        // 500 ms.
        activity.handler.sendEmptyMessage(1);
        activity.handler.postDelayed(this, 500);
    }
}
