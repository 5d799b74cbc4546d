package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX's DrawerLayout (no registry reached here serves it), with the members the
 * app calls. A child with a left/start or right/end layout_gravity is a drawer: it stays hidden
 * until it is opened, and a touch outside the open drawer closes it. Any other child is the content
 * and always shows.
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

    /** LEFT or RIGHT for a drawer, 0 for the content. */
    private int side(View child) {
        int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return side == Gravity.LEFT || side == Gravity.RIGHT ? side : 0;
    }

    /** A touch outside the open drawer goes to no child; when it ends, the drawer closes. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (int i = 0; i < getChildCount(); i++) {
            View drawer = getChildAt(i);
            if (side(drawer) != 0 && isDrawerOpen(drawer) && (event.getX() < drawer.getLeft() || event.getX() >= drawer.getRight()
                    || event.getY() < drawer.getTop() || event.getY() >= drawer.getBottom())) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    drawer.setVisibility(View.GONE);
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** The drawer child on the side of gravity, or null. */
    public View findDrawerWithGravity(int gravity) {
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
    public boolean isDrawerOpen(View drawer) {
        // Any visible view counts as open here; AndroidX throws IllegalArgumentException when the
        // view is not a drawer.
        return drawer.getVisibility() == View.VISIBLE;
    }

    /** Opens the drawer over the content. */
    public void openDrawer(View drawer, boolean animate) {
        // The animate flag is ignored and the drawer shows at once; AndroidX slides it in when
        // animate is true, and throws IllegalArgumentException for a view that is not a drawer.
        drawer.setVisibility(View.VISIBLE);
        drawer.bringToFront();
    }

    /** The name of a gravity, for messages. */
    public static String gravityToString(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }
}
