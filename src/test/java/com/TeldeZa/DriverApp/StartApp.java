package com.TeldeZa.DriverApp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import driverserver.DriverServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: the server replacement on 127.0.0.1 with its data file, the app pointed at
 * it, and the launcher activity started through its MAIN/LAUNCHER intent in Robolectric. After the
 * splash's delay and requests it prints the screen that is showing and writes target/start-screen.png.
 * Run: mvn test -Dtest=StartApp  (the normal test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        DriverServer server = DriverServer.start(Integer.getInteger("port", 0), System.getProperty("data", "stubs/driverserver/data.json"));
        System.setProperty("driver.server", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launch.setComponent(app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.getComponentName());
        Activity showing = start(launch);
        // each screen that the one showing starts takes its place, as the system would do
        for (int i = 0; i < 10; i++) {
            settle(3000);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                break;
            }
            showing = start(next);
        }
        settle(1000);
        File png = new File("target/start-screen.png");
        View root = showing.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + showing.getClass().getName()
                + (dialog != null && dialog.isShowing() ? " with " + dialog.getClass().getName() : ""));
        System.out.println("Screen: " + png.getAbsolutePath());
        server.stop();
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper, with real time passing for the requests on other threads. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
