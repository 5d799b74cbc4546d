package androidx.fragment.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX's FragmentActivity (no registry reached here serves it): the app's
 * activities need only a plain Activity from it.
 */
public class FragmentActivity extends Activity {
}
