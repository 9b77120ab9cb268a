package com.norlebex.ramblr;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host (Robolectric) as Android does: the launcher opens MainActivity, and
 * the user enables the accessibility service, which then shows its mic ring. It writes what the
 * screen shows to the build directory: ramblr-main.png (the activity's window) and ramblr-ring.png
 * (the ring overlay). Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        // The test classes' directory (where robolectric.properties lands) is in the build directory.
        File buildDir = new File(ClassLoader.getSystemResource("robolectric.properties").toURI())
            .getParentFile().getParentFile();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File mainPng = new File(buildDir, "ramblr-main.png");
        writePng(main.getWindow().getDecorView(), mainPng);

        WhisperAccessibilityService service = Robolectric.setupService(WhisperAccessibilityService.class);
        service.onServiceConnected();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the ring overlay is shown", service.overlayLayout);
        File ringPng = new File(buildDir, "ramblr-ring.png");
        writePng(service.overlayLayout, ringPng);

        assertTrue(mainPng.length() > 0 && ringPng.length() > 0);
        System.out.println("Ramblr started: " + mainPng + " and " + ringPng);
    }

    private static void writePng(View view, File file) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            View root = view.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
