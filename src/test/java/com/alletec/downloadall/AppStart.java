/*
 * Each hop reads the intent that the previous activity recorded through its shadow and builds that
 * activity class with the same intent. It then drains the main looper so posted work, such as a
 * delayed start, runs before the next screen is captured. The NATIVE graphics mode and the fixed
 * qualifiers make the screenshots real pixels of a set size.
 */
package com.alletec.downloadall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command of the README (not part of the test suite): launches the launcher activity as Android would,
 * follows the activities it starts (splash -> introduction -> its button -> main) and saves a PNG of each screen
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Idling lets the splash run its posted work, so its start of the next activity is
        // recorded before follow reads it.
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(splash, "1-splash");

        Activity intro = follow(splash);
        screenshot(intro, "2-introduction");

        // The introduction moves on only after its button is pressed, so the click must come
        // before follow.
        intro.findViewById(R.id.login_button).performClick();
        Activity main = follow(intro);
        screenshot(main, "3-main");
        System.out.println("Reached " + main.getClass().getSimpleName() + "; screenshots in target/screens/");
    }

    /**
     * Loads the class named in the recorded intent by reflection and builds it with that same
     * intent, so its extras reach the new activity; throws if nothing was started or the class
     * cannot be loaded.
     */
    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new IllegalStateException(from.getClass().getSimpleName() + " started no activity");
        Class<? extends Activity> type;
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        // Drawing the decor view captures the whole window; it has a width and height only because
        // setup has already laid the activity out.
        View root = activity.getWindow().getDecorView();
        // At the xhdpi factor of 2, the configured 360x640dp screen is 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored, so an existing folder is fine and files from an earlier
        // run are overwritten.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
