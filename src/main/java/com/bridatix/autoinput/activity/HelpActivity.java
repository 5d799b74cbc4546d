/*
 * Loads help.html from the app's h5 asset folder into a WebView, whose page handling goes to
 * HelpWebViewClient.
 */
package com.bridatix.autoinput.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.handlers.HelpWebViewClient;

import com.bridatix.autoinput.R;

/**
 * Shows the help page.
 */
public class HelpActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        WebView webView = findViewById(R.id.web_view);
        // The client is set before loading so that it applies to the first page.
        webView.setWebViewClient(new HelpWebViewClient(this));
        webView.loadUrl("file:///android_asset/h5/help.html");
    }
}
