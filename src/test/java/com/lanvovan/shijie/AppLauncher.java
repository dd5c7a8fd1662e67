/*
 * Runs the app under Robolectric with native graphics so views really render. The test polls the
 * splash screen for up to 10 s of wall time until it starts another activity, builds MainActivity
 * from that exact Intent, lets 3 s pass, then draws the decor view into a white-backed bitmap and
 * writes it as PNG. idleFor alternates looper time and real sleeps so that both posted delays and
 * work from real background threads get a chance to finish.
 */
package com.lanvovan.shijie;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start (run by start.sh, not by the test suite): Robolectric creates
 * ShiJieApp, this starts SplashActivity, lets its 2 s pass, shows the MainActivity it opens, saves
 * a PNG of that screen under target/ and prints the screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Wall-clock deadline; with idleFor(100) per pass this makes about 100 polls before giving
        // up.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            idleFor(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash opened no screen");
        }
        // Building from the captured Intent keeps any extras the splash put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleFor(3000);

        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // White fill first so transparent areas come out white in the PNG instead of transparent
        // black.
        bitmap.eraseColor(Color.WHITE);
        decor.draw(new Canvas(bitmap));
        // The screenshot.dir system property picks the folder, else target relative to the working
        // directory; the folder is not created here.
        File png = new File(System.getProperty("screenshot.dir", "target"), "app-start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + main.getClass().getSimpleName() + " saved to " + png);
        printTexts(decor);
    }

    /** Lets real and looper time pass, running what background work (network, timers) posts. */
    private static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            // Each 20 ms step advances the paused main looper's clock by as much as the real
            // sleep, keeping the two clocks roughly in step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A final idle runs whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so a whole invisible subtree
        // is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
