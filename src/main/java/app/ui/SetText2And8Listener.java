/*
 * Fills two fields with 2 and 8 and moves each cursor to its end. The pair sums to 10, the sum
 * TimeFieldWatcher matches to its second option.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.bridatix.autoinput.service.UIService;

public class SetText2And8Listener implements View.OnClickListener {
    public final EditText firstEditText;
    public final EditText secondEditText;

    public SetText2And8Listener(UIService service, EditText firstEditText, EditText secondEditText) {
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
    }

    @Override
    public void onClick(View view) {
        firstEditText.setText("2");
        secondEditText.setText("8");
        firstEditText.setSelection(1);
        secondEditText.setSelection(1);
    }
}
