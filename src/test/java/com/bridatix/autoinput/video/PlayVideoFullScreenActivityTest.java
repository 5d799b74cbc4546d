/*
 * Tests the full-screen tutorial player through its VideoView shadow, which plays nothing by
 * itself. Setup sets a 120 s duration, calls the prepared listener by hand and moves the
 * main-looper clock, so the activity's posted updates and timed hides run on demand. touch sends
 * events straight to the video view at a fixed y of 200, standing in for taps and horizontal
 * swipes. Tests then read the seek bar, the time labels and the visibility of the two bars.
 */
package com.bridatix.autoinput.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.service.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.TimeZone;

/** The video tutorial. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoFullScreenActivityTest {
    private ActivityController<PlayVideoFullScreenActivity> controller;
    private PlayVideoFullScreenActivity video;
    private ShadowVideoView player;

    @Before
    public void prepare() {
        controller = Robolectric.buildActivity(PlayVideoFullScreenActivity.class).setup();
        video = controller.get();
        player = shadowOf(video.videoView);
        player.setDuration(120000);
        // Calling the prepared listener is what starts playback and fills the total-time label
        // here.
        player.getOnPreparedListener().onPrepared(null);
        idle(100);
    }

    private static void idle(long ms) {
        // Moves the test clock, running the delayed posts such as progress updates and the hide
        // timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(int action, float x) {
        video.videoView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 200, 0));
    }

    private void tapVideo() {
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_UP, 100);
    }

    @Test
    public void playsTheTutorialAndThePlayButtonPausesAndResumes() {
        // The clip comes from the app's raw resource, addressed by package and resource id.
        assertEquals("android.resource://com.bridatix.autoinput/" + R.raw.video, player.getVideoURIString());
        assertTrue(video.videoView.isPlaying());
        // 120000 ms shows as "02:00".
        assertEquals("02:00", video.totalTimeText.getText().toString());
        Host.shown(video.playButton).performClick();
        assertFalse(video.videoView.isPlaying());
        Host.shown(video.playButton).performClick();
        assertTrue(video.videoView.isPlaying());
    }

    /** The top bar or a tap hides the controls, a tap brings them back; shown, they go again after 5 s. */
    @Test
    public void controlsHideAndShow() {
        Host.shown(video.topBar).performClick();
        idle(1000);
        assertEquals(View.GONE, video.bottomBar.getVisibility());
        tapVideo();
        idle(1000);
        assertEquals(View.VISIBLE, video.topBar.getVisibility());
        tapVideo();
        // 6000 ms is past the 5 s hide, so bars shown by a tap are gone again, and the same holds
        // for the next tap.
        idle(6000);
        assertEquals(View.GONE, video.topBar.getVisibility());
        tapVideo();
        idle(6000);
        assertEquals(View.GONE, video.bottomBar.getVisibility());
    }

    /** Progress and time labels follow the position; the seek bar and a horizontal swipe move it. */
    @Test
    public void seekBarAndSwipeMoveThePosition() {
        video.videoView.seekTo(30000);
        idle(600);
        // 30000 of 120000 ms gives 25 on a bar that runs to 100.
        assertEquals(25, video.seekBar.getProgress());
        assertEquals("00:30", video.currentTimeText.getText().toString());

        video.seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null); // to 26
        // One step to 26 seeks to 26% of 120000, which is 31200.
        assertEquals(31200, video.videoView.getCurrentPosition());

        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 10 + video.screenWidth / 10);
        touch(MotionEvent.ACTION_UP, 10 + video.screenWidth / 10);
        // A swipe a tenth of the screen wide moves a tenth of the clip, 12000 ms: 31200 + 12000 =
        // 43200; the swipe also shows the bars.
        assertEquals(43200, video.videoView.getCurrentPosition());
        assertEquals(View.VISIBLE, video.topBar.getVisibility());
    }

    /** The labels read the clip's minutes also where the zone is off by half an hour. */
    @Test
    public void timeLabelsHoldInAnyTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // A zone with a half-hour offset; the labels must read 83000 ms as "01:23" and 120000 as
        // "02:00" regardless.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        video.videoView.seekTo(83000);
        player.getOnPreparedListener().onPrepared(null);
        idle(100);
        // The default zone is restored before the asserts so a failure cannot leave it changed for
        // other tests.
        TimeZone.setDefault(zone);
        assertEquals("02:00", video.totalTimeText.getText().toString());
        assertEquals("01:23", video.currentTimeText.getText().toString());
    }

    @Test
    public void backCloses() {
        // The back button finishes the activity.
        Host.shown(video.backButton).performClick();
        assertTrue(video.isFinishing());
    }
}
