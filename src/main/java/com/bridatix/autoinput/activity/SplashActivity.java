/*
 * Acts as the launch gate: the stored "Privacy" flag in MMKV decides between going straight on and
 * showing PrivacyDialogFragment with a callback that holds this activity.
 */
package com.bridatix.autoinput.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.PrivacyDialogFragment;

import com.bridatix.autoinput.R;
import com.tencent.mmkv.MMKV;

/**
 * The launcher. Until the privacy policy is accepted it shows the consent dialog; after that it
 * goes straight to the main screen.
 */
public class SplashActivity extends AppCompatActivity {
    public PrivacyDialogFragment privacyDialog;

    /**
     * Static, so it reaches the activity only through its field and not through an implicit outer
     * reference.
     */
    public static class PrivacyAgreeListener implements PrivacyDialogFragment.PrivacyCallback {
        public final SplashActivity activity;

        public PrivacyAgreeListener(SplashActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // decodeBool returns false for a missing key, so the first launch shows the dialog.
        if (MMKV.defaultMMKV().decodeBool("Privacy")) {
            onPrivacyAgreed();
            // Without this return, the dialog would also be shown on an activity that is already
            // finishing.
            return;
        }
        privacyDialog = new PrivacyDialogFragment();
        privacyDialog.listener = new PrivacyAgreeListener(this);
        privacyDialog.show(this);
    }

    public void onPrivacyAgreed() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash screen, so pressing back from the main screen does not
        // return to it.
        finish();
    }
}
