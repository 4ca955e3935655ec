/*
 * Launches the app the way the system would: it reads the launcher intent, builds that activity
 * with Robolectric and runs it through setup. Each screen is walked by collectTexts to gather its
 * visible text and drawn by saveScreen into a PNG, and the splash must show the app name.
 * Advancing the main looper by 2 seconds must start LoginActivity and finish the splash, since no
 * user is signed in. The login screen is then built from that intent and only printed and saved,
 * with no assertions on it.
 */
package com.branoro.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: the manifest's Application and launcher, opened as a user would. Prints what the
 * screens show and saves them as target/app-start.png (splash) and target/app-login.png (login).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenLoginWhenNotSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's Application runs the app.
        assertEquals("com.branoro.smart.home.application.SmartHomeApplication", app.getClass().getName());

        // The launcher class is taken from the manifest, so the test follows whichever activity it
        // names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(launcher, launch).setup();
        Activity activity = controller.get();

        View root = activity.getWindow().getDecorView().getRootView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + launcher.getSimpleName() + " shows: " + texts);
        // This is checked before the looper is advanced, while the splash is still the screen
        // showing.
        assertTrue(texts.contains(app.getString(R.string.app_name)));
        saveScreen(root, new File("target/app-start.png"));

        // Nobody is signed in (no refresh token): after the splash the login screen opens.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.branoro.smart.smarthomelib.view.activity.LoginActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The login screen the user then sees.
        Activity login = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View loginRoot = login.getWindow().getDecorView().getRootView();
        List<String> loginTexts = new ArrayList<>();
        collectTexts(loginRoot, loginTexts);
        System.out.println("Screen " + login.getClass().getSimpleName() + " shows: " + loginTexts);
        saveScreen(loginRoot, new File("target/app-login.png"));
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped together with all its
     * children, and a TextView with empty text adds nothing.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static void saveScreen(View root, File file) throws Exception {
        // A root that was never laid out has a size of 0, so 1080 by 1920 is used instead;
        // createBitmap rejects a zero width or height.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target when it is missing; the path is relative to the working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
