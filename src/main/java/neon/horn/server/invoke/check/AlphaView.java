package neon.horn.server.invoke.check;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A vertical bar of one colour, opaque at the top and transparent at the bottom. A touch picks
 * the alpha under it, from 255 at the top to 0 at the bottom.
 */
public class AlphaView extends View {
	public final float density;
	public int color = 0xffffffff;
	public int alphaSelection = 255;

	@NonNull
	public final RectF drawBounds = new RectF();
	@NonNull
	public final Paint paint = new Paint();
	@NonNull
	public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AlphaListener listener;

	public AlphaView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		thumbPaint.setColor(0xff000000);
		thumbPaint.setStyle(Paint.Style.STROKE);
		thumbPaint.setStrokeWidth(2f * density);
	}

	/**
	 * The gradient depends on the colour and the size, so it is rebuilt after a change of either.
	 */
	public final void updateShader() {
		final int opaque = color | 0xff000000;
		paint.setShader(new LinearGradient(0, drawBounds.top, 0, drawBounds.bottom, opaque, opaque & 0x00ffffff, Shader.TileMode.CLAMP));
		invalidate();
	}

	@Override
	public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		drawBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
		updateShader();
	}

	@Override
	public void onDraw(@NonNull final Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(drawBounds, paint);
		final float y = drawBounds.top + (1f - alphaSelection / 255f) * drawBounds.height();
		canvas.drawRect(drawBounds.left, y - 2f * density, drawBounds.right, y + 2f * density, thumbPaint);
	}

	/**
	 * Every touch event moves the selection; positions outside the bar are clamped to its ends.
	 */
	@Override
	public boolean onTouchEvent(@NonNull final MotionEvent event) {
		final float fraction = (event.getY() - drawBounds.top) / drawBounds.height();
		setAlphaSelection(Math.round(255f * (1f - Math.max(0f, Math.min(1f, fraction)))), true);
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
