/*
 * Run as a test, it launches the app under Robolectric, opens the activity MainActivity starts and
 * prints the visible texts of that screen. It also draws the screen into a PNG file. NATIVE
 * graphics mode makes drawing produce real pixels. The qualifiers give a 360 by 640 dp xhdpi
 * screen, which is 720 by 1280 pixels at xhdpi's scale of 2.
 */
package com.zenritix.cueskillrate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches MainActivity, follows it to the activity it starts, prints
 * the texts that screen shows and writes its picture to target/screens/record.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The next screen is built from MainActivity's own intent, so it opens just as it does
        // after a real launch.
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(RecordActivity.class, next).setup().get();
        View root = screen.getWindow().getDecorView();
        // 720 by 1280 pixels equals the configured 360 by 640 dp at xhdpi scale 2, so the picture
        // matches the device size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/record.png");
        // The path is relative to the working directory. mkdirs creates target/screens if it is
        // missing, and the PNG is written at full quality, 100.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(root);
        System.out.println("Picture: " + out.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first and returns at any view that is not VISIBLE, so a hidden
     * parent hides all texts below it even if the child is visible. Empty texts are skipped.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
