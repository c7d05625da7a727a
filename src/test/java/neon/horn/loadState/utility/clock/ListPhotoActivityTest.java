/*
 * Robolectric tests of ListPhotoActivity in the two modes picked by the integer extra
 * "KEY_CHOOSE": 0 lists frames for the picture named by "IMAGE_PATH", and 3 lists the pictures
 * saved in the app's saved folder. Each test builds an intent, starts the activity through launch,
 * taps one row through clickItem and checks the intent the activity started next. clickItem checks
 * the row count before it taps, so a wrong count fails before any click happens.
 */
package neon.horn.loadState.utility.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import neon.horn.datasource.drawerItems.imageloader.FrameEditorActivity;
import neon.horn.devil.R;
import neon.horn.nav.data.SaveAndShareActivity;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ListPhotoActivityTest {

    private ListPhotoActivity launch(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its list exists
        // and holds rows before a test looks for them.
        return Robolectric.buildActivity(ListPhotoActivity.class, intent).setup().get();
    }

    /**
     * The row is found with findViewHolderForAdapterPosition, which gives null for a row that has
     * no view holder, so a position past the shown rows fails here with an exception rather than
     * an assertion.
     */
    private Intent clickItem(ListPhotoActivity activity, int position, int expectedCount) {
        RecyclerView list = activity.findViewById(R.id.rcv_data);
        assertEquals(expectedCount, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The shadow records activities started from this one, and this returns the next one not
        // yet taken, or null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void frameModeOpensTheEditorWithTheTappedFrame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListPhotoActivity.class);
        // Frame mode: the image path given here must reach the editor unchanged.
        intent.putExtra("KEY_CHOOSE", 0).putExtra("IMAGE_PATH", "/sdcard/DCIM/a.png");
        ListPhotoActivity activity = launch(intent);

        // Taps the third of three frames, and the editor must get 2 as "selectedFrameRes", so the
        // tapped position is passed on as is.
        Intent editor = clickItem(activity, 2, 3);
        assertEquals(FrameEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/a.png", editor.getStringExtra("selectedImagePath"));
        assertEquals(2, editor.getIntExtra("selectedFrameRes", -1));
        assertEquals(0, editor.getIntExtra("selectedFrameType", -1));
        // Only a positive value is required for "MAX_SIZE", not a fixed size.
        assertTrue(editor.getIntExtra("MAX_SIZE", 0) > 0);

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void albumModeOpensTheTappedSavedPicture() throws IOException {
        // The files go in the same folder SaveAndShareActivity saves to, the one album mode reads.
        File folder = AppUtils.getDirectory(RuntimeEnvironment.getApplication(), SaveAndShareActivity.SAVED_FOLDER, "");
        File older = new File(folder, "older.png");
        File newer = new File(folder, "newer.png");
        older.createNewFile();
        newer.createNewFile();
        // The newer file's time of 2000000 ms is later than the older file's 1000000 ms, and the
        // newer file must come first at position 0, so the album is listed newest first.
        older.setLastModified(1000000L);
        newer.setLastModified(2000000L);

        // Album mode takes no image path, only the mode number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListPhotoActivity.class).putExtra("KEY_CHOOSE", 3);
        ListPhotoActivity activity = launch(intent);

        Intent saved = clickItem(activity, 0, 2);
        assertEquals(SaveAndShareActivity.class.getName(), saved.getComponent().getClassName());
        // The saved picture's path goes under "KEY_CHOOSE", the key this activity reads as a mode
        // number, but here it holds a path string for SaveAndShareActivity.
        assertEquals(newer.getPath(), saved.getStringExtra("KEY_CHOOSE"));
        // Opening a saved picture also finishes the list.
        assertTrue(activity.isFinishing());
    }
}
