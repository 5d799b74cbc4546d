package com.bridatix.autoinput.activity;

import a.b.c.e;

import android.os.Bundle;
import android.webkit.WebView;

import app.ui.handlers.HelpWebViewClient;

import com.bridatix.autoinput.R;

/**
 * Shows the help page.
 */
public class HelpActivity extends e {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new HelpWebViewClient(this));
        webView.loadUrl("file:///android_asset/h5/help.html");
    }
}
