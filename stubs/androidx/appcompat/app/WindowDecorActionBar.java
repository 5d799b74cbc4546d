/*
 * updateVisibility ignores fromSystem, unlike AppCompat, which weighs system hiding.
 */
package androidx.appcompat.app;

/**
 * Stand-in for AndroidX's WindowDecorActionBar (no registry reached here serves it), over the
 * window's own action bar. mHiddenByApp: hidden by the app; updateVisibility(fromSystem) brings the
 * bar in line with it.
 */
public class WindowDecorActionBar extends ActionBar {
    public boolean mHiddenByApp;
    public final android.app.ActionBar bar;

    public WindowDecorActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void updateVisibility(boolean fromSystem) {
        if (mHiddenByApp) {
            bar.hide();
        } else {
            bar.show();
        }
    }
}
