/*
 * Renders the launch screen to a PNG. Robolectric sets up SplashActivity with native graphics, and
 * the decor view is drawn into a bitmap of its own size. A dialog that is showing is then drawn
 * centred on top. The visible texts of the topmost view are printed, and the file is written to
 * target/ under the working directory.
 */
package com.bridatix.autoinput;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatix.autoinput.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app in its host: Robolectric creates BaseApp and the manifest's launcher activity,
 * then this prints the texts of the screen that shows and saves it as target/start.png.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.setupActivity(SplashActivity.class);
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size as laid out by setupActivity, so it matches the
        // whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            screen = dialog.getWindow().getDecorView();
            // Shifting by half the size difference centres the dialog; for example, a 1080-wide
            // bitmap and an 800-wide dialog give an x offset of 140.
            canvas.translate((bitmap.getWidth() - screen.getWidth()) / 2f, (bitmap.getHeight() - screen.getHeight()) / 2f);
            screen.draw(canvas);
        }
        // When a dialog is showing, screen now refers to the dialog, so only the dialog's texts
        // are printed.
        printTexts(screen);
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/start.png");
    }

    private static void printTexts(View view) {
        // Only a TextView's own visibility is checked; children of an invisible ViewGroup are
        // still visited and printed.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
