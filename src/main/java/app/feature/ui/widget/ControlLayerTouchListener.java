/*
 * Handles touch for a bar button: half opacity while pressed, full opacity on release or cancel,
 * and a call to the button's controlLayer when the finger lifts inside the view.
 */
package app.feature.ui.widget;

import android.view.MotionEvent;
import android.view.View;

import com.bridatix.autoinput.widget.CtlLayerImageView;

/**
 * Gives a bar button its pressed look while it is touched, and hands a tap that ends on the
 * button to the bar's controlLayer.
 */
public class ControlLayerTouchListener implements View.OnTouchListener {
    public final CtlLayerImageView button;

    public ControlLayerTouchListener(CtlLayerImageView button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
                view.setAlpha(1f);
                // Coordinates are view-local, so on a 100 by 40 button a release at x 120 counts
                // as sliding off and sends nothing; a null controlLayer also sends nothing.
                if (button.controlLayer != null && event.getX() >= 0 && event.getY() >= 0
                        && event.getX() <= view.getWidth() && event.getY() <= view.getHeight()) {
                    button.controlLayer.onControlClick(view);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
        }
        // Consuming every event, the down included, is what makes the view receive the later up
        // and cancel.
        return true;
    }
}
