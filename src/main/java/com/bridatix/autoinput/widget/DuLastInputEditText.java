/*
 * On gaining focus, hides the cursor, then after 200 ms shows it again and moves the selection to
 * the end of the text, or to 0 when getText returns null. The caret therefore lands after the last
 * character. Losing focus does nothing extra.
 */
package com.bridatix.autoinput.widget;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class DuLastInputEditText extends EditText {
    @Override
    public void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            setCursorVisible(false);
            // The Handler is bound to the focusing thread's looper. The runnable runs even if
            // focus is lost within the 200 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCursorVisible(true);
                    Editable text = getText();
                    if (text == null) {
                        setSelection(0);
                    } else {
                        setSelection(getText().length());
                    }
                }
            }, 200);
        }
    }
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

    protected DuLastInputEditText() {
        super(null);
    }
}
