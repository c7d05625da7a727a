/*
 * Supplies a grid with round color swatches. The constructor builds a fixed list: the caller's
 * initial color comes first, then six hue ramps that go around the color wheel, then a gray ramp.
 * getView turns each position into a circular RoundedImageView. Position 0 is drawn as a "no
 * color" icon instead of its stored color, although getItem still returns the stored value.
 */
package app.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import neon.horn.devil.R;

public class ColorGridAdapter extends BaseAdapter {

    public Context context;
    public int columnWidth;
    public List<Integer> colors = new ArrayList<>();

    public ColorGridAdapter(Context context, int initialColor) {
        this.context = context;
        colors.add(initialColor);
        // The same width is used for both sides of each cell, so every swatch is square before it
        // is made oval.
        columnWidth = (int) context.getResources().getDimension(R.dimen.colorGridColumnWidth);

        // Each hue ramp steps by 0x10 and adds 16 colors. Rising ramps go 0, 16, …, 240 and stop
        // below 0xff. Falling ramps go 255, 239, …, 15.
        for (int green = 0; green <= 0xff; green += 0x10) {
            colors.add(Color.rgb(0xff, green, 0));
        }
        for (int red = 0xff; red >= 0; red -= 0x10) {
            colors.add(Color.rgb(red, 0xff, 0));
        }
        for (int blue = 0; blue <= 0xff; blue += 0x10) {
            colors.add(Color.rgb(0, 0xff, blue));
        }
        for (int green = 0xff; green >= 0; green -= 0x10) {
            colors.add(Color.rgb(0, green, 0xff));
        }
        for (int red = 0; red <= 0xff; red += 0x10) {
            colors.add(Color.rgb(red, 0, 0xff));
        }
        for (int blue = 0xff; blue >= 0; blue -= 0x10) {
            colors.add(Color.rgb(0xff, 0, blue));
        }
        // The gray step of 0xb gives 24 shades, from 255 down to 2. The list therefore holds 1 +
        // 6×16 + 24 = 121 colors.
        for (int gray = 0xff; gray >= 0; gray -= 0xb) {
            colors.add(Color.rgb(gray, gray, gray));
        }
    }

    @Override
    public Integer getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoundedImageView imageView;

        // Shape and size are set only when a view is created. Recycled views keep them, and the
        // image and background are overwritten below, so a reused cell never shows the color of
        // its previous position.
        if (convertView == null) {
            imageView = new RoundedImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
            imageView.setCornerRadius(60);
            imageView.mutateBackground(true);
            imageView.setOval(true);
        } else {
            imageView = (RoundedImageView) convertView;
        }

        // The initial color at position 0 is never painted; it shows the icon over a transparent
        // background.
        if (position == 0) {
            imageView.setImageResource(R.drawable.jic_none_color);
            imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        } else {
            imageView.setImageResource(R.color.transparent);
            imageView.setBackgroundColor(colors.get(position));
        }
        // The view id mirrors the adapter position, so the id alone identifies which swatch a view
        // shows.
        imageView.setId(position);
        return imageView;
    }

}
