/*
 * TextView that loads the TitilliumWeb regular font from the app's assets when it is constructed,
 * so each instance renders in that typeface.
 */
package neon.horn.loadState.header.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewTitilliumWebFont extends TextView {
	public TextViewTitilliumWebFont(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextViewTitilliumWebFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// A new Typeface is created from the asset for every view constructed.
		setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Regular.ttf"));
	}

}
