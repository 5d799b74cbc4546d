/*
 * Handles MediaPlayer info events for the full-screen video. Every event stores the player in the
 * shared array, turns on looping and fades the cover image out over 200 ms. The buffering event
 * also shows a loading toast.
 */
package app.ui.handlers;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.video.PlayVideoFullScreenActivity;

public class VideoInfoListener implements MediaPlayer.OnInfoListener {
    private final PlayVideoFullScreenActivity activity;
    /**
     * A one-element array shared with the creator, so the player seen here can be read outside the
     * listener.
     */
    private final MediaPlayer[] players;

    public VideoInfoListener(PlayVideoFullScreenActivity activity, MediaPlayer[] players) {
        this.activity = activity;
        this.players = players;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // 701 is MediaPlayer.MEDIA_INFO_BUFFERING_START.
        if (what == 701){
            Toast.makeText(activity.context, activity.getString(R.string.cartoon_loading), Toast.LENGTH_LONG).show();
        }

        players[0] = mp;
        players[0].setLooping(true);

        activity.coverImage.animate().alpha(0.f).setDuration(200).start();
        // Returning false reports the event as not handled by this listener.
        return false;
    }

}
