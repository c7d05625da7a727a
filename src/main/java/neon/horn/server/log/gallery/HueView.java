package neon.horn.server.log.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HueView extends View {
	public HueListener listener;

	public HueView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHueSelection(final float hue) {
	}

	public void setListener(final HueListener listener) {
		this.listener = listener;
	}

	public interface HueListener {
		void onSaturationChanged(float hue);
	}
}
