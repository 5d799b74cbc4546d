/*
 * Waits out a countdown and then starts the service's timer, acting as a delay in front of it;
 * ticks do nothing.
 */
package app.ui;

import android.os.CountDownTimer;

import com.bridatix.autoinput.service.UIService;

public class DelayTimer extends CountDownTimer {
    public final UIService service;

    public DelayTimer(UIService service, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.service = service;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        service.timer.start();
    }
}
