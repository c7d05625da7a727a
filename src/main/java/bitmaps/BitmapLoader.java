/*
 * Thin entry points to UriImageLoader: one builds a MediaStore content URI from an image id, the
 * other a file URI from a path, and both pass orientation and size straight through.
 */
package bitmaps;

import android.app.Activity;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import decoding.UriImageLoader;

public class BitmapLoader {
    /**
     * Longest side, in pixels, that thumbnails are decoded to.
     */
    public static final int THUMBNAIL_SIZE = 256;

    /**
     * A small copy of the device picture with this MediaStore id.
     */
    public static Bitmap loadThumbnail(Activity activity, long imageId, int orientation) {
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
        return UriImageLoader.loadImage(activity, uri, orientation, THUMBNAIL_SIZE);
    }

    public static Bitmap loadImage(Activity activity, String path, int orientation, int maxSize) {
        return UriImageLoader.loadImage(activity, Uri.fromFile(new File(path)), orientation, maxSize);
    }
}
