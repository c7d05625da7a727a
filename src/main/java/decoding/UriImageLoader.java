/*
 * Decodes an image from any content-resolver URI in two passes. A read of the bounds only picks a
 * power-of-two sample size, and a second read decodes at that size. A final matrix then scales the
 * result down to maxSize exactly and rotates it. The stream is opened afresh for each pass because
 * the first read uses it up.
 */
package decoding;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class UriImageLoader {

    /**
     * Decodes the picture no larger than maxSize on its longest side, turned by orientation
     * degrees. Returns null when it can't be read.
     */
    public static Bitmap loadImage(Activity activity, Uri uri, int orientation, int maxSize) {
        ContentResolver resolver = activity.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap;
        try {
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Halves while the picture stays at least maxSize, so no detail below maxSize is lost.
            options.inSampleSize = 1;
            // Example: for a 4000 pixel side and a maxSize of 1500, the loop stops at 2 because
            // 4000 / 4 = 1000 is below 1500; the decoded 2000 is later scaled to 1500.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = resolver.openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        // Taking the minimum with 1 means small pictures are never enlarged.
        float scale = Math.min(1f, maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale == 1f && orientation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(orientation);
        // Turning by 90 or 270 degrees swaps the width and height of the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
