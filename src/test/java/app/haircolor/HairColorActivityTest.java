/*
 * Drives HairColorActivity on a plain gray 200x200 photo through its eraser fragment's controls
 * and real touch strokes, then reads the dyed bitmap to check the effect. Strokes are placed in
 * photo pixels and mapped to the screen through the view's matrix. Dye is detected by any
 * centre-column pixel that is no longer gray, so each test needs only the photo to start uniform.
 */
package app.haircolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.ui.eraser.EraserFragment;
import neon.horn.devil.R;
import neon.horn.loadState.header.source.ColorPickerView;
import neon.horn.nav.data.SaveAndShareActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HairColorActivityTest {
    private static final int PHOTO = Color.GRAY;

    private HairColorActivity activity;
    private HairColorView view;
    private EraserFragment tools;

    @Before
    public void openPhoto() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HairColorActivity.class).putExtra("IMAGE_PATH", file.getPath());
        activity = Robolectric.buildActivity(HairColorActivity.class, intent).setup().get();
        view = activity.hairColorView;
        tools = (EraserFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fml_eraser);
        tools.hardnessSeekBar.setProgress(100);
    }

    /**
     * A stroke across the photo at row y, in the photo's pixels.
     */
    private void stroke(int y) {
        float[] from = {10, y, 190, y};
        // mapPoints turns photo coordinates into view coordinates in place, so the stroke lands on
        // photo row y whatever the view's fit and scale.
        view.matrix.mapPoints(from);
        // Down, move and up at times 0, 1 and 2 make one straight stroke from x 10 to x 190.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, from[2], from[3], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, from[2], from[3], 0));
    }

    private int dyedRows(int fromY, int toY) {
        Bitmap dyed = view.getDyedPhoto();
        int rows = 0;
        // Counts rows in [fromY, toY) whose pixel at x 100 is not gray, a measure of stroke
        // thickness there.
        for (int y = fromY; y < toY; y++) {
            rows += dyed.getPixel(100, y) != PHOTO ? 1 : 0;
        }
        return rows;
    }

    private static void touch(View target, float x, float y) {
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private void toggle(boolean isToggle) {
        // sendBroadcastSync runs the receivers before returning, so assertions right after see the
        // toggle's effect.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("toggle-broadcastintent").putExtra("isToggle", isToggle));
    }

    @Test
    public void toolsReachTheViewAndTheToggleSwapsThem() {
        int selected = activity.getColor(R.color.red_main);
        // The selected tool's label turns red_main; choosing zoom disables editing and returns the
        // redraw label to the default tint.
        tools.redrawLayout.performClick();
        assertFalse(view.eraser);
        assertEquals(selected, tools.redrawLabel.getCurrentTextColor());
        tools.zoomButton.performClick();
        assertFalse(view.editEnabled);
        assertEquals(selected, tools.zoomLabel.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.main_default_tint_icon), tools.redrawLabel.getCurrentTextColor());
        tools.eraserButton.performClick();
        assertTrue(view.eraser);
        assertTrue(view.editEnabled);
        assertEquals(selected, tools.eraserLabel.getCurrentTextColor());

        // With toggle on, the eraser label stays selected but its button now turns eraser off, so
        // the two tools swap.
        toggle(true);
        assertEquals(selected, tools.eraserLabel.getCurrentTextColor());
        tools.eraserButton.performClick();
        assertFalse(view.eraser);

        tools.zoomButton.performClick();
        // Toggling off while zoom is chosen leaves editing disabled and zoom selected.
        toggle(false);
        assertFalse(view.editEnabled);
        assertEquals(selected, tools.zoomLabel.getCurrentTextColor());
    }

    @Test
    public void redrawDyesUnderTheStrokeEraserClearsItAndSizeSetsItsWidth() {
        view.setDyeColor(Color.BLUE);
        tools.redrawButton.performClick();
        // A thin size-10 stroke goes on row 50 and a wide size-40 stroke on row 130; row 90
        // between them stays gray, and the wide band needs at least triple the thin one's rows.
        tools.sizeSeekBar.setProgress(10);
        stroke(50);
        tools.sizeSeekBar.setProgress(40);
        stroke(130);
        assertEquals(Color.BLUE, view.getDyedPhoto().getPixel(100, 130));
        assertEquals(PHOTO, view.getDyedPhoto().getPixel(100, 90));
        int thin = dyedRows(20, 80);
        int wide = dyedRows(100, 160);
        assertTrue(thin > 0 && wide >= 3 * thin);

        tools.eraserButton.performClick();
        // A size-60 eraser stroke over row 130 clears rows 100 to 159 but leaves the row-50 stroke
        // untouched.
        tools.sizeSeekBar.setProgress(60);
        stroke(130);
        assertEquals(0, dyedRows(100, 160));
        assertEquals(thin, dyedRows(20, 80));

        // In zoom mode a stroke must not dye: row 100 stays gray.
        tools.zoomButton.performClick();
        stroke(100);
        assertEquals(PHOTO, view.getDyedPhoto().getPixel(100, 100));
    }

    @Test
    public void undoAndRedoWalkTheStrokesAndSwitchTheButtons() {
        tools.redrawButton.performClick();
        assertFalse(tools.undoButton.isEnabled());
        stroke(50);
        stroke(130);
        assertTrue(tools.undoButton.isEnabled());
        assertFalse(tools.redoButton.isEnabled());

        // The first undo removes only the newer row-130 stroke and enables redo; the second
        // removes the row-50 one and disables undo.
        tools.undoButton.performClick();
        assertEquals(0, dyedRows(100, 160));
        assertTrue(dyedRows(20, 80) > 0);
        assertTrue(tools.redoButton.isEnabled());
        tools.undoButton.performClick();
        assertEquals(0, dyedRows(20, 80));
        assertFalse(tools.undoButton.isEnabled());

        tools.redoButton.performClick();
        assertTrue(dyedRows(20, 80) > 0);
        // A new stroke after redo discards the redo history, so redo is disabled and the undone
        // row-130 stroke does not come back.
        stroke(170);
        assertFalse(tools.redoButton.isEnabled());
        tools.redoButton.performClick();
        assertEquals(0, dyedRows(100, 160));
    }

    @Test
    public void colourGridAndPickerSetTheDye() {
        GridView grid = activity.findViewById(R.id.grv_colors);
        grid.performItemClick(null, 1, 0);
        assertEquals(Color.RED, view.dyePaint.getColor());
        grid.performItemClick(null, 0, 0);
        assertEquals(Color.TRANSPARENT, view.dyePaint.getColor());

        ColorPickerView picker = activity.findViewById(R.id.color_picker);
        // A touch a third of the way down the hue bar selects hue 120; the select view's top-right
        // corner then gives pure green.
        touch(picker.hueView, 0, picker.hueView.drawBounds.top + picker.hueView.drawBounds.height() / 3f);
        touch(picker.selectView, picker.selectView.drawBounds.right, picker.selectView.drawBounds.top);
        assertEquals(Color.GREEN, view.dyePaint.getColor());
        // The alpha bar's middle keeps the green and sets its alpha, giving 0x8000ff00.
        touch(picker.alphaView, 0, picker.alphaView.drawBounds.centerY());
        assertEquals(0x8000ff00, view.dyePaint.getColor());
    }

    @Test
    public void saveWritesTheDyedPhotoAndOpensIt() {
        view.setDyeColor(Color.BLUE);
        tools.redrawButton.performClick();
        stroke(100);
        activity.findViewById(R.id.btn_save).performClick();
        // The saved file's path travels in the KEY_CHOOSE extra; pixels are read at the photo's
        // coordinates, dyed at row 100 and gray at row 10.
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), saved.getComponent().getClassName());
        Bitmap written = BitmapFactory.decodeFile(saved.getStringExtra("KEY_CHOOSE"));
        assertEquals(Color.BLUE, written.getPixel(100, 100));
        assertEquals(PHOTO, written.getPixel(100, 10));
    }
}
