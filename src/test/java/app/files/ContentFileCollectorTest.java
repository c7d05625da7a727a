/*
 * Builds three content folders under the app's files folder, each with an empty sibling .dat file.
 * listCachedFiles must return only the folder with two non-empty parts and delete the other two,
 * along with their .dat files.
 */
package app.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import neon.horn.loadState.utility.view.AppController;

@RunWith(RobolectricTestRunner.class)
public class ContentFileCollectorTest {

    /**
     * Writes zero-filled files part0, part1 and so on at the given sizes, then an empty .dat
     * beside the folder: folder("s", "valid", 3, 4) gives s/valid/part0 of 3 bytes, part1 of 4 and
     * s/valid.dat.
     */
    private File folder(String parent, String name, int... sizes) throws IOException {
        File dir = new File(AppController.getInstance().getFilesDir(), parent + "/" + name);
        dir.mkdirs();
        for (int i = 0; i < sizes.length; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "part" + i))) {
                out.write(new byte[sizes[i]]);
            }
        }
        new File(dir.getPath() + ".dat").createNewFile();
        return dir;
    }

    @Test
    public void keepsValidFoldersAndDeletesShortOrInvalidOnesWithTheirDat() throws IOException {
        File valid = folder("s", "valid", 3, 4);
        File shortOne = folder("f", "short", 3);
        File invalid = folder("bg", "invalid", 3, 0);

        assertEquals(Collections.singletonList("valid"), ContentFileCollector.listCachedFiles());
        assertTrue(valid.exists() && new File(valid.getPath() + ".dat").exists());
        for (File gone : new File[]{shortOne, invalid}) {
            assertFalse(gone.exists());
            assertFalse(new File(gone.getPath() + ".dat").exists());
        }
    }
}
