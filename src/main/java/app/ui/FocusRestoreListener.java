/*
 * Refills an emptied field with the point's stored gestureTimes when the field loses focus, so a
 * blank value is not left behind.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.database.PointBean;

import com.bridatix.autoinput.service.UIService;

public class FocusRestoreListener implements View.OnFocusChangeListener {
    public final EditText editText;
    public final PointBean action;

    public FocusRestoreListener(UIService service, EditText editText, PointBean action) {
        this.editText = editText;
        this.action = action;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (!focus) {
            // Only empty text is replaced; any other text, including 0, is kept as typed.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                editText.setText(String.valueOf(action.gestureTimes));
            }
        }
    }
}
