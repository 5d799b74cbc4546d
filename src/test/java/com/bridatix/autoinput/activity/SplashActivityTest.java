/*
 * Checks the consent dialog shown on first launch. shownPolicy sets up SplashActivity and returns
 * the latest dialog's content text as Spanned. linksOf clicks each ClickableSpan and records the
 * text it covers together with the tag of the H5Activity it opens. Agreement is remembered between
 * activity instances within a test, so a later launch goes straight to MainActivity.
 */
package com.bridatix.autoinput.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.service.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The consent dialog on first launch. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Spanned shownPolicy() {
        Robolectric.setupActivity(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The cast fails if the content text carries no spans.
        return (Spanned) ((TextView) dialog.findViewById(R.id.content_text)).getText();
    }

    /** Clicks the spans in order; gives each span's words and the tag of the page it opened. */
    private String linksOf(Spanned text) {
        StringBuilder out = new StringBuilder();
        // The spans are visited in the order getSpans returns them, and the expected strings
        // depend on that order.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // onClick gets a null view, so the spans must not use the view they are given.
            span.onClick(null);
            // Each click must start exactly one H5Activity, and taking the intent removes it
            // before the next span is clicked.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
            out.append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)))
                    .append('=').append(intent.getIntExtra("tag", 0)).append(';');
        }
        return out.toString();
    }

    @Test
    public void policyLinksOpenAgreementAndPrivacyPages() {
        // In English, the agreement link opens tag 4 and the privacy link opens tag 3.
        assertEquals("User Agreement=4;the \"Privacy Policy\"=3;", linksOf(shownPolicy()));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseLinksCoverTheChineseTitles() {
        // The zh-rCN qualifier loads the Chinese strings; the spans must cover the Chinese titles
        // and still open tags 4 and 3.
        assertEquals("《用户协议与条款》=4;隐私权政策=3;", linksOf(shownPolicy()));
    }

    @Test
    public void denyFinishesTheSplash() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.deny)).performClick();
        assertTrue(splash.isFinishing());
        // Deny only finishes the splash; no other screen is opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void agreeOpensMainAndIsRemembered() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.agree)).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        SplashActivity later = Robolectric.setupActivity(SplashActivity.class);
        // After agreeing, a new splash finishes during setup and starts MainActivity without
        // showing the dialog.
        assertTrue(later.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Only one dialog was shown across both launches.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
