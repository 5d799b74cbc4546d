/*
 * Tests that a run started from the floating bar sends one "jinglingyu.clicker.action" broadcast
 * per gesture, that AutoInputService turns each broadcast into a dispatched gesture, and that the
 * bar and the MMKV "Run" flag go back when the run ends. setUp builds three points (the default
 * click point, a mode-two point and a slide point), shrinks every count and delay to 1 and sets
 * two loops, so a run finishes in real milliseconds. The run lives on service.taskRunner.thread
 * and posts its UI work to the main looper. runUntilDone therefore alternates idling the looper
 * with short joins, and tests check the result once the thread is dead. Pause, screen off and a
 * missing accessibility service are the other ways a run must stop or never start.
 */
package com.bridatix.autoinput.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.GestureDescription;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.common.android.util.UiUtils;
import app.database.PointBean;

import com.bridatix.autoinput.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Running a project from the bar, and the accessibility service performing it. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {
    UIService service;

    @Before
    public void setUp() {
        service = Host.startGranted();
        service.showAddPointDialog();
        // Mode two gives index 1 and mode three gives the slide point at index 2; the default
        // click point stays at index 0.
        Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.mode_two_layout)).performClick();
        service.showAddPointDialog();
        Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.mode_three_layout)).performClick();
        // Every point gets all three durations, and only the one for its own type must reach the
        // broadcast: point 0 sends 30, point 1 sends 40 and point 2 sends 50, as the run test
        // asserts.
        int[] times = {30, 40, 50};
        for (PointBean point : service.project.points) {
            point.gestureTimes = 1;
            point.waitTime = 1;
            point.triggerInterval = 1;
            point.clickTime = times[0];
            point.longPressTime = times[1];
            point.slideTime = times[2];
        }
        // Two loops over three points give the six broadcasts and six gestures expected below.
        service.project.loopTimes = 2;
        service.project.loopInterval = 1;
        // The changed values are stored with the project before any test starts a run.
        UiUtils.saveProject(service.daoSession, service.project);
    }

    /**
     * Lets the main looper deliver what the run thread sends until the thread ends. Waiting with
     * join keeps the test clock still, so timers started by the broadcasts stay pending.
     */
    void runUntilDone(long ms) throws InterruptedException {
        // A real-time deadline, so a run that never ends stops the loop and fails on the isAlive
        // assert instead of hanging.
        long deadline = System.currentTimeMillis() + ms;
        while (service.taskRunner.thread.isAlive() && System.currentTimeMillis() < deadline) {
            Host.idle();
            service.taskRunner.thread.join(5);
        }
        // One last pass delivers messages the thread posted just before it ended.
        Host.idle();
    }

    static List<Intent> gestureBroadcasts() {
        List<Intent> sent = new ArrayList<>();
        // Keeps only the clicker action from every broadcast the app sent, in the order sent, so
        // index i is the i-th gesture of the run.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("jinglingyu.clicker.action".equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        return sent;
    }

    static int centreX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen x of the view's middle: a view at left 100 that is 60 wide gives 130.
        return location[0] + view.getWidth() / 2;
    }

    @Test
    public void runPerformsEveryGesturePerLoopAndEnds() throws Exception {
        AutoInputService input = Robolectric.buildService(AutoInputService.class).create().get();
        ShadowAccessibilityService shadowInput = shadowOf(input);
        // Gestures are allowed before onServiceConnected so the service can dispatch from the
        // first broadcast.
        shadowInput.setCanDispatchGestures(true);
        input.onServiceConnected();
        List<Integer> lookDuringGesture = new ArrayList<>();
        // Records a marker's label colour the moment its broadcast arrives, proving the marker
        // shows as pressed while its gesture runs.
        Host.context().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                View marker = service.project.points.get(intent.getIntExtra("index", 0)).mainView;
                lookDuringGesture.add(((TextView) marker.findViewById(R.id.tv_point_index)).getCurrentTextColor());
            }
        }, new IntentFilter("jinglingyu.clicker.action"));

        Host.tap(service.startButton);
        assertEquals(View.GONE, service.controlBar.getVisibility());
        assertEquals(View.VISIBLE, service.collapsedPanel.getVisibility());
        assertTrue(MMKV.defaultMMKV().decodeBool("Run"));
        View runningMarker = service.project.points.get(0).mainView;
        // While running, markers carry FLAG_NOT_TOUCHABLE.
        assertNotEquals(0, ((WindowManager.LayoutParams) runningMarker.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        runUntilDone(5000);
        assertFalse(service.taskRunner.thread.isAlive());
        // Six broadcasts, each seeing point_text_pressed on its marker.
        assertEquals(Collections.nCopies(6, Host.context().getColor(R.color.point_text_pressed)), lookDuringGesture);
        // The timers that restore the label stayed pending while runUntilDone joined; advancing
        // the clock 100 ms lets them turn it black again.
        Host.idleFor(100);
        TextView label = runningMarker.findViewById(R.id.tv_point_index);
        assertEquals(Host.context().getColor(R.color.black_color), label.getCurrentTextColor());

        List<Intent> sent = gestureBroadcasts();
        String[] types = {"click", "click", "slide"};
        int[] times = {30, 40, 50};
        assertEquals(6, sent.size());
        for (int i = 0; i < 6; i++) {
            // Broadcasts come in point order each loop, i % 3; the mode-two point still sends type
            // "click", but with its 40 ms long-press time.
            assertEquals(i % 3, sent.get(i).getIntExtra("index", -1));
            assertEquals(types[i % 3], sent.get(i).getStringExtra("type"));
            assertEquals(times[i % 3], sent.get(i).getIntExtra("gestureTime", 0));
        }
        PointBean slide = service.project.points.get(2);
        // A slide sends its start x from mainView's centre and its end x1 from secondView's
        // centre.
        assertEquals(centreX(slide.mainView), sent.get(2).getIntExtra("x", -1));
        assertEquals(centreX(slide.secondView), sent.get(2).getIntExtra("x1", -1));

        List<ShadowAccessibilityService.GestureDispatch> gestures = shadowInput.getGesturesDispatched();
        assertEquals(6, gestures.size());
        for (int i = 0; i < 6; i++) {
            GestureDescription.StrokeDescription stroke = gestures.get(i).description().getStroke(0);
            // Each stroke lasts the gestureTime of its broadcast.
            assertEquals(times[i % 3], stroke.getDuration());
        }

        assertEquals(View.VISIBLE, service.controlBar.getVisibility());
        assertEquals(View.GONE, service.collapsedPanel.getVisibility());
        assertFalse(MMKV.defaultMMKV().decodeBool("Run"));
        View marker = service.project.points.get(0).mainView;
        assertTrue(Host.windows().contains(marker));
        assertEquals(0, ((WindowManager.LayoutParams) marker.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        input.onDestroy();
        int dispatched = gestures.size();
        // Once the service is destroyed, replaying the first broadcast adds no gesture.
        Host.context().sendBroadcast(sent.get(0));
        Host.idle();
        assertEquals(dispatched, shadowInput.getGesturesDispatched().size());
    }

    @Test
    public void withoutTheAccessibilityServiceNothingStarts() {
        // Accessibility off: the tap only toasts accessibility_off, never creates a thread, keeps
        // the bar, and gives the markers point_text_no_permission.
        Host.setAccessibility(false);
        Host.tap(service.startButton);
        assertEquals(Host.context().getString(R.string.accessibility_off), ShadowToast.getTextOfLatestToast());
        assertNull(service.taskRunner.thread);
        assertEquals(View.VISIBLE, service.controlBar.getVisibility());
        TextView label = service.project.points.get(2).mainView.findViewById(R.id.tv_point_index);
        assertEquals(Host.context().getColor(R.color.point_text_no_permission), label.getCurrentTextColor());
    }

    @Test
    public void pauseAndScreenOffStopTheRun() throws Exception {
        service.project.loopTimes = 0;
        Host.tap(service.startButton);
        Thread first = service.taskRunner.thread;
        // Pause ends the thread and restores the bar and the Run flag just as a finished run does.
        Host.tap(service.pauseButton);
        runUntilDone(5000);
        assertFalse(first.isAlive());
        assertEquals(View.VISIBLE, service.controlBar.getVisibility());
        assertEquals(View.GONE, service.collapsedPanel.getVisibility());
        assertFalse(MMKV.defaultMMKV().decodeBool("Run"));

        Host.tap(service.startButton);
        Thread second = service.taskRunner.thread;
        // A second start makes a new thread instead of reusing the ended one.
        assertNotSame(first, second);
        // The screen-off broadcast stops a run the same way pause does.
        Host.context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        runUntilDone(5000);
        assertFalse(second.isAlive());
        assertEquals(View.VISIBLE, service.controlBar.getVisibility());
        assertFalse(MMKV.defaultMMKV().decodeBool("Run"));
    }

    /** Start on the main screen again while the bar runs: the service's start command runs once more. */
    @Test
    public void aSecondStartCommandLeavesTheRunStoppable() throws Exception {
        service.project.loopTimes = 0;
        Host.tap(service.startButton);
        Thread run = service.taskRunner.thread;
        // A start command arriving while a run is going must not take the run out of the pause
        // button's reach: pause still ends the thread from the first tap.
        service.onStartCommand(new Intent(Host.context(), UIService.class), 0, 2);
        Host.tap(service.pauseButton);
        runUntilDone(5000);
        assertFalse(run.isAlive());
        assertFalse(MMKV.defaultMMKV().decodeBool("Run"));
        assertEquals(View.VISIBLE, service.controlBar.getVisibility());
    }
}
