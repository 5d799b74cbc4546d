/*
 * When the bottom bar's out-animation ends, sets the bar GONE, so once it has faded it takes no
 * space and gets no touches.
 */
package app.feature.ui.video;

import android.view.View;
import android.view.animation.Animation;

import com.bridatix.autoinput.video.PlayVideoFullScreenActivity;

/**
 * The bottom bar goes when its out-animation ends.
 */
public class HideBottomBarAnimationListener extends PlayVideoFullScreenActivity.EmptyAnimationListener {
    public final PlayVideoFullScreenActivity activity;

    public HideBottomBarAnimationListener(PlayVideoFullScreenActivity activity) {
        // EmptyAnimationListener is an inner class of the activity, so its constructor must be
        // given the enclosing activity instance this way.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomBar.setVisibility(View.GONE);
    }
}
