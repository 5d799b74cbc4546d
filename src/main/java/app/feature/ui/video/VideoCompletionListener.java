/*
 * When playback completes, fades the play button back to full opacity with a view property
 * animation and resets the seek bar to zero, leaving the player itself untouched.
 */
package app.feature.ui.video;

import android.media.MediaPlayer;

import com.bridatix.autoinput.video.PlayVideoFullScreenActivity;

/**
 * At the end of the video the play button shows again and the seek bar goes back to the start.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlayVideoFullScreenActivity activity;

    public VideoCompletionListener(PlayVideoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.playButton.animate().alpha(1.f).start();
        activity.seekBar.setProgress(0);
    }
}
