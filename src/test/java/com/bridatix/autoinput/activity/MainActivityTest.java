package com.bridatix.autoinput.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.service.UIService;
import com.bridatix.autoinput.video.PlayVideoFullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** Jobs 2 and 3: the main screen and its drawer menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private String opened(int id) {
        return click(id).getComponent().getClassName();
    }

    private int color(int id) {
        return ((ColorDrawable) main.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void permissionRowsOpenTheirSettings() {
        Intent overlay = click(R.id.overlay_layout);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:com.bridatix.autoinput", overlay.getDataString());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, click(R.id.accessibility_layout).getAction());
    }

    /** Start flashes the row of the first missing permission for a second. */
    @Test
    public void startFlashesTheMissingPermissionsRow() {
        int torch = main.getColor(R.color.colorTorch);
        int nill = main.getColor(R.color.colorNill);
        for (int row : new int[] {R.id.overlay_layout, R.id.accessibility_layout}) {
            main.findViewById(R.id.start_button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
            assertEquals(torch, color(row));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(nill, color(row));
            ShadowSettings.setCanDrawOverlays(true);
        }
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startWithBothPermissionsStartsTheFloatingBar() {
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.app/.Service:com.bridatix.autoinput/com.bridatix.autoinput.service.AutoInputService");
        main.findViewById(R.id.start_button).performClick();
        assertEquals(UIService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void helpAndVideoEntriesOpenTheirScreens() {
        assertEquals(HelpActivity.class.getName(), opened(R.id.help_button));
        assertEquals(PlayVideoFullScreenActivity.class.getName(), opened(R.id.video_button));
    }

    @Test
    public void drawerRowsOpenWhatTheySay() {
        ViewGroup list = main.findViewById(R.id.drawer_list);
        assertEquals(View.GONE, list.getVisibility());
        main.findViewById(R.id.menu_button).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());

        String[] labels = {"Quick start guide", "Privacy policy", "User agreement", "FAQ", "Share with friends", "Version"};
        int[] tags = {2, 3, 4, 1};
        assertEquals(7, list.getChildCount());
        for (int row = 1; row <= 6; row++) {
            View view = list.getChildAt(row);
            assertEquals(labels[row - 1], ((TextView) view.findViewById(R.id.content)).getText().toString());
            view.performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (row <= 4) {
                assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
                assertEquals(tags[row - 1], intent.getIntExtra("tag", 0));
            } else if (row == 5) {
                assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
                Intent share = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, share.getAction());
            } else {
                assertEquals(VersionActivity.class.getName(), intent.getComponent().getClassName());
            }
        }
    }
}
