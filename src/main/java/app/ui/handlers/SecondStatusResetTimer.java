/*
 * A one-shot countdown used by SettingsClickListener. When it finishes, it sets the overlay row's
 * background back to colorNill after the colorTorch flash. Its ticks do nothing.
 */
package app.ui.handlers;

import android.os.CountDownTimer;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.activity.MainActivity;

public class SecondStatusResetTimer extends CountDownTimer {

    private final MainActivity activity;

    public SecondStatusResetTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // Runs once, after millisInFuture has passed.
        activity.overlayLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorNill));
    }

}
