/*
 * Stands in for the system around UIService in tests. It sets the overlay permission and the
 * enabled-accessibility list, starts the service through Robolectric's controller, drains the main
 * looper, lists the windows added through the shadowed WindowManager, and sends touches. shown and
 * tap idle the looper before they act, so posted layout and window changes have already happened.
 */
package com.bridatix.autoinput.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the system does for UIService in these tests: permissions, start, windows, touches. */
public class Host {
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    public static void setAccessibility(boolean on) {
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                on ? "com.bridatix.autoinput/com.bridatix.autoinput.service.AutoInputService" : "");
    }

    /** Starts UIService with both permissions granted. */
    public static UIService startGranted() {
        grantOverlay();
        setAccessibility(true);
        // Permissions are set before start so that the checks UIService makes while starting see
        // them.
        return start().get();
    }

    /** Starts UIService as MainActivity does. */
    public static ServiceController<UIService> start() {
        // create followed by startCommand(0, 1) is one ordinary start, and idle then runs whatever
        // the start posted.
        ServiceController<UIService> controller = Robolectric.buildService(UIService.class).create().startCommand(0, 1);
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static List<View> windows() {
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        // A copy, so callers can keep the list while windows are added or removed.
        return new ArrayList<>(((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews());
    }

    /** Scrolls to the view as a user would, then asserts that it is shown with some of it on screen. */
    public static View shown(View view) {
        idle();
        // With immediate set to true, scrolling parents move at once to bring the whole view into
        // sight.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        // isShown needs the view and all its ancestors to be visible and attached, and
        // getGlobalVisibleRect returns false when the view is fully clipped.
        assertTrue(view + " is not on screen", view.isShown() && view.getGlobalVisibleRect(new Rect()));
        return view;
    }

    /** A finger tap on a floating bar button that is on screen. */
    public static void tap(View view) {
        shown(view);
        // (1, 1) is just inside the view's top-left corner, in the view's own coordinates.
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
        idle();
    }

    public static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        event.setLocation(x, y);
        // The event goes straight to this view rather than through the window's input, so x and y
        // are relative to the view.
        view.dispatchTouchEvent(event);
    }
}
