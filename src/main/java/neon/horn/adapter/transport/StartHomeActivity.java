/*
 * Hands the building of the home screen to HomeSliderController and keeps the navigation targets
 * that it calls: the gallery editor, a feature screen, the album, the camera and the more-apps
 * page. A camera shot comes back through onActivityResult as a bitmap in the "data" extra. It is
 * then written to the app's camera folder and opened in ListPhotoActivity.
 */
package neon.horn.adapter.transport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.home.card.ImageCardFragment;
import app.home.slider.HomeSliderController;
import neon.horn.devil.R;
import neon.horn.loadState.utility.clock.ListPhotoActivity;
import neon.horn.nav.data.SaveAndShareActivity;
import neon.horn.server.requests.GalleryActivity;
import utils.AppUtils;

/**
 * The home screen. Its controller builds the screen and calls the open methods with this activity.
 */
public class StartHomeActivity extends AppCompatActivity implements ImageCardFragment.ItemClickListener {
    /**
     * Request code that onActivityResult checks to tell camera results apart.
     */
    public static final int REQUEST_CAMERA = 1;

    public HomeSliderController homeController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeController = new HomeSliderController(this);
        // setupHome runs before initSlider, and both come after the controller exists because they
        // call straight into it.
        setupHome(savedInstanceState);
        initSlider();
    }

    /**
     * The camera's picture is saved to a file, then framed like a photo from the gallery.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picture = data == null ? null : data.getParcelableExtra("data");
        // Any other request, a cancelled shot or an intent without a picture ends here and opens
        // nothing.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || picture == null) {
            return;
        }
        File file = SaveAndShareActivity.writePicture(this, "/camera/", picture);
        if (file != null) {
            Intent intent = new Intent(this, ListPhotoActivity.class);
            // This path sends KEY_CHOOSE 0 together with IMAGE_PATH, while openAlbum sends 3 with
            // no path.
            intent.putExtra("KEY_CHOOSE", 0);
            intent.putExtra("IMAGE_PATH", file.getPath());
            startActivity(intent);
        }
    }

    public void setupHome(@Nullable Bundle savedInstanceState) {
        homeController.setupHome(savedInstanceState);
    }

    public void initSlider() {
        homeController.initSlider();
    }

    /**
     * Serves the cards that the fragment manager restores when the screen is rebuilt.
     */
    @Override
    public void onCardClicked() {
        homeController.onCardClicked();
    }

    public void openEditor(Activity activity) {
        activity.startActivity(new Intent(activity, GalleryActivity.class));
    }

    public void openCamera(Activity activity) {
        // Without EXTRA_OUTPUT the camera returns only a small bitmap in the data extra. The
        // result goes to the activity passed in, so onActivityResult here sees it only when that
        // activity is this one.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void openAlbum(Activity activity) {
        Intent intent = new Intent(activity, ListPhotoActivity.class);
        intent.putExtra("KEY_CHOOSE", 3);
        activity.startActivity(intent);
    }

    public void openFeature(int feature, Activity activity) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(GalleryActivity.KEY_FEATURE, feature);
        activity.startActivity(intent);
    }

    public void openMoreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.more_apps_url))));
    }

    /**
     * The slider's cards are editor, hair colour and album; when ads are shown the ad page comes
     * first, so the card index is one less than the page.
     */
    public void openSlide(Activity activity, int currentItem) {
        // Example: with ads, page 1 becomes card 0 and opens the editor; page 0 becomes -1 and
        // opens nothing, as does any card past 2.
        int card = AppUtils.shouldShowAds(activity) ? currentItem - 1 : currentItem;
        if (card == 0) {
            openEditor(activity);
        } else if (card == 1) {
            openFeature(GalleryActivity.FEATURE_HAIR_COLOR, activity);
        } else if (card == 2) {
            openAlbum(activity);
        }
    }
}
