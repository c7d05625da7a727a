/*
 * HairColorView is the one shared target on this screen. The eraser fragment drives its mode, size
 * and hardness, both colour controls call setDyeColor, and save asks it for the composited bitmap.
 * The photo has to reach the view before anything else, because the view builds its mask and
 * history from it.
 */
package app.haircolor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.colorpicker.ColorGridAdapter;
import app.ui.eraser.EraserFragment;
import neon.horn.datasource.drawerItems.imageloader.FrameEditorActivity;
import neon.horn.devil.R;
import neon.horn.loadState.header.source.ColorPickerView;
import neon.horn.nav.data.SaveAndShareActivity;
import utils.AppUtils;

/**
 * Dyes the hair in the photo named by IMAGE_PATH: the eraser tools paint where the dye goes, the
 * colour grid and picker choose it, and save writes the dyed photo.
 */
public class HairColorActivity extends AppCompatActivity {
    public HairColorView hairColorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jactivity_hair_color);
        Bitmap photo = FrameEditorActivity.loadPicture(this, getIntent().getStringExtra("IMAGE_PATH"),
                AppUtils.calculateMaxSize(this, 1, 1500f));
        // A picture that can't be read closes the screen at once, so the editor never opens empty.
        if (photo == null) {
            finish();
            return;
        }
        hairColorView = findViewById(R.id.hair_color_view);
        hairColorView.setPhoto(photo);

        EraserFragment eraserFragment = EraserFragment.newInstance(HairColorView.DEFAULT_SIZE, HairColorView.DEFAULT_HARDNESS);
        // The same view is registered as listener and as callback, so every eraser control lands
        // in HairColorView.
        eraserFragment.setListener(hairColorView);
        eraserFragment.setCallback(hairColorView);
        getSupportFragmentManager().beginTransaction().add(R.id.fml_eraser, eraserFragment).commit();

        // Item 0 holds the transparent colour given here, so choosing it takes the dye away.
        ColorGridAdapter colorAdapter = new ColorGridAdapter(this, Color.TRANSPARENT);
        GridView colorGrid = findViewById(R.id.grv_colors);
        colorGrid.setAdapter(colorAdapter);
        // The grid and the picker only replace the dye colour and leave the painted mask alone, so
        // switching colours recolours everything painted so far.
        colorGrid.setOnItemClickListener((parent, view, position, id) -> hairColorView.setDyeColor(colorAdapter.getItem(position)));
        ColorPickerView colorPicker = findViewById(R.id.color_picker);
        colorPicker.setListener(color -> hairColorView.setDyeColor(color));

        // The dyed bitmap is built anew on each tap, at the photo's loaded size rather than the
        // screen size.
        findViewById(R.id.btn_save).setOnClickListener(view -> SaveAndShareActivity.saveAndOpen(this, hairColorView.getDyedPhoto()));
    }
}
