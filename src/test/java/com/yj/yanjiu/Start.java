/*
 * Runs the app's cold start end to end under Robolectric and records the screen it lands on. The
 * stub server starts first, then the manifest's launcher activity. The first dialog is accepted,
 * and the test follows the activity that splash starts. After a fixed wait, the decor view is
 * drawn into a bitmap and its texts are read.
 */
package com.yj.yanjiu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command (mvn test -Dtest=Start): starts the server replacement, starts the manifest's
 * launcher activity, accepts the first-run privacy dialog, follows it to the main screen, saves a
 * PNG of the screen as target/start.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Backend.server();
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so whichever activity the manifest
        // marks as launcher is started rather than a fixed class. The unchecked cast below is why
        // the method suppresses warnings.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // StartTest clicks btn2 to accept and btn1 to decline, so this presses the accept button
        // of the privacy dialog.
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        Backend.await(() -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = Backend.follow(splash);
        // The deadline is computed once, outside the lambda, so the await condition only turns
        // true after a fixed 3-second span.
        long end = System.currentTimeMillis() + 3000;
        Backend.await(() -> System.currentTimeMillis() > end);

        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and the class's NATIVE graphics mode
        // lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(main.getClass().getSimpleName() + " shows: " + Backend.texts(root));
        System.out.println("screenshot: target/start.png");
    }
}
