/*
 * Single callback that the bar's touch listener calls with the tapped view once a tap ends on a
 * button.
 */
package app.feature.ui.widget;

import android.view.View;

/**
 * Receives the taps on the floating bar's buttons.
 */
public interface ControlLayerInterface {
    void onControlClick(View view);
}
