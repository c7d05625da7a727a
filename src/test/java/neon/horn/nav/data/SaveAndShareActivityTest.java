/*
 * Checks SaveAndShareActivity from start to end. writePicture saves a 60x40 bitmap to the saved
 * folder, and the activity, opened with that file's path under "KEY_CHOOSE", must show it. The
 * action button must then start a share chooser whose wrapped ACTION_SEND intent carries a content
 * URI from the app's FileProvider authority, not a plain file path.
 */
package neon.horn.nav.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import neon.horn.devil.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndShareActivityTest {

    @Test
    public void showsThePictureAndSharesItThroughTheFileProvider() {
        File picture = SaveAndShareActivity.writePicture(RuntimeEnvironment.getApplication(),
                SaveAndShareActivity.SAVED_FOLDER, Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveAndShareActivity.class)
                .putExtra("KEY_CHOOSE", picture.getPath());
        SaveAndShareActivity activity = Robolectric.buildActivity(SaveAndShareActivity.class, intent).setup().get();
        ImageView shown = activity.findViewById(R.id.imv_picture);
        // The drawable shown must hold a bitmap as wide as the 60-pixel picture that was written.
        assertEquals(60, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.btn_action).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real share intent under EXTRA_INTENT, so it is unwrapped before
        // its action and stream are checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        assertEquals("content", stream.getScheme());
        // The authority must match the file provider the app declares, or the URI could not be
        // resolved by the app that receives it.
        assertEquals("neon.horn.devil.fileprovider", stream.getAuthority());
    }
}
