/*
 * Text view that replaces its typeface with a font loaded from the app's assets at
 * "fonts/Davida-Regular.ttf" on every construction, including XML inflation through the
 * two-argument constructor.
 */
package neon.horn.server.requests.db;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewArchivoBlackRegularFont extends TextView {
    public TextViewArchivoBlackRegularFont(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewArchivoBlackRegularFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Davida-Regular.ttf"));
    }
}
