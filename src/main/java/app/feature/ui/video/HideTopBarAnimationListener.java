/*
 * Works like the bottom bar listener but for the top bar: when its out-animation ends, the top bar
 * is set GONE.
 */
package app.feature.ui.video;

import android.view.View;
import android.view.animation.Animation;

import com.bridatix.autoinput.video.PlayVideoFullScreenActivity;

/**
 * The top bar goes when its out-animation ends.
 */
public class HideTopBarAnimationListener extends PlayVideoFullScreenActivity.EmptyAnimationListener {
    public final PlayVideoFullScreenActivity activity;

    public HideTopBarAnimationListener(PlayVideoFullScreenActivity activity) {
        // The qualified super call supplies the enclosing activity that the inner
        // EmptyAnimationListener needs.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.topBar.setVisibility(View.GONE);
    }
}
