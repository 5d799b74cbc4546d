/*
 * Image view that installs a ControlLayerTouchListener on itself when built from XML, passing
 * itself so the listener can reach controlLayer. controlLayer stays null until
 * setControlLayerInterface is called.
 */
package com.bridatix.autoinput.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.feature.ui.widget.ControlLayerInterface;
import app.feature.ui.widget.ControlLayerTouchListener;

public class CtlLayerImageView extends AppCompatImageView {
    public static final int defaultMode = 0;
    public ControlLayerInterface controlLayer = null;
    public View.OnTouchListener touchListener;

    public CtlLayerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchListener = new ControlLayerTouchListener(this);
        setOnTouchListener(touchListener);
    }

    public final void setControlLayerInterface(ControlLayerInterface controlLayer) {
        this.controlLayer = controlLayer;
    }
}
