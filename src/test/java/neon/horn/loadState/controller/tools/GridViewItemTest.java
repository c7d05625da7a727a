/*
 * Round-trips a GridViewItem through a Parcel and checks that every field comes back equal,
 * including the selected count set after construction.
 */
package neon.horn.loadState.controller.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridViewItemTest {

    @Test
    public void survivesAParcelRoundTrip() {
        // A null context is enough here; the test never asks for the image.
        GridViewItem item = new GridViewItem(null, "Camera", 7, true, 42L, 90, "/sdcard/DCIM/a.png");
        item.setSelectedItemCount(3);
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds the parcel, since reading starts at the current position, which writing left at
        // the end.
        parcel.setDataPosition(0);
        GridViewItem copy = GridViewItem.CREATOR.createFromParcel(parcel);

        assertEquals(7, copy.getCount());
        assertEquals("Camera", copy.getFolderName());
        assertTrue(copy.isDirectory());
        assertEquals(42L, copy.getImageIdForThumb());
        assertEquals(90, copy.orientation);
        assertEquals(3, copy.getSelectedItemCount());
        assertEquals("/sdcard/DCIM/a.png", copy.getImagePath());
    }
}
