package a.n.a;

import android.app.Activity;

/**
 * Stand-in for AndroidX's FragmentActivity under its obfuscated name (no registry reached here
 * serves it): the app's activities need only a plain Activity from it.
 */
public class e extends Activity {
}
