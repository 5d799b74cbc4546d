/*
 * Turns broadcast intents into touch gestures while the service is connected. onServiceConnected
 * registers a receiver for the action, and each intent it gets becomes a one-stroke path that is
 * dispatched as a gesture. The receiver exists only from onServiceConnected until the first of
 * onUnbind or onDestroy, and both of those go through stopReceiving.
 */
package com.bridatix.autoinput.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Path;
import android.view.accessibility.AccessibilityEvent;

import app.ui.GestureCallback;

/**
 * The app's accessibility service. While connected it performs each gesture that a run
 * broadcasts: a "click" is a press at (x, y) held for gestureTime ms, a "slide" a stroke from
 * (x, y) to (x1, y1) over gestureTime ms.
 */
public class AutoInputService extends AccessibilityService {
    public BroadcastReceiver gestureReceiver;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        gestureReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Path path = new Path();
                // Missing coordinates default to 0, so an intent without them presses at the
                // screen's top-left corner.
                path.moveTo(intent.getIntExtra("x", 0), intent.getIntExtra("y", 0));
                // Any other type, or no type at all, leaves a single-point path, which gives a
                // press.
                if ("slide".equals(intent.getStringExtra("type"))) {
                    path.lineTo(intent.getIntExtra("x1", 0), intent.getIntExtra("y1", 0));
                }
                // The stroke starts at once (start time 0) and lasts gestureTime ms, or 1 ms when
                // the extra is absent; the StrokeDescription constructor throws on a duration of 0
                // or less.
                GestureDescription gesture = new GestureDescription.Builder()
                        .addStroke(new GestureDescription.StrokeDescription(path, 0,
                                intent.getIntExtra("gestureTime", 1)))
                        .build();
                dispatchGesture(gesture, new GestureCallback(AutoInputService.this), null);
            }
        };
        registerReceiver(gestureReceiver, new IntentFilter("jinglingyu.clicker.action"));
    }

    public void stopReceiving() {
        if (gestureReceiver != null) {
            unregisterReceiver(gestureReceiver);
            // Nulling the field makes a second call do nothing. Both onUnbind and onDestroy call
            // this method, and unregistering the same receiver twice would throw.
            gestureReceiver = null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopReceiving();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        stopReceiving();
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
