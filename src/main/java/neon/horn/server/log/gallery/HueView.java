/*
 * Renders the spectrum down the bar and maps it to hues 0 to 360. The thumb sits at
 * hueSelection/360 of the bar, and a touch sets hueSelection from touchFraction, redraws, and
 * reports it to any listener.
 */
package neon.horn.server.log.gallery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

/**
 * A vertical bar of every hue, from 0 at the top through red, yellow, green, cyan, blue and
 * magenta to 360 at the bottom. A touch picks the hue under it.
 */
public class HueView extends ColorBarView {
	public float hueSelection = 0f;
	public HueListener listener;

	public HueView(final Context context, final AttributeSet attrs) {
		super(context, attrs, 0xffffffff);
	}

	@Override
	public void updateShader() {
		// Seven stops 60 degrees apart, 0 to 360, so both ends are red; null positions space them
		// evenly, a sixth of the bar apart, and equal x values make the gradient vertical.
		final int[] colors = new int[7];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
		}
		paint.setShader(new LinearGradient(0, drawBounds.top, 0, drawBounds.bottom, colors, null, Shader.TileMode.CLAMP));
	}

	@Override
	public float getThumbFraction() {
		// Hue 120, green, puts the thumb a third of the way along.
		return hueSelection / 360f;
	}

	/**
	 * Every touch event, down, move and up, moves the selection and tells the listener.
	 */
	@Override
	public boolean onTouchEvent(@NonNull final MotionEvent event) {
		hueSelection = touchFraction(event) * 360f;
		if (listener != null) {
			listener.onHueChanged(hueSelection);
		}
		invalidate();
		return true;
	}

	/**
	 * Moves the selection without telling the listener.
	 */
	public void setHueSelection(final float hue) {
		hueSelection = hue;
		invalidate();
	}

	public void setListener(final HueListener listener) {
		this.listener = listener;
	}

	public interface HueListener {
		void onHueChanged(float hue);
	}
}
