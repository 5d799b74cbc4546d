package a.b.c;

import android.app.ActionBar;

/**
 * Stand-in for AndroidX's WindowDecorActionBar under its obfuscated name (no registry reached here
 * serves it), over the window's own action bar. s: hidden by the app; g(fromSystem) brings the bar
 * in line with it.
 */
public class q extends a_2 {
    public boolean s;
    public final ActionBar bar;

    public q(ActionBar bar) {
        this.bar = bar;
    }

    public void g(boolean fromSystem) {
        if (s) {
            bar.hide();
        } else {
            bar.show();
        }
    }
}
