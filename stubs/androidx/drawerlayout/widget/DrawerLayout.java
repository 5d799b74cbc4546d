package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX's DrawerLayout (no registry reached here serves it), under the obfuscated
 * member names the app calls. A child with a horizontal layout_gravity is a drawer: it stays
 * hidden until it is opened.
 */
public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (side(child) != 0) {
            child.setVisibility(View.GONE);
        }
    }

    private int side(View child) {
        int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /** The drawer child on the side of gravity, or null. */
    public View d(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) == wanted) {
                return child;
            }
        }
        return null;
    }

    /** Whether the drawer is open. */
    public boolean l(View drawer) {
        return drawer.getVisibility() == View.VISIBLE;
    }

    /** Opens the drawer over the content. */
    public void o(View drawer, boolean animate) {
        drawer.setVisibility(View.VISIBLE);
        drawer.bringToFront();
    }

    /** The name of a gravity, for messages. */
    public static String i(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }
}
