package neon.horn.server.log.gallery;

import android.content.Context;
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

/**
 * A vertical bar of every hue, from 0 at the top through red, yellow, green, cyan, blue and
 * magenta to 360 at the bottom. A touch picks the hue under it.
 */
public class HueView extends View {
	public final float density;
	public float hueSelection = 0f;

	@NonNull
	public final RectF drawBounds = new RectF();
	@NonNull
	public final Paint paint = new Paint();
	@NonNull
	public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HueListener listener;

	public HueView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		thumbPaint.setColor(0xffffffff);
		thumbPaint.setStyle(Paint.Style.STROKE);
		thumbPaint.setStrokeWidth(2f * density);
	}

	@Override
	public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		drawBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
		final int[] colors = new int[7];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
		}
		paint.setShader(new LinearGradient(0, drawBounds.top, 0, drawBounds.bottom, colors, null, Shader.TileMode.CLAMP));
	}

	@Override
	public void onDraw(@NonNull final Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(drawBounds, paint);
		final float y = drawBounds.top + (hueSelection / 360f) * drawBounds.height();
		canvas.drawRect(drawBounds.left, y - 2f * density, drawBounds.right, y + 2f * density, thumbPaint);
	}

	/**
	 * Every touch event moves the selection; positions outside the bar are clamped to its ends.
	 */
	@Override
	public boolean onTouchEvent(@NonNull final MotionEvent event) {
		final float fraction = (event.getY() - drawBounds.top) / drawBounds.height();
		hueSelection = Math.max(0f, Math.min(1f, fraction)) * 360f;
		if (listener != null) {
			listener.onSaturationChanged(hueSelection);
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
		void onSaturationChanged(float hue);
	}
}
