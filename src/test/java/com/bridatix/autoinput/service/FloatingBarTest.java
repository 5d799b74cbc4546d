/*
 * Tests UIService's floating bar through Host. Each test starts the service with both permissions,
 * then taps bar buttons, picks entries in the dialogs and reads back the overlay windows, the
 * database and the project model. markerLabels collects the index label of every PointView window
 * in window-manager order, so it shows exactly which markers are on screen.
 */
package com.bridatix.autoinput.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.widget.CustomBgView;
import com.bridatix.autoinput.widget.PointView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The floating bar, its buttons and adding points. */
@RunWith(RobolectricTestRunner.class)
public class FloatingBarTest {
    UIService service;

    @Before
    public void setUp() {
        // A fresh service is started before each test with overlay and accessibility both granted.
        service = Host.startGranted();
    }

    static List<String> markerLabels() {
        List<String> labels = new ArrayList<>();
        for (View window : Host.windows()) {
            if (window instanceof PointView) {
                // Each PointView window is one marker, and its tv_point_index text is the marker's
                // label.
                labels.add(((TextView) window.findViewById(R.id.tv_point_index)).getText().toString());
            }
        }
        return labels;
    }

    @Test
    public void barShowsOverOtherAppsWithOneMarkerAndFollowsTheFinger() {
        assertTrue(Host.windows().contains(service.floatView));
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, service.floatParams.type);
        // A new project starts with one marker, labelled "1".
        assertEquals(List.of("1"), markerLabels());

        // On the "Run" label under the start button: the bar itself takes the drag.
        Host.touch(service.floatView, MotionEvent.ACTION_DOWN, 28, 45);
        Host.touch(service.floatView, MotionEvent.ACTION_MOVE, 58, 85);
        // Moving from (28, 45) to (58, 85) is a shift of (30, 40), and the bar's x and y end up at
        // exactly those values.
        assertEquals(30, service.floatParams.x);
        assertEquals(40, service.floatParams.y);
    }

    @Test
    public void withoutOverlayPermissionOnlyAToastShows() {
        ShadowSettings.setCanDrawOverlays(false);
        UIService other = Host.start().get();
        // Without the overlay permission the service creates no bar.
        assertNull(other.floatView);
        assertEquals(Host.context().getString(R.string.overlay_permission_missing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addingEachKindOfPointAddsItsMarkers() {
        Host.tap(service.menuButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each tap on the menu button opens a new dialog, so the later choices fetch the latest
        // dialog again.
        Host.shown(dialog.findViewById(R.id.mode_one_layout)).performClick();
        Host.tap(service.menuButton);
        Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.mode_two_layout)).performClick();
        Host.tap(service.menuButton);
        Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.mode_three_layout)).performClick();

        // The first dialog closes once an entry is chosen.
        assertFalse(dialog.isShowing());
        // The first point gives "1" and mode one adds "2"; mode two adds "3", and mode three adds
        // one point with two markers, "4a" and "4b". That makes 4 stored points but 5 marker
        // windows.
        assertEquals(List.of("1", "2", "3", "4a", "4b"), markerLabels());
        assertEquals(4, service.daoSession.pointBeanDao.loadAll().size());
        int[] types = {1, 1, 2, 3};
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i], service.project.points.get(i).type);
        }
        // The mode-three point also gets a CustomBgView window of its own.
        assertTrue(Host.windows().contains(service.project.points.get(3).backgroundView));
        assertTrue(service.project.points.get(3).backgroundView instanceof CustomBgView);
    }

    @Test
    public void longPressAndSlideNeedTheAccessibilityService() {
        // With accessibility off, mode three is refused with a toast and adds neither a point nor
        // a marker.
        Host.setAccessibility(false);
        Host.tap(service.menuButton);
        Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.mode_three_layout)).performClick();
        assertEquals(Host.context().getString(R.string.accessibility_off), ShadowToast.getTextOfLatestToast());
        assertEquals(1, service.project.points.size());
        assertEquals(List.of("1"), markerLabels());
    }

    @Test
    public void loopDialogSavesCountAndInterval() {
        Host.tap(service.settingsButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A new project shows a loop count of 0.
        assertEquals("0", ((EditText) dialog.findViewById(R.id.loop_times_et)).getText().toString());
        ((EditText) dialog.findViewById(R.id.loop_times_et)).setText("5");
        ((EditText) dialog.findViewById(R.id.loop_time_interval_et)).setText("250");
        Host.shown(dialog.findViewById(R.id.yes)).performClick();

        assertFalse(dialog.isShowing());
        // loopTimes is loaded back from the database to prove it was saved; the interval is read
        // from the project in memory.
        assertEquals(5, service.daoSession.projectDao.load(service.project.id).loopTimes);
        assertEquals(250, service.project.loopInterval);
    }

    @Test
    public void toggleHidesAndShowsTheMarkers() {
        Host.tap(service.toggleButton);
        assertTrue(service.stopped);
        // Hiding sets the markers INVISIBLE and leaves their windows in place.
        assertEquals(View.INVISIBLE, service.project.points.get(0).mainView.getVisibility());

        Host.tap(service.toggleButton);
        assertFalse(service.stopped);
        View marker = service.project.points.get(0).mainView;
        assertEquals(View.VISIBLE, marker.getVisibility());
        // Showing again reuses the same marker window, so no duplicate is added.
        assertTrue(Host.windows().contains(marker));
        assertEquals(1, markerLabels().size());
    }

    @Test
    public void stopClosesTheFloatingWindow() {
        Host.tap(service.stopButton);
        // The shadow only records the stopSelf call; the test calls onDestroy itself so that the
        // teardown runs.
        assertTrue(shadowOf(service).isStoppedBySelf());
        View bar = service.floatView;
        service.onDestroy();
        assertFalse(Host.windows().contains(bar));
        assertEquals(List.of(), markerLabels());
    }
}
