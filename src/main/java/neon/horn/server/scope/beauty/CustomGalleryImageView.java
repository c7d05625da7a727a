/*
 * Image view that always measures as a square: it keeps the width from the normal measure pass and
 * sets the height equal to it, so a 300 px wide cell becomes 300x300.
 */
package neon.horn.server.scope.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomGalleryImageView extends ImageView {

    public CustomGalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGalleryImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
