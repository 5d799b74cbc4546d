package a.b.c;

/**
 * Stand-in for AndroidX's AppCompatActivity under its obfuscated name (no registry reached here
 * serves it). r() gives the window's action bar, or null when the theme has none.
 */
public class e extends a.n.a.e {
    private q actionBar;

    public a_2 r() {
        if (actionBar == null && getActionBar() != null) {
            actionBar = new q(getActionBar());
        }
        return actionBar;
    }
}
