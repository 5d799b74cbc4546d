/*
 * Drives MainActivity as a user would. click scrolls a view into sight, clicks it, runs pending
 * main-looper work and returns the next started activity that the shadow application recorded, or
 * null. The w360dp-h640dp qualifier gives a screen tall enough for every drawer row to be found
 * visible. Permissions are granted through ShadowSettings and the secure enabled-services string.
 */
package com.bridatix.autoinput.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.service.Host;
import com.bridatix.autoinput.service.UIService;
import com.bridatix.autoinput.video.PlayVideoFullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** The main screen and its drawer menu, on a phone that holds the whole drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance for each test, so every test gets a fresh activity.
     */
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

    private Intent click(View view) {
        Host.shown(view).performClick();
        Host.idle();
        // Reading the intent removes it from the shadow's queue, so a later call sees only
        // activities started after this one.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void permissionRowsOpenTheirSettings() {
        Intent overlay = click(main.overlayLayout);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The overlay settings intent names this package through a package: URI.
        assertEquals("package:com.bridatix.autoinput", overlay.getDataString());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, click(main.accessibilityLayout).getAction());
    }

    /** Start flashes the row of the first missing permission for a second. */
    @Test
    public void startFlashesTheMissingPermissionsRow() {
        // On the first pass neither permission is granted, so the overlay row flashes; once
        // overlay is granted, the second pass flashes the accessibility row.
        for (View row : new View[] {main.overlayLayout, main.accessibilityLayout}) {
            click(main.findViewById(R.id.start_button));
            // At 900 ms the row still shows colorTorch, and by 1100 ms it is back to colorNill, so
            // the flash ends between those two times.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
            assertEquals(main.getColor(R.color.colorTorch), ((ColorDrawable) row.getBackground()).getColor());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(main.getColor(R.color.colorNill), ((ColorDrawable) row.getBackground()).getColor());
            ShadowSettings.setCanDrawOverlays(true);
        }
        // Neither pass started a service, because a permission was missing each time.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startWithBothPermissionsStartsTheFloatingBar() {
        ShadowSettings.setCanDrawOverlays(true);
        // The enabled list is colon-separated; putting another service first shows that the app's
        // entry is found anywhere in the list.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.app/.Service:com.bridatix.autoinput/com.bridatix.autoinput.service.AutoInputService");
        click(main.findViewById(R.id.start_button));
        assertEquals(UIService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void helpAndVideoEntriesOpenTheirScreens() {
        assertEquals(HelpActivity.class.getName(), click(main.findViewById(R.id.help_button)).getComponent().getClassName());
        assertEquals(PlayVideoFullScreenActivity.class.getName(),
                click(main.findViewById(R.id.video_button)).getComponent().getClassName());
    }

    /** The menu opener shows the drawer; each row is labelled for what it opens. */
    @Test
    public void drawerRowsOpenWhatTheySay() {
        ViewGroup list = main.findViewById(R.id.drawer_list);
        assertEquals(View.GONE, list.getVisibility());
        click(main.findViewById(R.id.menu_button));
        Host.shown(list);
        assertNull("row 0 is the header, not a button row", list.getChildAt(0).findViewById(R.id.button));

        StringBuilder opened = new StringBuilder();
        // Row 0 is skipped because it is the header.
        for (int row = 1; row < list.getChildCount(); row++) {
            View view = list.getChildAt(row);
            Intent intent = click(view);
            // Each entry records label>target tag; the chooser has no component, so its action is
            // used, and a missing tag extra reads as 0.
            opened.append(((TextView) view.findViewById(R.id.content)).getText()).append('>')
                    .append(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName())
                    .append(' ').append(intent.getIntExtra("tag", 0)).append(';');
        }
        // The tags map guide to 2, privacy to 3, agreement to 4 and FAQ to 1, the same numbering
        // that H5Activity uses to pick its page.
        assertEquals("Quick start guide>.activity.H5Activity 2;Privacy policy>.activity.H5Activity 3;"
                + "User agreement>.activity.H5Activity 4;FAQ>.activity.H5Activity 1;"
                + "Share with friends>android.intent.action.CHOOSER 0;Version>.activity.VersionActivity 0;", opened.toString());
    }

    /** A touch beside the open drawer closes it and reaches nothing below; then the panel works again. */
    @Test
    public void touchBesideTheOpenDrawerClosesIt() {
        View drawer = main.findViewById(R.id.drawer_list);
        View help = main.findViewById(R.id.help_button);
        click(main.findViewById(R.id.menu_button));
        // The first tap lands beside the drawer at the height of the help button; the drawer must
        // swallow it.
        tapBesideDrawer(drawer, help);
        assertEquals(View.GONE, drawer.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once the drawer is closed, the same tap reaches the help button and starts HelpActivity.
        tapBesideDrawer(drawer, Host.shown(help));
        assertEquals(HelpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private void tapBesideDrawer(View drawer, View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        View window = main.getWindow().getDecorView();
        // x is 10 px right of the drawer's right edge, and y is the middle of the row in window
        // coordinates.
        Host.touch(window, MotionEvent.ACTION_DOWN, drawer.getRight() + 10, at[1] + row.getHeight() / 2f);
        Host.touch(window, MotionEvent.ACTION_UP, drawer.getRight() + 10, at[1] + row.getHeight() / 2f);
        Host.idle();
    }
}
