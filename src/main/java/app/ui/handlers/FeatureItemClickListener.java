/*
 * Implements MenuAdapter.ItemListener and keeps its MainActivity in a public field. It declares no
 * methods of its own.
 */
package app.ui.handlers;

import com.bridatix.autoinput.activity.MainActivity;

import app.home.menu.MenuAdapter;

public class FeatureItemClickListener implements MenuAdapter.ItemListener {

    public final MainActivity mainActivity;

    public FeatureItemClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

}
