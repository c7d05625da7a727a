/*
 * Base for the vertical colour bars. It keeps drawBounds equal to the view minus its padding, asks
 * the subclass for a new gradient whenever the size changes, and draws the bar and a thumb band at
 * the subclass's fraction. Subclasses use touchFraction to turn touches into the same 0 to 1
 * scale.
 */
package neon.horn.server.log.gallery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A vertical bar filled by a gradient, with a thumb line across it at the selection.
 */
public abstract class ColorBarView extends View {
	/**
	 * Screen density, which keeps the thumb's stroke and band in dp.
	 */
	public final float density;

	@NonNull
	public final RectF drawBounds = new RectF();
	@NonNull
	public final Paint paint = new Paint();
	@NonNull
	public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ColorBarView(final Context context, final AttributeSet attrs, final int thumbColor) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		thumbPaint.setColor(thumbColor);
		thumbPaint.setStyle(Paint.Style.STROKE);
		thumbPaint.setStrokeWidth(2f * density);
	}

	/**
	 * Gives paint the gradient for the current drawBounds.
	 */
	public abstract void updateShader();

	/**
	 * Where the thumb stands, from 0 at the top to 1 at the bottom.
	 */
	public abstract float getThumbFraction();

	@Override
	public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		drawBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
		// The gradient uses the pixel coordinates of the bounds, so it has to be rebuilt on every
		// size change.
		updateShader();
	}

	@Override
	public void onDraw(@NonNull final Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(drawBounds, paint);
		final float y = drawBounds.top + getThumbFraction() * drawBounds.height();
		// The band reaches 2 dp above and below the thumb line and is stroked 2 dp wide.
		canvas.drawRect(drawBounds.left, y - 2f * density, drawBounds.right, y + 2f * density, thumbPaint);
	}

	/**
	 * The touch's height in the bar, from 0 at the top to 1 at the bottom; positions outside the
	 * bar are clamped to its ends.
	 */
	public final float touchFraction(@NonNull final MotionEvent event) {
		// Example: with bounds from 10 to 110, a touch at y 35 gives 0.25.
		return Math.max(0f, Math.min(1f, (event.getY() - drawBounds.top) / drawBounds.height()));
	}
}
