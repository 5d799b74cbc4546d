/*
 * Fills the field with 2000 and moves the cursor after its four digits.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.bridatix.autoinput.service.UIService;

public class SetText2000Listener implements View.OnClickListener {
    public final EditText editText;

    public SetText2000Listener(UIService service, EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        editText.setText("2000");
        editText.setSelection(4);
    }
}
