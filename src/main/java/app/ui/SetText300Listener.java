/*
 * Fills the field with 300 and moves the cursor after its three digits.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.bridatix.autoinput.service.UIService;

public class SetText300Listener implements View.OnClickListener {
    public final EditText editText;

    public SetText300Listener(UIService service, EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        editText.setText("300");
        editText.setSelection(3);
    }
}
