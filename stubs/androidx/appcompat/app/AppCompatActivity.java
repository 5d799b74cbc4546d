/*
 * Wraps the platform action bar, unlike AppCompat, which builds its own.
 */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for AndroidX's AppCompatActivity (no registry reached here serves it).
 * getSupportActionBar() gives the window's action bar, or null when the theme has none.
 */
public class AppCompatActivity extends FragmentActivity {
    private WindowDecorActionBar actionBar;

    public ActionBar getSupportActionBar() {
        if (actionBar == null && getActionBar() != null) {
            actionBar = new WindowDecorActionBar(getActionBar());
        }
        return actionBar;
    }
}
