package app.ui.handlers;

import com.bridatix.autoinput.activity.MainActivity;

import app.home.menu.MenuAdapter;

public class FeatureItemClickListener implements MenuAdapter.ItemListener {

    private final MainActivity activity;

    public FeatureItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

}
