/*
 * Checks the screens that show shipped pages. loadedPage reads the last URL recorded by the
 * WebView shadow, requires it to lie under the asset prefix, opens that asset and reads one byte,
 * then returns the asset path.
 */
package com.bridatix.autoinput.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.service.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

/** The web pages, help and version screens. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /** Gives the page the activity loaded, after checking the app ships it. */
    private String loadedPage(Activity activity) throws Exception {
        String url = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        String prefix = "file:///android_asset/";
        assertTrue(url, url.startsWith(prefix));
        try (InputStream page = activity.getAssets().open(url.substring(prefix.length()))) {
            // A read of at least 0 means the asset has at least one byte, so an empty page fails.
            assertTrue(page.read() >= 0);
        }
        return url.substring(prefix.length());
    }

    @Test
    public void h5LoadsThePageOfItsTagAndBackCloses() throws Exception {
        String[] pages = {"h5/faq.html", "h5/guide.html", "h5/privacy.html", "h5/agreement.html"};
        for (int tag = 1; tag <= 4; tag++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("tag", tag);
            H5Activity h5 = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
            // Tags count from 1, so tag 1 maps to pages[0], the FAQ.
            assertEquals(pages[tag - 1], loadedPage(h5));
            Host.shown(h5.findViewById(R.id.back)).performClick();
            // The back button must finish the activity rather than go back within the web view.
            assertTrue(h5.isFinishing());
        }
    }

    @Test
    public void helpLoadsTheHelpPage() throws Exception {
        assertEquals("h5/help.html", loadedPage(Robolectric.setupActivity(HelpActivity.class)));
    }

    @Test
    public void versionShowsTheInstalledVersionName() {
        VersionActivity version = Robolectric.setupActivity(VersionActivity.class);
        // The label is "Version " followed by the installed versionName.
        assertEquals("Version 1.0", ((TextView) version.findViewById(R.id.version_name)).getText().toString());
    }
}
