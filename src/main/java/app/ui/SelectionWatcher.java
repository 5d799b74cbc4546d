/*
 * Watches an edit field and, after each change, decides which preset label to mark from the typed
 * number and item.type. Type 1 compares the sum of the typed number and secondEdit's number with
 * 100 and 10; type 3 compares the typed number alone with 25, 300 and 2000. Any other type, empty
 * text, or a value of zero or less changes no label. Each branch sets both the selected state and
 * the colour of every label in its group, so exactly one label in the group stays marked.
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

/**
 * Highlights one preset label to match the typed input: one of three labels for a click, one of four
 * for a slide. The chosen label is selected and coloured ack_color, and the rest of its group are
 * deselected and coloured black.
 */
public class SelectionWatcher implements TextWatcher {
    /**
     * Its type is read on every change, so switching the type sends the next edit to the other
     * label group.
     */
    public final PointBean item;
    /**
     * Receives "1" whenever the watched text is exactly "0".
     */
    public final EditText firstEdit;
    /**
     * Its number is added to the typed one for the type 1 choice.
     */
    public final EditText secondEdit;
    /**
     * The first three labels form the type 1 group.
     */
    public final TextView firstVal;
    public final TextView secondVal;
    public final TextView thirdVal;
    /**
     * fourthVal to seventhVal form the type 3 group.
     */
    public final TextView fourthVal;
    public final TextView fifthVal;
    public final TextView sixthVal;
    public final TextView seventhVal;
    /**
     * Context used to resolve the label colours.
     */
    public final UIService service;

    public SelectionWatcher(UIService service, EditText firstEdit, PointBean item, EditText secondEdit, TextView firstVal,
                     TextView secondVal,
                     TextView thirdVal, TextView fourthVal, TextView fifthVal, TextView sixthVal, TextView seventhVal) {
        this.service = service;
        this.firstEdit = firstEdit;
        this.item = item;
        this.secondEdit = secondEdit;
        this.firstVal = firstVal;
        this.secondVal = secondVal;
        this.thirdVal = thirdVal;
        this.fourthVal = fourthVal;
        this.fifthVal = fifthVal;
        this.sixthVal = sixthVal;
        this.seventhVal = seventhVal;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The text is parsed afresh in each check, and text that is not a decimal int, such as an
     * overlong number, makes Integer.valueOf throw out of this method.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Because the test is an exact string match, "00" is left as typed.
        if (s.toString().equals("0")) {
            firstEdit.setText("1");
        }
        if (!TextUtils.isEmpty(s.toString()) && Integer.valueOf(s.toString()) > 0
                && item.type == 1) {
            // An empty second field leaves every type 1 label unchanged.
            String secondStr = secondEdit.getText().toString();
            if (!TextUtils.isEmpty(secondStr)) {
                int secondInt = Integer.valueOf(secondStr);
                int firstInt = Integer.valueOf(s.toString());
                // A sum of 100, for example 40 typed with 60 in the second field, selects
                // firstVal.
                if (secondInt + firstInt == 100) {
                    firstVal.setSelected(true);
                    ViewStyler.applyTextColor(service,R.color.ack_color,firstVal);
                    secondVal.setSelected(false);
                    ViewStyler.applyTextColor(service,R.color.black_color,secondVal);
                    thirdVal.setSelected(false);
                    ViewStyler.applyTextColor(service,R.color.black_color,thirdVal);
                } else if (Integer.valueOf(secondStr) + Integer.valueOf(s.toString()) == 10) {
                    firstVal.setSelected(false);
                    ViewStyler.applyTextColor(service,R.color.black_color,firstVal);
                    secondVal.setSelected(true);
                    ViewStyler.applyTextColor(service,R.color.ack_color,secondVal);
                    thirdVal.setSelected(false);
                    ViewStyler.applyTextColor(service,R.color.black_color,thirdVal);
                } else {
                    // Any other sum, for example 5 plus 7, selects thirdVal.
                    firstVal.setSelected(false);
                    secondVal.setSelected(false);
                    ViewStyler.applyTextColor(service,R.color.black_color,firstVal);
                    ViewStyler.applyTextColor(service,R.color.black_color,secondVal);
                    thirdVal.setSelected(true);
                    ViewStyler.applyTextColor(service,R.color.ack_color,thirdVal);
                }
            }

        } else if (!TextUtils.isEmpty(s.toString()) && Integer.valueOf(s.toString()) > 0
                && item.type == 3) {
            // By exact match only, 25 selects fourthVal, 300 selects fifthVal and 2000 selects
            // sixthVal.
            if (Integer.valueOf(s.toString()) == 25) {
                fourthVal.setSelected(true);
                fifthVal.setSelected(false);
                sixthVal.setSelected(false);
                seventhVal.setSelected(false);
                ViewStyler.applyTextColor(service,R.color.black_color,fifthVal);
                ViewStyler.applyTextColor(service,R.color.ack_color,fourthVal);
                ViewStyler.applyTextColor(service,R.color.black_color,seventhVal);
                ViewStyler.applyTextColor(service,R.color.black_color,sixthVal);
            } else if (Integer.valueOf(s.toString()) == 300) {
                fourthVal.setSelected(false);
                fifthVal.setSelected(true);
                sixthVal.setSelected(false);
                seventhVal.setSelected(false);
                ViewStyler.applyTextColor(service,R.color.ack_color,fifthVal);
                ViewStyler.applyTextColor(service,R.color.black_color,fourthVal);
                ViewStyler.applyTextColor(service,R.color.black_color,seventhVal);
                ViewStyler.applyTextColor(service,R.color.black_color,sixthVal);
            } else if (Integer.valueOf(s.toString()) == 2000) {
                fourthVal.setSelected(false);
                fifthVal.setSelected(false);
                sixthVal.setSelected(true);
                seventhVal.setSelected(false);
                ViewStyler.applyTextColor(service,R.color.black_color,seventhVal);
                ViewStyler.applyTextColor(service,R.color.black_color,fourthVal);
                ViewStyler.applyTextColor(service,R.color.black_color,fifthVal);
                ViewStyler.applyTextColor(service,R.color.ack_color,sixthVal);
            } else {
                // Any other positive value, such as 26 or 500, selects seventhVal.
                fourthVal.setSelected(false);
                fifthVal.setSelected(false);
                sixthVal.setSelected(false);
                seventhVal.setSelected(true);
                ViewStyler.applyTextColor(service,R.color.ack_color,seventhVal);
                ViewStyler.applyTextColor(service,R.color.black_color,fourthVal);
                ViewStyler.applyTextColor(service,R.color.black_color,fifthVal);
                ViewStyler.applyTextColor(service,R.color.black_color,sixthVal);
            }
        }
    }
}
