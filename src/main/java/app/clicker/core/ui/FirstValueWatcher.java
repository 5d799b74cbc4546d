/*
 * Replaces a field's text of exactly "0" with "1" after each edit, so the field never keeps a lone
 * zero; text such as "00" or "10" is left as typed.
 */
package app.clicker.core.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.bridatix.autoinput.service.UIService;

/**
 * A lone 0 typed into the field becomes 1.
 */
public class FirstValueWatcher implements TextWatcher {
    /**
     * The field that is written back into when its text is exactly "0".
     */
    public final EditText editText;

    public FirstValueWatcher(UIService service, EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Setting "1" re-enters this watcher, but "1" does not match, so the recursion stops
        // after one step.
        if (s.toString().equals("0")) {
            editText.setText("1");
        }
    }
}
