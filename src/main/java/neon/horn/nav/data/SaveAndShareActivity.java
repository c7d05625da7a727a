/*
 * Owns the files of saved pictures. writePicture stores a PNG in an app folder, and saveAndOpen
 * puts an edited bitmap under SAVED_FOLDER and opens this screen with its path in KEY_CHOOSE. The
 * screen shows that file and shares it through a FileProvider URI. PhotoLoader reads the same
 * SAVED_FOLDER for the album.
 */
package neon.horn.nav.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import activities.ActivityUtils;
import bitmaps.BitmapLoader;
import neon.horn.devil.R;
import neon.horn.server.requests.transformation.TouchImageView;
import utils.AppUtils;

/**
 * Shows the saved picture named by KEY_CHOOSE and shares it.
 */
public class SaveAndShareActivity extends AppCompatActivity {
    public static final String SAVED_FOLDER = "/saved/";

    public File picture;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jactivity_picture);
        // KEY_CHOOSE must hold a file path here, and share needs the same File later.
        picture = new File(getIntent().getStringExtra("KEY_CHOOSE"));
        TouchImageView imageView = findViewById(R.id.imv_picture);
        imageView.setImageBitmap(BitmapLoader.loadImage(this, picture.getPath(), 0, AppUtils.calculateMaxSize(this, 1, 1500f)));
        Button shareButton = findViewById(R.id.btn_action);
        shareButton.setText(R.string.share);
        shareButton.setOnClickListener(view -> share());
    }

    public void share() {
        // The authority is the package name plus .fileprovider; it must match a configured
        // provider, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", picture);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/png");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }

    /**
     * Writes the picture as a PNG file into the app's folder of that name; null when it fails.
     */
    public static File writePicture(Context context, String folder, Bitmap bitmap) {
        // File names carry the current time in milliseconds, so later saves also sort after
        // earlier ones by name.
        File file = new File(AppUtils.getDirectory(context, folder, ""), "photo_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 makes no difference for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            // A failed write also shows a short toast, so callers only need to check for null.
            Toast.makeText(context, R.string.save_failed, Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Saves an edited picture among the app's saved pictures and opens this screen with it.
     */
    public static void saveAndOpen(Activity activity, Bitmap bitmap) {
        File file = writePicture(activity, SAVED_FOLDER, bitmap);
        if (file != null) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_CHOOSE", file.getPath());
            ActivityUtils.openActivity(activity, SaveAndShareActivity.class, bundle);
        }
    }
}
