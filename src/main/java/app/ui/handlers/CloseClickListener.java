package app.ui.handlers;

import android.view.View;

import com.bridatix.autoinput.activity.VideoPlayActivity;

public class CloseClickListener implements View.OnClickListener {
    private final VideoPlayActivity activity;

    public CloseClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
