/*
 * Robolectric tests of GalleryActivity against a fake media store on the device. Before each test,
 * DeviceMediaStore is registered under MediaStore's authority and the read permission is granted.
 * The activity's query then returns three fixed pictures in two buckets, and any picture it opens
 * is a 40x30 PNG. The first test goes from the album grid into an album, on to the frame list, and
 * back to the albums. The second uses the feature extra to send the tapped photo to
 * HairColorActivity instead.
 */
package neon.horn.server.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.haircolor.HairColorActivity;
import neon.horn.devil.R;
import neon.horn.loadState.controller.tools.GridViewItem;
import neon.horn.loadState.utility.clock.ListPhotoActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {

    /**
     * The device's part: three pictures in two folders, each readable as a small PNG.
     */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * Each row follows COLUMNS: id, bucket id, bucket name, path, orientation. The two "cam"
         * rows make one album of two photos, and b.png alone has orientation 90.
         */
        static final Object[][] ROWS = {
                {1L, "cam", "Camera", "/sdcard/DCIM/a.png", 0},
                {2L, "cam", "Camera", "/sdcard/DCIM/b.png", 90},
                {3L, "shot", "Screenshots", "/sdcard/Pictures/c.png", 0}};
        static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            File file = new File(getContext().getCacheDir(), "device.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new java.io.FileNotFoundException(e.getMessage());
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * The store is only read, so insert, delete and update change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUpDevice() {
        // Registering under MediaStore.AUTHORITY makes the activity's media queries and picture
        // opens reach DeviceMediaStore, and granting the permission first lets the activity load
        // at once without asking.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GalleryActivity.READ_IMAGES);
    }

    @Test
    public void foldersShowAsAlbumsWhosePhotosOpenTheFrameList() {
        // Started with no feature extra, a tapped photo goes to the frame list.
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grv_gallery);
        // The three rows give two albums, Camera and Screenshots, with Screenshots at index 1.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Screenshots", ((GridViewItem) grid.getAdapter().getItem(1)).getFolderName());

        // Tapping album 0 opens Camera, and the same adapter then lists its two photos, so the
        // count stays 2 but the items are now photos.
        grid.performItemClick(null, 0, 0);
        assertEquals(2, grid.getAdapter().getCount());
        GridViewItem photo = (GridViewItem) grid.getAdapter().getItem(1);
        Bitmap thumbnail = photo.getImage();
        // Item 1 is b.png (its path is checked below), which has orientation 90. The expected
        // width of 30 is the height of the 40x30 picture, as a quarter turn gives.
        assertEquals(30, thumbnail.getWidth());

        grid.performItemClick(null, 1, 1);
        Intent frameList = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListPhotoActivity.class.getName(), frameList.getComponent().getClassName());
        // With no feature set, the frame list opens in mode 0 with the tapped photo's path.
        assertEquals(0, frameList.getIntExtra("KEY_CHOOSE", -1));
        assertEquals("/sdcard/DCIM/b.png", frameList.getStringExtra("IMAGE_PATH"));

        // Back from inside an album returns to the two albums and leaves the activity open.
        activity.onBackPressed();
        assertEquals(2, grid.getAdapter().getCount());
        assertFalse(activity.isFinishing());
        assertNotNull(activity.titleText.getTypeface());
    }

    @Test
    public void hairColourFeatureOpensItsScreenWithThePhoto() {
        // Feature value 104 must send the tapped photo to HairColorActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra(GalleryActivity.KEY_FEATURE, 104);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.grv_gallery);
        // Taps album 1, Screenshots, and then its only photo, c.png.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        Intent hairColour = shadowOf(activity).getNextStartedActivity();
        assertEquals(HairColorActivity.class.getName(), hairColour.getComponent().getClassName());
        assertEquals("/sdcard/Pictures/c.png", hairColour.getStringExtra("IMAGE_PATH"));
    }
}
