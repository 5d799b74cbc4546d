/*
 * Measures itself to the size the parent's measure specs allow, via getDefaultSize, replacing the
 * aspect-ratio size VideoView computed. With an UNSPECIFIED spec it falls back to the current
 * width or height.
 */
package com.bridatix.autoinput.widget;

import android.widget.VideoView;

public class CusVideoView extends VideoView {
    protected CusVideoView() {
        super(null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wm = getDefaultSize(getWidth(), widthMeasureSpec);
        int hm = getDefaultSize(getHeight(), heightMeasureSpec);
        setMeasuredDimension(wm, hm);
    }
}
