/*
 * Static helpers for ads, unit conversion, picture sizing and the app's private folders.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.io.File;

import billing.BillingStore;

public class AppUtils {

    /**
     * Ads are shown unless premium has been bought.
     */
    public static boolean shouldShowAds(Context context) {
        return !BillingStore.isPremium();
    }

    public static float dpToPx(float dp, Context context) {
        // Scales by display density: 10dp on an xhdpi screen, density 2, gives 20px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The longest screen side shared among count pictures, but never above limit: a 1080x1920
     * screen gives 1500 for one picture and 960 for two.
     */
    public static int calculateMaxSize(Activity activity, int count, float limit) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // A count of zero divides to infinity in float, so the limit is returned.
        return (int) Math.min(Math.max(metrics.widthPixels, metrics.heightPixels) / (float) count, limit);
    }

    /**
     * Frees the memory held by bitmaps no longer used before an editor decodes a large picture.
     */
    public static void prepareLaunch(Activity activity) {
        System.gc();
    }

    /**
     * A folder under the app's files folder, made when missing: ("/s/", "") gives files/s.
     */
    public static File getDirectory(Context context, String folder, String name) {
        // Strings are joined without separators, so folder must carry its own slashes; a failed
        // mkdirs is ignored and the File is still returned.
        File directory = new File(context.getFilesDir() + folder + name);
        directory.mkdirs();
        return directory;
    }

    /**
     * A content folder is valid when none of its files is empty.
     */
    public static boolean isDirectoryValid(File directory) {
        File[] files = directory.listFiles();
        // listFiles gives null for a missing folder or a plain file; an empty folder counts as
        // valid.
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.length() == 0) {
                return false;
            }
        }
        return true;
    }

    public static void deleteDirectory(String path) {
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children go first, since File.delete fails on a non-empty folder; a plain file
                // lists as null and ends the recursion.
                deleteDirectory(file.getAbsolutePath());
            }
        }
        directory.delete();
    }
}
