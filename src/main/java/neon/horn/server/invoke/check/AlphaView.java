package neon.horn.server.invoke.check;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AlphaView extends View {
	public AlphaListener listener;

	public AlphaView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(final int color) {
	}

	public int getAlphaSelection() {
		return 255;
	}

	public void setAlphaSelection(final int alpha, final boolean byUser) {
	}

	public void setListener(final AlphaListener listener) {
		this.listener = listener;
	}

	public interface AlphaListener {
		void onAlphaChanged(int alpha);
	}
}
