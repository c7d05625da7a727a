/*
 * Checks that TouchImageView fits its picture again when it is measured at a new width with the
 * same height. The measure helper forces exact sizes, and contentWidth is read straight from the
 * view after each pass.
 */
package neon.horn.server.requests.transformation;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

    private static void measure(TouchImageView view, int width, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Test
    public void refitsAfterAWidthChangeAtTheSameHeight() {
        TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication(), null);
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        measure(view, 200, 400);
        // A 100x100 picture in a 200x400 view gives 200, which fits a scale of min(200/100,
        // 400/100) = 2. At 400x400 the scale is min(4, 4) = 4, giving 400, so a change in width
        // alone is enough to fit the picture again.
        assertEquals(200f, view.contentWidth, 0.01f);
        measure(view, 400, 400);
        assertEquals(400f, view.contentWidth, 0.01f);
    }
}
