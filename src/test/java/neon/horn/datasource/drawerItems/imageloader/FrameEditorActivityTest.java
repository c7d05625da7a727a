/*
 * Loads a 400x300 red photo into the frame editor with a size limit and frame 0, checks the loaded
 * size, then saves and checks the written file's pixels.
 */
package neon.horn.datasource.drawerItems.imageloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import neon.horn.devil.R;
import neon.horn.nav.data.SaveAndShareActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorActivityTest {
    /**
     * The colour expected at the edges when frame 0 is drawn.
     */
    private static final int FRAME_1 = 0xFFFFC107;

    @Test
    public void loadsWithinMaxSizeAndSavesPictureWithFrame() throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameEditorActivity.class)
                .putExtra("selectedImagePath", photo.getPath()).putExtra("MAX_SIZE", 200)
                .putExtra("selectedFrameRes", 0).putExtra("selectedFrameType", 0);
        FrameEditorActivity activity = Robolectric.buildActivity(FrameEditorActivity.class, intent).setup().get();
        assertEquals(200, activity.framedPicture.getWidth());
        assertEquals(150, activity.framedPicture.getHeight());

        // btn_action saves and opens SaveAndShareActivity with the file path in KEY_CHOOSE.
        activity.findViewById(R.id.btn_action).performClick();
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), saved.getComponent().getClassName());
        Bitmap written = BitmapFactory.decodeFile(saved.getStringExtra("KEY_CHOOSE"));
        // The centre, (100, 75), keeps the photo red, while points 5 pixels in from the left edge
        // and from the bottom, (5, 75) and (100, 145), show the frame colour.
        assertEquals(Color.RED, written.getPixel(100, 75));
        assertEquals(FRAME_1, written.getPixel(5, 75));
        assertEquals(FRAME_1, written.getPixel(100, 145));
    }
}
