/*
 * Draws the frame at position selectedFrameRes, stretched to full size, onto a copy of the loaded
 * picture, shows the result and saves it through SaveAndShareActivity. The frame is looked up by
 * index in the same R.array.frames list that the frame picker showed, so the extra is a position,
 * not a resource id.
 */
package neon.horn.datasource.drawerItems.imageloader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import adapters.PhotoListAdapter;
import neon.horn.devil.R;
import neon.horn.loadState.controller.tools.GridViewItem;
import neon.horn.nav.data.SaveAndShareActivity;

/**
 * Puts the chosen frame over the chosen picture and saves the two as one image.
 */
public class FrameEditorActivity extends AppCompatActivity {
    public Bitmap framedPicture;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jactivity_picture);
        Intent intent = getIntent();
        Bitmap picture = loadPicture(this, intent.getStringExtra("selectedImagePath"), intent.getIntExtra("MAX_SIZE", 1500));
        if (picture == null) {
            finish();
            return;
        }
        // The decoded bitmap may be immutable, so a mutable ARGB_8888 copy is made before a Canvas
        // draws on it.
        framedPicture = picture.copy(Bitmap.Config.ARGB_8888, true);
        Drawable frame = ContextCompat.getDrawable(this, PhotoListAdapter.loadFrames(this)[intent.getIntExtra("selectedFrameRes", 0)]);
        // Bounds equal to the picture stretch the frame over it, whatever the frame's own aspect
        // ratio.
        frame.setBounds(0, 0, framedPicture.getWidth(), framedPicture.getHeight());
        frame.draw(new Canvas(framedPicture));

        ImageView imageView = findViewById(R.id.imv_picture);
        imageView.setImageBitmap(framedPicture);
        Button saveButton = findViewById(R.id.btn_action);
        saveButton.setText(R.string.save);
        saveButton.setOnClickListener(view -> SaveAndShareActivity.saveAndOpen(this, framedPicture));
    }

    /**
     * The picture at a file path or a content: URI, no larger than maxSize.
     */
    public static Bitmap loadPicture(Activity activity, String path, int maxSize) {
        GridViewItem item = new GridViewItem(activity, 0, path);
        // A path that starts with content: goes to the URI loader, and any other string is read as
        // a file path.
        return path.startsWith("content:") ? item.getOriginImageByUri(maxSize) : item.getOriginImage(maxSize);
    }
}
