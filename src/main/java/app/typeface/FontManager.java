/*
 * Loads one bold typeface from the app's assets and caches it in a static instance. The first
 * getInstance call creates it, and later calls reuse it and ignore their context.
 */
package app.typeface;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {
    public Typeface typeface;

    public static FontManager instance = null;

    public FontManager(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Hornbill-Personal-Bold.otf");
    }

    public static FontManager getInstance(Context context) {

        if (instance == null) {
            instance = new FontManager(context);

        }

        return instance;
    }
}
