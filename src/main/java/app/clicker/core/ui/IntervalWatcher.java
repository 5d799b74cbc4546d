/*
 * Applies the lone-zero rule of FirstValueWatcher unchanged to a second field, adding no behaviour
 * of its own.
 */
package app.clicker.core.ui;

import android.widget.EditText;

import com.bridatix.autoinput.service.UIService;

/**
 * A lone 0 typed into the wait field becomes 1, as in the count field.
 */
public class IntervalWatcher extends FirstValueWatcher {
    public IntervalWatcher(UIService service, EditText editText) {
        super(service, editText);
    }
}
