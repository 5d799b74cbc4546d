/*
 * Wires up the home screen: onCreate inflates the layout, gives each row and button a listener
 * that receives this activity, and fills the drawer's RecyclerView from a MenuAdapter. The two
 * permission rows, the drawer and the adapter are kept in public fields. checkServiceStatus starts
 * UIService, which runs the floating control bar.
 */
package com.bridatix.autoinput.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.home.menu.MenuAdapter;
import app.ui.handlers.AboutClickListener;
import app.ui.handlers.AccessibilityClickListener;
import app.ui.handlers.FeatureItemClickListener;
import app.ui.handlers.OverlayPermissionClickListener;
import app.ui.handlers.SettingsClickListener;
import app.ui.handlers.StatusTipClickListener;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.service.UIService;
import com.bridatix.autoinput.video.PlayVideoFullScreenActivity;

/**
 * Main screen: the two permission rows, start, help, the video tutorial and the drawer menu.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Always this activity, set in onCreate.
     */
    public Activity activity;
    public View overlayLayout;
    public View accessibilityLayout;
    public DrawerLayout drawerLayout;
    public MenuAdapter featureAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        overlayLayout = findViewById(R.id.overlay_layout);
        overlayLayout.setOnClickListener(new OverlayPermissionClickListener(this));
        accessibilityLayout = findViewById(R.id.accessibility_layout);
        accessibilityLayout.setOnClickListener(new AccessibilityClickListener(this));
        findViewById(R.id.start_button).setOnClickListener(new SettingsClickListener(this));
        findViewById(R.id.help_button).setOnClickListener(new AboutClickListener(this));
        findViewById(R.id.menu_button).setOnClickListener(new StatusTipClickListener(this));
        findViewById(R.id.video_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video tutorial opens in PlayVideoFullScreenActivity.
                startActivity(new Intent(MainActivity.this, PlayVideoFullScreenActivity.class));
            }
        });
        drawerLayout = findViewById(R.id.drawer_layout);
        featureAdapter = new MenuAdapter(this);
        // Drawer item taps go to FeatureItemClickListener, which is given this activity.
        featureAdapter.listener = new FeatureItemClickListener(this);
        ((RecyclerView) findViewById(R.id.drawer_list)).setAdapter(featureAdapter);
    }

    /** Starts the floating control bar. */
    public void checkServiceStatus() {
        // Calling startService on a running service creates no second instance; it only delivers
        // another start command.
        startService(new Intent(this, UIService.class));
    }
}
