/*
 * Draws a saturation/value square for one hue and lets the user pick a point on it. A resize
 * rebuilds the thumb bitmap and the two gradient shaders from the padded bounds. onDraw then
 * layers the saturation gradient, then the value gradient, and centres the thumb on the current
 * selection. Touches and setColor update the three HSV fields, and setHue rebuilds the shaders
 * because both gradients carry the hue. The listener is called only for changes marked as made by
 * the user.
 */
package neon.horn.datasource.template.coroutines;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.threading.MainThread;

public class SelectView extends View {
	/**
	 * Screen density, used to turn the dp sizes of the thumb, stroke and corner radius into
	 * pixels.
	 */
	public final float density;
	public float hueSelection = 0f;
	public float saturationSelection = 0f;
	/**
	 * Stored inverted: 0 is the top of the square and full brightness, 1 the bottom and black.
	 */
	public float valueSelection = 0f;

	@NonNull
	public final RectF paddedBounds = new RectF();
	@NonNull
	public final Paint paint = new Paint();
	@NonNull
	public final RectF drawBounds = new RectF();

	public Bitmap thumbBitmap;

	public ColorListener listener;
	public Shader saturationShader;
	public Shader valueShader;

	public SelectView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelectView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);

		density = getResources().getDisplayMetrics().density;
	}

	/**
	 * Both gradients are laid out from paddedBounds, so they match the view only once
	 * onSizeChanged has set those bounds; it calls this method again for that reason.
	 */
	public final void updateShaders() {
		// The value gradient runs top to bottom from fully transparent to opaque black (brightness
		// 0), so drawn over the saturation layer it darkens toward the bottom.
		final int startValueColor = Color.HSVToColor(0x00, new float[]{hueSelection, 1f, 1f});
		final int endValueColor = Color.HSVToColor(0xff, new float[]{hueSelection, 1f, 0f});
		valueShader = new LinearGradient(0, paddedBounds.top, 0, paddedBounds.bottom, new int[]{startValueColor, endValueColor}, new float[]{0f, 1f}, Shader.TileMode.CLAMP);

		// The saturation gradient runs left to right from white (saturation 0) to the pure hue.
		final int startSaturationColor = Color.HSVToColor(0xff, new float[]{hueSelection, 0f, 1f});
		final int endSaturationColor = Color.HSVToColor(0xff, new float[]{hueSelection, 1f, 1f});
		saturationShader = new LinearGradient(paddedBounds.left, 0, paddedBounds.right, 0, new int[]{startSaturationColor, endSaturationColor}, new float[]{0f, 1f}, Shader.TileMode.CLAMP);
	}

	public final void notifyListener(final boolean byUser) {
		// Programmatic changes pass false, so a colour set from code does not echo back to the
		// listener.
		if (listener != null && byUser) {
			listener.onColorSelected(getColorSelection());
		}
	}

	public void drawThumb(@NonNull final Canvas canvas, final float x, final float y) {
		if (thumbBitmap != null) {
			// Centres the bitmap on the point: with drawBounds.left 10, width 200, x 0.5 and a 48
			// px wide thumb, the left edge lands at 10 + 100 - 24 = 86.
			final float finalX = (drawBounds.left + (x * drawBounds.width())) - (thumbBitmap.getWidth() / 2f);
			final float finalY = (drawBounds.top + (y * drawBounds.height())) - (thumbBitmap.getHeight() / 2f);
			canvas.drawBitmap(thumbBitmap, finalX, finalY, paint);
		}
	}

	/**
	 * Creates the thumb image
	 */
	public final void createThumb() {
		final float innerRadius = 3f * density;
		final float outerRadius = 9f * density;
		final float shadowYOffset = 2f * density;

		// At density 2 the bitmap is 48 px wide and 48 + 8 = 56 px tall; the extra height leaves
		// room for the shadow shifted down by shadowYOffset.
		final float imageRadius = innerRadius + outerRadius;
		final float imageDiameter = imageRadius * 2f;
		final float imageSize = imageDiameter + (shadowYOffset * 2f);

		final Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(0xffffffff);
		p.setStrokeWidth(2f * density);
		p.setShadowLayer(innerRadius, 0f, shadowYOffset, 0x7f000000);

		// The ring is 2*outerRadius across, inset by innerRadius at each side and centred
		// vertically (at density 2: x 6..42, y 10..46), leaving space for the shadow blur.
		final RectF circle = new RectF(innerRadius, (imageSize / 2f) - outerRadius, imageDiameter - innerRadius, (imageSize / 2) + outerRadius);

		thumbBitmap = Bitmap.createBitmap((int) Math.ceil(imageDiameter), (int) Math.ceil(imageSize), Bitmap.Config.ARGB_8888);
		thumbBitmap.eraseColor(0x00000000);

		final Canvas c = new Canvas(thumbBitmap);
		c.drawOval(circle, p);
	}

	/**
	 * Sets the selected saturation and value factors of the selected color.
	 *
	 * @param saturation the saturation factor between {@code 0f} and {@code 1f}
	 * @param value      the value factor between {@code 0f} and {@code 1f}
	 */
	public void setSaturationValue(final float saturation, final float value) {
		this.saturationSelection = saturation;
		this.valueSelection = value;
		// Always reported as a user change, since touch input arrives through this method.
		notifyListener(true);
		// invalidate may only be called on the UI thread; other threads use postInvalidate
		// instead.
		if (MainThread.isMainThread()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}

	/**
	 * Sets the hue of the selected color.
	 *
	 * @param selection the hue of the selected color
	 * @param byUser    indicates whether the changes are done by the user
	 */
	public void setHue(final float selection, final boolean byUser) {
		this.hueSelection = selection;
		// Shaders are rebuilt before notifying or redrawing because both gradients depend on the
		// hue.
		updateShaders();
		notifyListener(byUser);

		if (MainThread.isMainThread()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}

	public int getColorSelection() {
		// Converts back from the inverted field: valueSelection 0.25 gives brightness 0.75.
		return Color.HSVToColor(new float[]{hueSelection, saturationSelection, 1f - valueSelection});
	}

	@Override
	public void onDraw(@NonNull final Canvas canvas) {
		super.onDraw(canvas);

		// Saturation layer first, then the value layer over it; in the other order the opaque
		// saturation layer would cover the darkening.
		paint.setShader(saturationShader);
		canvas.drawRoundRect(drawBounds, 2f * density, 2f * density, paint);

		paint.setShader(valueShader);
		canvas.drawRoundRect(drawBounds, 2f * density, 2f * density, paint);

		drawThumb(canvas, saturationSelection, valueSelection);
	}

	@Override
	public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		paddedBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
		drawBounds.set(paddedBounds.left, paddedBounds.top, paddedBounds.right, paddedBounds.bottom);

		createThumb();
		updateShaders();
	}

	@Override
	public boolean onTouchEvent(@NonNull final MotionEvent event) {
		final float x = event.getX();
		final float y = event.getY();
		// Maps the touch to fractions of the square: with left 10 and width 200, x 110 gives 0.5,
		// while x -5 gives a negative fraction that is clamped to 0 below.
		float s = (x - drawBounds.left) / drawBounds.width();
		float v = (y - drawBounds.top) / drawBounds.height();

		if (s < 0f) {
			s = 0f;
		} else if (s > 1f) {
			s = 1f;
		}
		if (v < 0f) {
			v = 0f;
		} else if (v > 1f) {
			v = 1f;
		}
		setSaturationValue(s, v);

		// Returning true consumes the down event, so the view keeps getting the move events of the
		// drag.
		return true;
	}

	public void setColor(final int color) {
		final float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Fields are set before setHue so its redraw shows the new point; brightness is stored
		// inverted, so 0.8 becomes 0.2.
		this.saturationSelection = hsv[1];
		this.valueSelection = 1f - hsv[2];
		// Marked as not by the user, so no listener call follows.
		setHue(hsv[0], false);
	}

	public void setListener(final ColorListener listener) {
		this.listener = listener;
	}

	public interface ColorListener {
		void onColorSelected(int color);
	}
}
