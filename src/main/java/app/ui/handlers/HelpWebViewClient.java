/*
 * Loads every URL the help WebView navigates to into that same view and returns true, so no
 * external app is launched.
 */
package app.ui.handlers;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridatix.autoinput.activity.HelpActivity;

public class HelpWebViewClient extends WebViewClient {
    public HelpWebViewClient(HelpActivity activity) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
