/*
 * Keeps an ALPHA_8 mask the size of the photo and draws it through dyePaint, so the mask's alpha
 * decides where colour shows and the paint decides which colour. Touches are mapped through the
 * inverted image matrix into photo pixels and drawn as lines on maskCanvas, and ACTION_UP pushes
 * the mask onto history. showHistory always swaps mask for a fresh copy of an entry, so stored
 * entries are never painted on. setPhoto must run first: until then mask is null and every touch
 * goes to zoom and pan.
 */
package app.haircolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import app.ui.eraser.EraserFragment;
import neon.horn.server.requests.transformation.TouchImageView;
import toolbar.ToolbarView;
import toolbar.UndoRedoListener;

/**
 * The photo with a mask over it that is drawn in the dye colour. While editing is enabled a
 * touch paints the mask (redraw) or clears it (eraser); otherwise it zooms and pans the photo.
 * Each stroke is one step of the undo history.
 */
public class HairColorView extends TouchImageView implements EraserFragment.EraserListener, UndoRedoListener {
    public static final int DEFAULT_SIZE = 40;
    public static final int DEFAULT_HARDNESS = 50;

    public Bitmap photo;
    /**
     * Alpha only, the photo's size: where the dye goes and how strongly.
     */
    public Bitmap mask;
    public Canvas maskCanvas;
    public final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dyePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Matrix inverse = new Matrix();
    public final float[] lastPoint = new float[2];
    public int brushSize = DEFAULT_SIZE;
    public int hardness = DEFAULT_HARDNESS;
    /**
     * EraserFragment shows the eraser selected at first.
     */
    public boolean eraser = true;
    public boolean editEnabled = true;
    /**
     * Masks after each stroke, the first one empty; historyIndex is the one shown.
     */
    public final List<Bitmap> history = new ArrayList<>();
    public int historyIndex;
    public ToolbarView toolbarView;

    public HairColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
        // The starting dye has alpha 0x80, so it is roughly half strength on top of the mask's own
        // alpha.
        dyePaint.setColor(0x80e53935);
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
        // Without a density the drawable keeps the bitmap's size, so the matrix maps onto its pixels.
        photo.setDensity(Bitmap.DENSITY_NONE);
        setImageBitmap(photo);
        history.clear();
        // The first entry is a blank mask the size of the photo, which is the state undo returns
        // to at the bottom.
        history.add(Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ALPHA_8));
        showHistory(0);
    }

    public void setDyeColor(int color) {
        dyePaint.setColor(color);
        invalidate();
    }

    /**
     * The photo with the dye drawn over it, at the photo's size.
     */
    public Bitmap getDyedPhoto() {
        Bitmap dyed = photo.copy(Bitmap.Config.ARGB_8888, true);
        // Drawing an ALPHA_8 bitmap with a paint fills in the paint's colour scaled by each mask
        // pixel's alpha, so the dye lands only where something was painted.
        new Canvas(dyed).drawBitmap(mask, 0, 0, dyePaint);
        return dyed;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mask != null) {
            // The mask is drawn with the same matrix that the touch mapping below inverts, so
            // painted pixels stay lined up with the photo under zoom and pan.
            canvas.drawBitmap(mask, matrix, dyePaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!editEnabled || mask == null) {
            return super.dispatchTouchEvent(event);
        }
        float[] point = {event.getX(), event.getY()};
        // Inverting turns the screen point into photo pixels: at zoom 2 with no pan, a touch at
        // (100, 60) maps to (50, 30).
        matrix.invert(inverse);
        inverse.mapPoints(point);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The brush settings are fixed when a stroke starts, so changes to size, hardness or
            // mode apply from the next stroke.
            prepareBrush();
            lastPoint[0] = point[0];
            lastPoint[1] = point[1];
        }
        // On ACTION_DOWN both ends are the same point, which leaves a dot because of the round
        // cap; each later move extends the line from the previous point.
        maskCanvas.drawLine(lastPoint[0], lastPoint[1], point[0], point[1], brush);
        lastPoint[0] = point[0];
        lastPoint[1] = point[1];
        if (action == MotionEvent.ACTION_UP) {
            addHistory();
        }
        invalidate();
        return true;
    }

    /**
     * The brush is size pixels wide on screen whatever the zoom; the softer it is, the wider the
     * edge that fades out, up to half its width.
     */
    public void prepareBrush() {
        matrix.getValues(values);
        // At zoom 2, a size of 40 gives a 20 pixel line in the mask.
        float width = brushSize / values[Matrix.MSCALE_X];
        brush.setStrokeWidth(width);
        // Example: width 20 and hardness 50 give a blur radius of 20 / 2 × 50 / 100 = 5; hardness
        // 100 gives 0, so there is no mask filter and the edge is hard.
        float blur = width / 2f * (100 - hardness) / 100f;
        brush.setMaskFilter(blur > 0 ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
        // DST_OUT removes mask alpha under the stroke, and SRC_OVER adds it.
        brush.setXfermode(new PorterDuffXfermode(eraser ? PorterDuff.Mode.DST_OUT : PorterDuff.Mode.SRC_OVER));
    }

    /**
     * Drops the steps that were undone, then keeps the mask as the newest step.
     */
    public void addHistory() {
        history.subList(historyIndex + 1, history.size()).clear();
        // The painted mask itself is stored, not a copy; showHistory then replaces mask with a
        // copy, so this entry is never painted again.
        history.add(mask);
        showHistory(history.size() - 1);
    }

    public void showHistory(int index) {
        historyIndex = index;
        mask = history.get(index).copy(Bitmap.Config.ALPHA_8, true);
        maskCanvas = new Canvas(mask);
        updateToolbar();
        invalidate();
    }

    public void updateToolbar() {
        if (toolbarView != null) {
            toolbarView.setUndoEnabled(historyIndex > 0);
            toolbarView.setRedoEnabled(historyIndex < history.size() - 1);
        }
    }

    @Override
    public void onUndo() {
        if (historyIndex > 0) {
            showHistory(historyIndex - 1);
        }
    }

    @Override
    public void onRedo() {
        if (historyIndex < history.size() - 1) {
            showHistory(historyIndex + 1);
        }
    }

    @Override
    public void onRedrawSelected() {
        eraser = false;
    }

    @Override
    public void onEraserSelected() {
        eraser = true;
    }

    /**
     * The zoom tool turns editing off and shows undo and redo disabled; editing on shows them again.
     */
    @Override
    public void setEditEnabled(boolean enable) {
        editEnabled = enable;
        if (enable) {
            updateToolbar();
        }
    }

    @Override
    public void setToolbarView(ToolbarView toolbarView) {
        this.toolbarView = toolbarView;
        // The toolbar may arrive after setPhoto, so its buttons are synced here from the current
        // history position.
        updateToolbar();
    }

    @Override
    public void onSizeChanged(int size) {
        brushSize = size;
    }

    @Override
    public void onHardnessChanged(int hardness) {
        this.hardness = hardness;
    }

    @Override
    public void onSizeTrackingStopped() {
    }

    @Override
    public void onHardnessTrackingStopped() {
    }
}
