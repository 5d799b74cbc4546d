package app.ui.handlers;

import android.view.View;

import com.bridatix.autoinput.activity.VideoPlayActivity;

public class ReplayClickListener implements View.OnClickListener {
    private final VideoPlayActivity activity;

    public ReplayClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.videoView.isPlaying()){
            activity.playButton.animate().alpha(1.f).start();
            activity.videoView.pause();
        } else {
            activity.playButton.animate().alpha(0.f).start();
            activity.videoView.start();
        }
    }

}
