/*
 * Opens MainActivity's left drawer on click unless it is already open. It first calls reset on
 * featureAdapter.itemState, so the reset happens only when the drawer is about to open.
 */
package app.ui.handlers;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bridatix.autoinput.activity.MainActivity;

public class StatusTipClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public StatusTipClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DrawerLayout drawerLayout = activity.drawerLayout;
        View drawerView = drawerLayout.findDrawerWithGravity(Gravity.LEFT);
        // With no left drawer, drawerView is null, so this branch is still entered and the second
        // lookup then throws IllegalArgumentException.
        if (drawerView == null || !drawerLayout.isDrawerOpen(drawerView)) {
            activity.featureAdapter.itemState.reset();
            DrawerLayout drawer = activity.drawerLayout;
            View leftDrawer = drawer.findDrawerWithGravity(Gravity.LEFT);
            if (leftDrawer == null) {
                throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.gravityToString(Gravity.LEFT));
            }
            // Passing true animates the drawer open.
            drawer.openDrawer(leftDrawer, true);
        }
    }

}
