/*
 * Fills the field with 25 and moves the cursor after its two digits.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.bridatix.autoinput.service.UIService;

public class SetText25Listener implements View.OnClickListener {
    public final EditText editText;

    public SetText25Listener(UIService service, EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        editText.setText("25");
        editText.setSelection(2);
    }
}
