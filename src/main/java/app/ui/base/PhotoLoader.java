/*
 * Lists the files in the app's saved folder as PhotoItems for the album.
 */
package app.ui.base;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import models.PhotoItem;
import neon.horn.nav.data.SaveAndShareActivity;
import utils.AppUtils;

public class PhotoLoader {

    /**
     * The pictures this app saved, newest first.
     */
    public static ArrayList<PhotoItem> loadPhotos(Activity activity) {
        File[] files = AppUtils.getDirectory(activity, SaveAndShareActivity.SAVED_FOLDER, "").listFiles();
        ArrayList<PhotoItem> photos = new ArrayList<>();
        // listFiles returns null when the folder is missing or can't be read, and that yields an
        // empty list here.
        if (files != null) {
            // Comparing b to a puts the larger modification times, which are the newest files,
            // first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                photos.add(new PhotoItem(file.getAbsolutePath()));
            }
        }
        return photos;
    }
}
