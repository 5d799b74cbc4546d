/*
 * Fills two fields with 20 and 80 and moves each cursor to its end. The pair sums to 100, the sum
 * TimeFieldWatcher matches to its first option.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.bridatix.autoinput.service.UIService;

public class SetText20And80Listener implements View.OnClickListener {
    public final EditText firstEditText;
    public final EditText secondEditText;

    public SetText20And80Listener(UIService service, EditText firstEditText, EditText secondEditText) {
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
    }

    @Override
    public void onClick(View view) {
        firstEditText.setText("20");
        secondEditText.setText("80");
        firstEditText.setSelection(2);
        secondEditText.setSelection(2);
    }
}
