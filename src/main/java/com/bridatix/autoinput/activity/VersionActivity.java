/*
 * Fills the version label with the package's version name through a formatted string resource.
 */
package com.bridatix.autoinput.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridatix.autoinput.R;

/**
 * Shows the app's name and its installed version name.
 */
public class VersionActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        TextView versionName = findViewById(R.id.version_name);
        try {
            // Flags 0 request only basic package info, which includes versionName.
            versionName.setText(getString(R.string.version_label,
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the label is left empty.
            versionName.setText("");
        }
    }
}
