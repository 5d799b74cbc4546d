/*
 * Keeps navigation inside the same WebView: every requested URL is loaded into that view and
 * reported as handled.
 */
package app.ui.handlers;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridatix.autoinput.activity.H5Activity;

public class H5WebViewClient extends WebViewClient {

    public H5WebViewClient(H5Activity activity) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
