package com.dorvarex.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorvarex.client.Ui.Login.FirstLanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program: the backend stand-in, then the launcher under Robolectric, and writes a
 * PNG of what it shows. Not part of the suite (its name matches no surefire include); run it with
 * mvn -q test -Dtest=ScreenshotMain [-Dscreenshot=path.png].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class ScreenshotMain extends ServerTestBase {

    @Test
    public void launchAndScreenshot() throws Exception {
        Activity activity = Robolectric.buildActivity(FirstLanguageActivity.class).setup().visible().get();
        // The condition already holds, so this only runs the main looper once, letting posted work
        // reach the screen before it is drawn.
        waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this relies on the decor view having
        // been laid out once visible() has shown it.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
        // The default path sits under target/, which may not exist yet.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screenshot " + bmp.getWidth() + "x" + bmp.getHeight() + " written to " + out);
    }
}
