/*
 * Chains activity builds by following the intents the app itself starts, so the app decides what
 * comes next. The server process is started before anything runs and stopped in finally, so it is
 * stopped even when a step throws.
 */
package com.garsaro.androidgoodtorch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garsaro.push.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command (mvn test -Dtest=StartApp): Robolectric plays the device, one with a
 * camera flash and Play services, with the push backend stand-in running. It starts the launcher
 * activity from the manifest, lets the splash hand over, and saves the screen as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Builds and fully sets up whatever activity class the intent names, created, started and
     * resumed, with the intent as its launch intent.
     */
    static Activity start(Intent intent) throws Exception {
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Backend.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
            // Registering a PackageInfo under the Play services package name makes it appear
            // installed to package lookups.
            PackageInfo playServices = new PackageInfo();
            playServices.packageName = "com.google.android.gms";
            shadowOf(app.getPackageManager()).installPackage(playServices);

            Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            ShadowLooper.idleMainLooper(SplashActivity.SPLASH_DELAY, TimeUnit.MILLISECONDS);
            Activity shown = start(shadowOf(splash).getNextStartedActivity());
            // Blocks for up to 30 seconds for the server's first request, which must be to the
            // devices path, and prints its JSON fields.
            System.out.println("Backend got /api/v1/devices " + Backend.posted("/api/v1/devices"));
            // One more simulated second runs any delayed work queued during start-up before the
            // screen is drawn.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            View screen = shown.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            File file = new File("target/screenshot.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
            System.out.println("Activity on screen: " + shown.getClass().getName());
        } finally {
            Backend.stop();
        }
    }
}
