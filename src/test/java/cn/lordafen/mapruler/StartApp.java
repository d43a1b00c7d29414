/*
 * Under Robolectric's native graphics mode, drawing the decor view of the activity that
 * launchFirstTime returns onto an ARGB_8888 bitmap yields real pixels, which are saved as a
 * lossless PNG; the test passes when the file has any bytes.
 */
package cn.lordafen.mapruler;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.lordafen.mapruler.app.MainActivity;

/**
 * The start command (README): runs the launcher under Robolectric as a first-time user and writes
 * a PNG of the screen it reaches to target/screen.png (or -Dscreen.png=path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** Frees the stand-in port for the test classes run with this one (other sandboxes). */
    @After
    public void freePort() {
        AppTestSupport.stopServer();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = AppTestSupport.launchFirstTime();
        View screen = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; Bitmap.createBitmap throws if either side is zero,
        // so the window must be laid out by the time launchFirstTime returns.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The parent folder is not created here, so it must already exist or FileOutputStream
        // throws.
        File out = new File(System.getProperty("screen.png", "target/screen.png"));
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen of " + activity.getClass().getSimpleName() + " written to " + out.getAbsolutePath());
        assertTrue(out.length() > 0);
    }
}
