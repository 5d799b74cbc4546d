/*
 * Holds the service, the worker thread and a handler, so a running gesture task can hand its
 * end-of-run signal back to a looper thread.
 */
package app.engine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bridatix.autoinput.service.UIService;

public class EngineHolder {
    public UIService service;
    public Thread thread;
    /**
     * Bound to the Looper of the thread that builds the holder. Message 0 restores the control
     * bar, hides the collapsed panel and stops the run on that thread, not on the worker.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                service.controlBar.setVisibility(View.VISIBLE);
                service.collapsedPanel.setVisibility(View.GONE);
                service.stopRunThread();
            }
        }
    };

    public EngineHolder(UIService service) {
        this.service = service;
    }

}
