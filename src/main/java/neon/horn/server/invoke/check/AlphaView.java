/*
 * An alpha slider built on ColorBarView. It supplies the fading gradient and maps the stored alpha
 * to the thumb, while the base class draws both and converts touch heights. Every touch event,
 * moves included, sets the alpha and reports it to the listener.
 */
package neon.horn.server.invoke.check;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import neon.horn.server.log.gallery.ColorBarView;

/**
 * A vertical bar of one colour, opaque at the top and transparent at the bottom. A touch picks
 * the alpha under it, from 255 at the top to 0 at the bottom.
 */
public class AlphaView extends ColorBarView {
	public int color = 0xffffffff;
	public int alphaSelection = 255;
	public AlphaListener listener;

	public AlphaView(final Context context, final AttributeSet attrs) {
		super(context, attrs, 0xff000000);
	}

	@Override
	public void updateShader() {
		// OR with 0xff000000 makes the top fully opaque, and AND with 0x00ffffff gives the same
		// colour at zero alpha for the bottom.
		final int opaque = color | 0xff000000;
		paint.setShader(new LinearGradient(0, drawBounds.top, 0, drawBounds.bottom, opaque, opaque & 0x00ffffff, Shader.TileMode.CLAMP));
		invalidate();
	}

	@Override
	public float getThumbFraction() {
		// Example: alpha 255 puts the thumb at 0, the top, and alpha 0 puts it at 1, the bottom.
		return 1f - alphaSelection / 255f;
	}

	@Override
	public boolean onTouchEvent(@NonNull final MotionEvent event) {
		// Example: a touch a quarter of the way down gives round(255 × 0.75) = 191.
		setAlphaSelection(Math.round(255f * (1f - touchFraction(event))), true);
		return true;
	}

	/**
	 * The colour that the bar fades; its own alpha is ignored.
	 */
	public void setColor(final int color) {
		this.color = color;
		updateShader();
	}

	public int getAlphaSelection() {
		return alphaSelection;
	}

	/**
	 * Programmatic changes (byUser false) move the selection without telling the listener.
	 */
	public void setAlphaSelection(final int alpha, final boolean byUser) {
		alphaSelection = alpha;
		if (listener != null && byUser) {
			listener.onAlphaChanged(alpha);
		}
		invalidate();
	}

	public void setListener(final AlphaListener listener) {
		this.listener = listener;
	}

	public interface AlphaListener {
		void onAlphaChanged(int alpha);
	}
}
