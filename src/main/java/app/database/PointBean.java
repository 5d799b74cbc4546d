/*
 * Holds one row of the POINT_BEAN table plus the live overlay views of that point. PointBeanDao
 * reads and writes every int and Long field, while the three views exist only in memory.
 */
package app.database;

import android.view.View;

/**
 * One point of a project. type is the GESTURE_TYPE: 1 click, 2 long press, 3 slide (from x/y to
 * x2/y2). The three views are the point's overlay windows and are not stored.
 */
public class PointBean {
    /**
     * Null until the first insert, which fills it with the row id.
     */
    public Long id;
    public Long projectId;
    public int index;
    public int anchorX;
    public int anchorY;
    public int x;
    public int y;
    public int clickTime = 80;
    public int waitTime = 100;
    public int gestureTimes = 1;
    public int triggerInterval = 20;
    public int longPressTime = 1000;
    public int type = 1;
    public int anchorX2;
    public int anchorY2;
    public int x2;
    public int y2;
    public int slideTime = 300;

    public View mainView;
    public View secondView;
    public View backgroundView;

    /** Drops the overlay views; the caller removes their windows first. */
    public void release() {
        mainView = null;
        secondView = null;
        backgroundView = null;
    }
}
