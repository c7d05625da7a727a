/*
 * Image view that fits its drawable to the view and then lets the user drag it and pinch-zoom it
 * by editing an image matrix. onMeasure computes the fitted scale and the fitted content size when
 * the view size changes. Touch events go to a ScaleGestureDetector and to a drag handler, and both
 * paths end in fixTranslation. It clamps the offset so that content larger than the view leaves no
 * gap at an edge, and content smaller than the view stays inside it. touchMode is shared by both
 * paths: 0 is idle, 1 is drag and 2 is pinch.
 */
package neon.horn.server.requests.transformation;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Custom ImageView that Allows Pinch-To-Zoom Functionality
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * Combines the fit scale, the user's zoom and the offsets; it is the only transform applied,
     * since the scale type is MATRIX.
     */
    public Matrix matrix;
    public int touchMode = 0;
    public PointF lastPoint = new PointF();
    public PointF startPoint = new PointF();
    public float minZoom = 1f, maxZoom = 3f;
    /**
     * Zoom relative to the fitted size, kept between minZoom and maxZoom by onScale.
     */
    public float currentZoom = 1f;
    public Context context;
    public ScaleGestureDetector scaleDetector;
    /**
     * Scratch array of 9 entries, reused by fixTranslation to read the matrix.
     */
    public float[] values;
    public int viewWidth;
    public int viewHeight;
    /**
     * Size in pixels of the drawable after fitting at zoom 1; it is multiplied by currentZoom to
     * get the size on screen.
     */
    public float contentWidth;
    public float contentHeight;
    /**
     * Last measured size, so the fit is recomputed only when the size changes.
     */
    public int prevViewWidth;
    public int prevViewHeight;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void fixTranslation() {
        matrix.getValues(values);
        float translationX = values[Matrix.MTRANS_X];
        float translationY = values[Matrix.MTRANS_Y];
        float fixedTransX = getFixTrans(translationX, viewWidth, contentWidth * currentZoom);
        float fixedTransY = getFixTrans(translationY, viewHeight, contentHeight * currentZoom);
        if (fixedTransX != 0 || fixedTransY != 0) matrix.postTranslate(fixedTransX, fixedTransY);
    }

    public final void init(Context context) {
        // Clickable, so performClick on a short tap reaches any click listener.
        super.setClickable(true);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ZoomListener());
        matrix = new Matrix();
        values = new float[9];
        setImageMatrix(matrix);
        setScaleType(ImageView.ScaleType.MATRIX);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The detector sees every event first, so onScaleBegin can set mode 2 before the
                // MOVE case runs, and a pinch does not also drag.
                scaleDetector.onTouchEvent(event);
                PointF point = new PointF(event.getX(), event.getY());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Down Touched
                        lastPoint.set(point);
                        startPoint.set(lastPoint);
                        touchMode = 1;
                        break;

                    case MotionEvent.ACTION_UP:
                        // Up Touched
                        touchMode = 0;
                        // A tap is a release within 3 px of the down point on both axes; a 2 px
                        // slide still clicks, and a 3 px one does not.
                        int xDiff = (int) Math.abs(point.x - startPoint.x);
                        int yDiff = (int) Math.abs(point.y - startPoint.y);
                        if (xDiff < 3 && yDiff < 3) TouchImageView.this.performClick();
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // Ends the pinch; a remaining finger does not drag until a new ACTION_DOWN
                        // sets mode 1.
                        touchMode = 0;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == 1) {
                            float xDistance = point.x - lastPoint.x;
                            float yDistance = point.y - lastPoint.y;
                            // Along an axis where the zoomed content fits in the view, the drag
                            // delta becomes 0.
                            float fixTransX = getFixDragTrans(xDistance, viewWidth, contentWidth * currentZoom);
                            float fixTransY = getFixDragTrans(yDistance, viewHeight, contentHeight * currentZoom);
                            matrix.postTranslate(fixTransX, fixTransY);
                            fixTranslation();
                            lastPoint.set(point.x, point.y);
                        }
                        break;
                }
                // The matrix is edited in place, so it is applied again after every event.
                setImageMatrix(matrix);
                TouchImageView.this.invalidate();
                return true;
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (prevViewHeight != viewHeight || prevViewWidth != viewWidth) {
            if (viewWidth != 0 && viewHeight != 0) {
                prevViewHeight = viewHeight;
                prevViewWidth = viewWidth;
                // At zoom 1 the drawable is refitted; a zoomed image keeps its matrix and only has
                // its offset clamped to the new size.
                if (currentZoom == 1f) {
                    Drawable drawable = getDrawable();
                    // With no drawable, or a zero intrinsic size, there is nothing to fit, and the
                    // method returns before fixTranslation.
                    if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                        return;
                    }
                    int drawableWidth = drawable.getIntrinsicWidth();
                    int drawableHeight = drawable.getIntrinsicHeight();
                    float scaleX = viewWidth / (float) drawableWidth;
                    float scaleY = viewHeight / (float) drawableHeight;
                    // The smaller ratio keeps the whole image visible. A 500x500 drawable in a
                    // 1000x800 view gives scale 1.6 and an 800x800 image, with 100 px of space
                    // left and right and none above or below, so contentWidth and contentHeight
                    // are both 800.
                    float scale = Math.min(scaleX, scaleY);
                    matrix.setScale(scale, scale);
                    float redundantYSpace = viewHeight - (scale * drawableHeight);
                    float redundantXSpace = viewWidth - (scale * drawableWidth);
                    redundantYSpace /= 2;
                    redundantXSpace /= 2;
                    matrix.postTranslate(redundantXSpace, redundantYSpace);
                    contentWidth = viewWidth - (2 * redundantXSpace);
                    contentHeight = viewHeight - (2 * redundantYSpace);
                    setImageMatrix(matrix);
                }
                fixTranslation();
            }
        }
    }

    public void setMaxZoom(float max) {
        maxZoom = max;
    }

    /**
     * Returns the correction that moves the offset back into range. Content larger than the view
     * must cover it, so the offset stays between viewSize - contentSize and 0; with a view of
     * 1000, content of 1600 and an offset of -700, it returns 100. Content smaller than the view
     * must stay inside it, between 0 and viewSize - contentSize. Within range it returns 0.
     */
    public float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }
        if (trans < minTrans) return -trans + minTrans;
        if (trans > maxTrans) return -trans + maxTrans;
        return 0;
    }

    public float getFixDragTrans(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    // Special ZoomListener Class to Handle Scale Gestures
    public class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        // Scale Began
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Marks a pinch, so the touch handler skips dragging on ACTION_MOVE.
            touchMode = 2;
            return true;
        }

        // Scale Changed
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            float originalScale = currentZoom;
            currentZoom *= scaleFactor;
            // When clamping, the factor is recomputed so the matrix lands exactly on the limit:
            // from 2.8 with factor 1.2, the zoom becomes 3 and the factor becomes 3 / 2.8, about
            // 1.07.
            if (currentZoom > maxZoom) {
                currentZoom = maxZoom;
                scaleFactor = maxZoom / originalScale;
            } else if (currentZoom < minZoom) {
                currentZoom = minZoom;
                scaleFactor = minZoom / originalScale;
            }
            // While the content fits on either axis, it scales about the view centre; otherwise it
            // scales about the fingers' focus point, and fixTranslation then removes any gaps.
            if (contentWidth * currentZoom <= viewWidth || contentHeight * currentZoom <= viewHeight) {
                matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);
            } else {
                matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            }
            fixTranslation();
            return true;
        }
    }
}
