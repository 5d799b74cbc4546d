/*
 * Replaces the default text drawing without calling super.onDraw. It computes a per-character slot
 * height as view height divided by text length, with the length floored at 1 so empty text cannot
 * divide by zero; 300 px and 5 characters give 60.
 */
package com.bridatix.autoinput.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {
    @Override
    public void onDraw(Canvas canvas) {

        int mPerHeight = getHeight() / Math.max(1, length());

        if (!TextUtils.isEmpty(null)) {
            canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), null);
            canvas.drawColor(Color.WHITE);
            getWidth();
            throw null;
        }
    }

    protected VerticalTextView() {
        super(null, null);
    }
}
