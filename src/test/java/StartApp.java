/*
 * Builds the launcher activity through setup to a resumed, visible state, draws its decor view
 * into a bitmap of the laid-out size, and saves that bitmap as PNG. Native graphics mode makes the
 * drawing produce real pixels, and the qualifiers fix a 360x640dp xhdpi screen, 720x1280 pixels.
 */
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import neon.horn.adapter.transport.StartHomeActivity;

/**
 * Starts the app's launcher activity under Robolectric, its host here, and writes the screen it
 * shows to target/screen.png. Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        Activity activity = Robolectric.buildActivity(StartHomeActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Width and height come from the layout pass run by setup(); zero would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }
}
