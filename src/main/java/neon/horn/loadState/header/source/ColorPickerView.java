/*
 * Combines a hue bar, an alpha bar and a saturation/value square, inflated from one layout and
 * wired so each reports back to this view. Hue changes go into the square, colours picked in the
 * square go to the alpha bar, and colour or alpha changes send one ARGB colour to the outer
 * listener.
 */
package neon.horn.loadState.header.source;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import neon.horn.datasource.template.coroutines.SelectView;
import neon.horn.devil.R;
import neon.horn.server.invoke.check.AlphaView;
import neon.horn.server.log.gallery.HueView;

public class ColorPickerView extends LinearLayout implements HueView.HueListener, AlphaView.AlphaListener, SelectView.ColorListener {
	@NonNull
	public final HueView hueView;
	@NonNull
	public final AlphaView alphaView;
	@NonNull
	public final SelectView selectView;
	public ColorListener listener;

	public ColorPickerView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColorPickerView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, R.layout.jim_widget_color_picker, this);

		hueView = findViewById(R.id.color_picker_hue);
		alphaView = findViewById(R.id.color_picker_alpha);
		selectView = findViewById(R.id.color_picker_select);

		hueView.setListener(this);
		alphaView.setListener(this);
		selectView.setListener(this);
	}

	@Override
	public void onAlphaChanged(final int alpha) {
		notifyColorChanged();
	}

	@Override
	public void onColorSelected(final int color) {
		// The alpha bar is updated with the new colour before the report is sent.
		alphaView.setColor(color);
		notifyColorChanged();
	}

	/**
	 * The hue is passed to the select view and marked as a user change. Its listener then runs
	 * onColorSelected, which reports the new colour.
	 */
	@Override
	public void onHueChanged(final float hue) {
		selectView.setHue(hue, true);
	}

	public final void notifyColorChanged() {
		if (listener != null) {
			final int color = selectView.getColorSelection();
			// Keeps the square's RGB and takes the alpha from the bar: colour 0xFF3366CC with
			// alpha 128 becomes 0x803366CC.
			final int alphaColor = Color.argb(alphaView.getAlphaSelection(), Color.red(color), Color.green(color), Color.blue(color));
			listener.onColorPicked(alphaColor);
		}
	}

	public void setListener(final ColorListener listener) {
		this.listener = listener;
	}

	public void setSelectedColor(final int color) {
		final float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);

		hueView.setHueSelection(hsv[0]);
		// The square's setColor does not call its listener, so onColorSelected does not run and
		// the alpha bar is given the colour directly on the next line.
		selectView.setColor(color);
		alphaView.setColor(color);
		// Alpha resets to 255 whatever alpha the given colour carries.
		alphaView.setAlphaSelection(255, false);
	}

	public interface ColorListener {
		void onColorPicked(int color);
	}
}
