/*
 * Layout that inflates pop_mask_point_view into itself. It intercepts every touch, so events go to
 * this layout's own onTouchEvent and never reach its children.
 */
package com.bridatix.autoinput.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.bridatix.autoinput.R;

public class PointView extends RelativeLayout {
    public PointView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public final void inflateLayout(Context context) {
        inflate(context, R.layout.pop_mask_point_view, this);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }


}
