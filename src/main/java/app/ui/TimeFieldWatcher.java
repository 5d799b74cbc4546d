/*
 * Watches a numeric time field of a click point and highlights one of three preset options from
 * the sum of this field and a companion field. A sum of 100 picks the first option, 10 the second
 * and any other sum the third, each with the selected flag and its matching colour. A lone 0 is
 * replaced by 1.
 */
package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.database.PointBean;

import app.style.ViewStyler;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.service.UIService;

public class TimeFieldWatcher implements TextWatcher {
    public final UIService service;
    public final EditText editText;
    public final PointBean action;
    public final EditText otherEditText;
    public final TextView firstView;
    public final TextView secondView;
    public final TextView thirdView;

    public TimeFieldWatcher(UIService service, EditText editText, PointBean action, EditText otherEditText, TextView firstView, TextView secondView, TextView thirdView) {
        this.service = service;
        this.editText = editText;
        this.action = action;
        this.otherEditText = otherEditText;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only the exact text "0" is rewritten; input such as "00" stays as typed and is then
        // rejected by the check below.
        if (editable.toString().equals("0")) {
            editText.setText("1");
        }

        // Empty or non-positive text changes nothing. Text that does not parse as an int, or
        // overflows, throws NumberFormatException here.
        if (!TextUtils.isEmpty(editable.toString()) && Integer.valueOf(editable.toString()) > 0) {
            // Only type 1 points react; points of any other type keep their option state.
            if (action.type == 1) {
                String sWait = otherEditText.getText().toString();
                int clickTime;
                // An empty companion field leaves the options as they are.
                if (!TextUtils.isEmpty(sWait)) {
                    clickTime = Integer.valueOf(sWait);
                    // E.g. 20 here and 80 in the companion field give 100, so the first option is
                    // chosen.
                    if (Integer.valueOf(editable.toString()) + clickTime == 100) {
                        firstView.setSelected(true);
                        ViewStyler.applyTextColor(service, R.color.ack_color, firstView);
                        secondView.setSelected(false);
                        ViewStyler.applyTextColor(service, R.color.black_color, secondView);
                        thirdView.setSelected(false);
                        ViewStyler.applyTextColor(service, R.color.black_color, thirdView);
                    } else {
                        // E.g. 2 and 8 give 10 and choose the second option, while 30 and 40 fall
                        // through to the third.
                        if (Integer.valueOf(sWait) + Integer.valueOf(editable.toString()) == 10) {
                            firstView.setSelected(false);
                            ViewStyler.applyTextColor(service, R.color.black_color, firstView);
                            secondView.setSelected(true);
                            ViewStyler.applyTextColor(service, R.color.ack_color, secondView);
                            thirdView.setSelected(false);
                            ViewStyler.applyTextColor(service, R.color.black_color, thirdView);
                        } else {
                            firstView.setSelected(false);
                            secondView.setSelected(false);
                            ViewStyler.applyTextColor(service, R.color.black_color, firstView);
                            ViewStyler.applyTextColor(service, R.color.black_color, secondView);
                            thirdView.setSelected(true);
                            ViewStyler.applyTextColor(service, R.color.ack_color, thirdView);
                        }
                    }
                }
            }

        }
    }
}
