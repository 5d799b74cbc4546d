/*
 * Loads one of the bundled pages into a WebView, with a back button and its own WebViewClient.
 */
package com.bridatix.autoinput.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.handlers.H5BackClickListener;
import app.ui.handlers.H5WebViewClient;

import com.bridatix.autoinput.R;

/**
 * Shows the app's page for the "tag" extra: 1 FAQ, 2 quick-start guide, 3 privacy policy, 4 user
 * agreement.
 */
public class H5Activity extends AppCompatActivity {
    /**
     * Indexed by the "tag" extra.
     */
    public static final String[] PAGES = {null, "faq", "guide", "privacy", "agreement"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        findViewById(R.id.back).setOnClickListener(new H5BackClickListener(this));
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new H5WebViewClient(this));
        // The tag defaults to 1, so an intent without the extra loads faq.html; tag 3 loads
        // privacy.html from the h5 asset folder.
        webView.loadUrl("file:///android_asset/h5/" + PAGES[getIntent().getIntExtra("tag", 1)] + ".html");
    }
}
