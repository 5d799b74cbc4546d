/*
 * Plays a bundled raw video full screen in a VideoView, with a top bar and a bottom bar of
 * controls that slide in and out. One Handler does all the timed work. Message what==1 refreshes
 * the elapsed-time text and the seek bar from the player position. Message what==2 toggles the
 * controls, and the same Handler runs the 5-second auto-hide runnable. A drag on the video seeks
 * by the horizontal distance as a share of the screen width, a tap toggles the controls, and the
 * seek bar seeks by percentage. Playback pauses in onPause, restarts in onResume and stops in
 * onDestroy, where pending handler work is dropped.
 */
package com.bridatix.autoinput.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.WindowDecorActionBar;

import app.common.android.util.UiUtils;
import app.feature.ui.video.ControlsToggleClickListener;
import app.feature.ui.video.HideBottomBarAnimationListener;
import app.feature.ui.video.HideTopBarAnimationListener;
import app.feature.ui.video.VideoCompletionListener;
import app.feature.ui.video.VideoPreparedListener;
import app.ui.handlers.CloseClickListener;
import app.ui.handlers.ReplayClickListener;
import app.ui.handlers.VideoInfoListener;

import com.bridatix.autoinput.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PlayVideoFullScreenActivity extends AppCompatActivity {

    @SuppressLint("SimpleDateFormat")
    public final String formatTime(long timeMs) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(timeMs);
        return formatter.format(date);
    }

    /**
     * All three callbacks do nothing.
     */
    public class EmptyAnimationListener implements Animation.AnimationListener {
        public EmptyAnimationListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
    }


    public VideoView videoView;
    public Activity activity;
    public ImageView backButton;
    public ImageView playButton;
    public ImageView coverImage;
    public Context context;

    public ImageView topBar;
    public RelativeLayout bottomBar;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public SeekBar seekBar;

    /**
     * Only index 0 is used, in onCreate, to build the playback URI.
     */
    public int[] videoResIds = new int[]{R.raw.video};

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the activity. It also carries hideControlsRunnable, so clearing it in onDestroy
     * cancels the auto-hide as well.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (videoView.getCurrentPosition() > 0) {
                        currentTimeText.setText(formatTime(videoView.getCurrentPosition()));
                        // Progress is a whole-number percentage; 30000 ms into a 120000 ms video
                        // gives 30000*100/120000 = 25.
                        int progress = videoView.getCurrentPosition() * 100 / videoView.getDuration();
                        seekBar.setProgress(progress);
                        // Within the last 100 ms the display is set back to 00:00 and 0, so a
                        // finished video reads as being at its start.
                        if (videoView.getCurrentPosition() > videoView.getDuration() - 100) {
                            currentTimeText.setText("00:00");
                            seekBar.setProgress(0);
                        }
                        // The buffered percentage is on the same 0–100 scale as the progress
                        // computed above.
                        seekBar.setSecondaryProgress(videoView.getBufferPercentage());
                    } else {
                        currentTimeText.setText("00:00");
                        seekBar.setProgress(0);
                    }
                    break;
                case 2:
                    toggleControls(PlayVideoFullScreenActivity.this);
                    Log.e("ll", "mHandlerProgress showOrHide ");
                    break;
                default:
                    break;
            }
        }
    };

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The handler and the drag gesture also call setProgress, which triggers this callback
            // with fromUser false. Only real user drags seek, so those updates do not feed back
            // into seekTo.
            if (fromUser) {
                int duration = videoView.getDuration();
                // Maps the percentage back to milliseconds; progress 50 on a 200000 ms video seeks
                // to 100000 ms.
                int newPosition = (progress * duration) / 100;
                videoView.seekTo(newPosition);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The auto-hide is cancelled while the thumb is held, so the bars cannot slide away
            // mid-drag. It is posted again for 5 seconds after release.
            handler.removeCallbacks(hideControlsRunnable);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            handler.postDelayed(hideControlsRunnable, 5000);
        }
    };

    /**
     * Last point seen by the gesture; it is moved on every accepted move so each seek uses only
     * the new distance.
     */
    public float startX, startY;
    /**
     * Point of ACTION_DOWN, used at ACTION_UP to tell a tap from a drag.
     */
    public int downX, downY;
    /**
     * Set in onCreate from 18 dp converted to pixels.
     */
    public int touchSlop;//可识别的最小滑动距离
    /**
     * Pixel width used to scale a horizontal drag into a share of the duration; kept current by
     * onConfigurationChanged.
     */
    public float screenWidth;
    /**
     * Cleared by a drag beyond touchSlop and set back to true at the end of every ACTION_UP.
     */
    public boolean clickEnabled = true;

    //手势监听
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float tempX = event.getX();
            float tempY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = tempX;
                    startY = tempY;
                    downX = (int) tempX;
                    downY = (int) tempY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dX = tempX - startX;
                    float dY = tempY - startY;
                    float xSlide = Math.abs(dX);
                    float ySlide = Math.abs(dY);
                    boolean verticalSlide = false;
                    //滑动条件
                    if (xSlide > touchSlop && ySlide > touchSlop) {
                        if (xSlide < ySlide) {
                            //竖直方向滑动
                            verticalSlide = true;
                        }
                    } else if (xSlide < touchSlop && ySlide > touchSlop) {
                        //竖直方向滑动
                        verticalSlide = true;
                    } else if (xSlide > touchSlop && ySlide < touchSlop) {
                        //水平方向滑动
                    } else {
                        break;
                    }
                    //视频进度调节
                    if (!verticalSlide) {
                        if (dX > 0) {
                            // Forward seek by the dragged share of the screen; with screenWidth
                            // 1080, a 108 px slide and a 600000 ms video, this adds
                            // 108/1080*600000 = 60000 ms.
                            int time = videoView.getCurrentPosition() + (int) (xSlide / screenWidth * videoView.getDuration());
                            videoView.seekTo(time);
                            seekBar.setProgress(time * 100 / videoView.getDuration());
                            currentTimeText.setText(formatTime(time));
                        } else if (dX < 0) {
                            int time = videoView.getCurrentPosition() - (int) (xSlide / screenWidth * videoView.getDuration());
                            videoView.seekTo(time);
                            seekBar.setProgress(time * 100 / videoView.getDuration());
                            currentTimeText.setText(formatTime(time));
                        }
                    }
                    // Resets the start point so the next move measures only the distance since
                    // this one.
                    startX = tempX;
                    startY = tempY;
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap is an up within touchSlop of the down point on both axes; anything
                    // farther suppresses the toggle for this gesture.
                    if (Math.abs(tempX - downX) > touchSlop ||
                            Math.abs(tempY - downY) > touchSlop) {
                        clickEnabled = false;
                    }
                    startX = startY = 0.0f;
                    downX = 0;
                    if (clickEnabled) {
                        //单机呼出或收起控制条
                        toggleControls(PlayVideoFullScreenActivity.this);
                    }
                    clickEnabled = true;
                    break;
                default:
                    break;
            }
            // Consumes every event so the view keeps getting the rest of each gesture.
            return true;
        }
    };

    /**
     * Which way to toggle depends only on the top bar's visibility. Hiding does not change
     * visibility here; it drops the pending auto-hide and starts the out animations with their
     * listeners. Showing sets VISIBLE first so the in animation can be seen.
     */
    public static void toggleControls(PlayVideoFullScreenActivity activity) {
        if (activity.topBar.getVisibility() == View.VISIBLE) {
            activity.handler.removeCallbacks(activity.hideControlsRunnable);
            activity.topBar.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.video_out_top);
            animation.setAnimationListener(new HideTopBarAnimationListener(activity));
            activity.topBar.startAnimation(animation);

            activity.bottomBar.clearAnimation();
            Animation animationBottom = AnimationUtils.loadAnimation(activity, R.anim.video_bottom_out);
            animationBottom.setAnimationListener(new HideBottomBarAnimationListener(activity));
            activity.bottomBar.startAnimation(animationBottom);
        } else {
            activity.topBar.setVisibility(View.VISIBLE);
            activity.topBar.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.video_in_top);
            activity.topBar.startAnimation(animation);

            activity.bottomBar.setVisibility(View.VISIBLE);
            activity.bottomBar.clearAnimation();
            Animation bottomAnimation = AnimationUtils.loadAnimation(activity, R.anim.video_bottom_in);
            activity.bottomBar.startAnimation(bottomAnimation);

            // Removing before posting keeps at most one auto-hide pending, and each show restarts
            // the full 5 seconds.
            activity.handler.removeCallbacks(activity.hideControlsRunnable);
            activity.handler.postDelayed(activity.hideControlsRunnable, 5000);
        }

    }

    /**
     * Because it toggles, it hides only if the top bar is still VISIBLE when it runs.
     */
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            toggleControls(PlayVideoFullScreenActivity.this);
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both orientations read the current display width, so the drag-to-seek scale follows
        // rotation. The orientation is read from the resources, not from newConfig.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The cast requires the support action bar to be a WindowDecorActionBar; otherwise it
            // throws ClassCastException. Setting mHiddenByApp and calling updateVisibility hides
            // the bar without animation.
            WindowDecorActionBar decorActionBar = (WindowDecorActionBar) actionBar;
            // 隐藏标题栏
            if (!decorActionBar.mHiddenByApp) {
                decorActionBar.mHiddenByApp = true;
                decorActionBar.updateVisibility(false);
            }
        }

        setContentView(R.layout.activity_play_video_full_screen);
        activity=this;
        videoView = findViewById(R.id.videoView);
        topBar = findViewById(R.id.topBar);
        bottomBar = findViewById(R.id.bottomBar);
        currentTimeText = findViewById(R.id.currentTimeText);
        totalTimeText = findViewById(R.id.totalTimeText);
        seekBar = findViewById(R.id.seekBar);

        backButton = findViewById(R.id.backButton);
        playButton = findViewById(R.id.playButton);
        coverImage = findViewById(R.id.coverImage);
        context = this;

        String videoUrl = "android.resource://" + activity.getPackageName() + "/" + videoResIds[0];
        videoView.setVideoURI(Uri.parse(videoUrl));

        // A one-element holder passed to VideoInfoListener so that listener can share a
        // MediaPlayer slot.
        final MediaPlayer[] mediaPlayer = new MediaPlayer[1];
        // VideoView holds the start request until the asynchronously prepared media is ready, so
        // the listeners attached below are in place first.
        videoView.start();

        videoView.setOnInfoListener(new VideoInfoListener(this, mediaPlayer));


        backButton.setOnClickListener(new CloseClickListener(this));
        playButton.setOnClickListener(new ReplayClickListener(this));


        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        videoView.setOnCompletionListener(new VideoCompletionListener(this));

        videoView.setOnTouchListener(touchListener);
        seekBar.setOnSeekBarChangeListener(seekBarListener);


        topBar.setOnClickListener(new ControlsToggleClickListener(this));


        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Movement up to this many pixels still counts as a tap.
        touchSlop = UiUtils.dpToPx(PlayVideoFullScreenActivity.this, 18);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Stops playback and releases the player before the activity goes away.
            videoView.stopPlayback();
        }
        if (handler != null) {
            handler.removeMessages(0);
            // A null token removes every pending message and runnable, including the auto-hide, so
            // none run after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // Paired with the start in onResume, which also resumes playback when the activity
            // first becomes visible after onCreate.
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
    }
}
