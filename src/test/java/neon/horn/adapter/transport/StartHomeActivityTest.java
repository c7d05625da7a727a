/*
 * Launches the home screen and checks which screen each button and pager card starts, with and
 * without premium. Started intents are read from the activity's shadow. Premium lives in static
 * BillingStore state, so a test sets it before launch and the After hook clears it for the next
 * test.
 */
package neon.horn.adapter.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import billing.BillingStore;
import neon.horn.devil.R;
import neon.horn.loadState.utility.clock.ListPhotoActivity;
import neon.horn.server.requests.GalleryActivity;

@RunWith(RobolectricTestRunner.class)
public class StartHomeActivityTest {

    @After
    public void resetBilling() {
        // Without this reset a premium test would change the page count seen by later tests.
        BillingStore.setPremium(false);
    }

    private StartHomeActivity launch() {
        return Robolectric.buildActivity(StartHomeActivity.class).setup().get();
    }

    private Intent click(StartHomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click starts nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent clickCard(StartHomeActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.vpg_slider);
        // Jumps without animation, then clicks the card through the controller, which acts on the
        // current page.
        pager.setCurrentItem(page, false);
        activity.homeController.onCardClicked();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsAdPageBeforeTheThreeCardsUnlessPremium() {
        StartHomeActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.vpg_slider);
        // Without premium an ad page precedes the three cards, making four; with premium only the
        // cards remain.
        assertEquals(4, pager.getAdapter().getCount());
        assertNotNull(activity.findViewById(R.id.wdi_slider));

        BillingStore.setPremium(true);
        pager = launch().findViewById(R.id.vpg_slider);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        StartHomeActivity activity = launch();
        assertEquals(GalleryActivity.class.getName(), click(activity, R.id.editor).getComponent().getClassName());

        Intent album = click(activity, R.id.album);
        assertEquals(ListPhotoActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(3, album.getIntExtra("KEY_CHOOSE", -1));

        Intent hairColor = click(activity, R.id.haircolor);
        assertEquals(GalleryActivity.class.getName(), hairColor.getComponent().getClassName());
        // 104 is GalleryActivity.FEATURE_HAIR_COLOR, which routes picked photos to the hair colour
        // editor.
        assertEquals(104, hairColor.getIntExtra(GalleryActivity.KEY_FEATURE, -1));

        Intent more = click(activity, R.id.more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(activity.getString(R.string.more_apps_url), more.getDataString());

        Intent policy = click(activity, R.id.policy);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(activity.getString(R.string.policy_url), policy.getDataString());

        // The camera is started for a result, so it is read with getNextStartedActivityForResult.
        activity.findViewById(R.id.camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    }

    @Test
    public void cameraPictureIsSavedAndOpensTheFrameList() {
        StartHomeActivity activity = launch();
        activity.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Fakes the camera's reply: a 40x30 bitmap in the data extra, as a thumbnail capture
        // returns.
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, result);

        Intent frameList = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListPhotoActivity.class.getName(), frameList.getComponent().getClassName());
        assertEquals(0, frameList.getIntExtra("KEY_CHOOSE", -1));
        // The bitmap must have been written to a non-empty file, opened with KEY_CHOOSE 0.
        assertTrue(new File(frameList.getStringExtra("IMAGE_PATH")).length() > 0);
    }

    @Test
    public void cardOpensItsFeatureWithAndWithoutTheAdPage() {
        StartHomeActivity activity = launch();
        // With the ad page at index 0, page 1 is the first card, the gallery, and page 3 is the
        // third, the album list with KEY_CHOOSE 3.
        assertEquals(GalleryActivity.class.getName(), clickCard(activity, 1).getComponent().getClassName());
        assertEquals(3, clickCard(activity, 3).getIntExtra("KEY_CHOOSE", -1));

        BillingStore.setPremium(true);
        activity = launch();
        // Premium drops the ad page, so page 1 is now the second card, hair colour.
        assertEquals(104, clickCard(activity, 1).getIntExtra(GalleryActivity.KEY_FEATURE, -1));
    }

    @Test
    public void cardsKeepTheirImageAndClickWhenTheScreenIsRebuilt() {
        BillingStore.setPremium(true);
        // recreate() destroys and rebuilds the activity, so the card must get its image and click
        // handler again.
        StartHomeActivity activity = Robolectric.buildActivity(StartHomeActivity.class).setup().recreate().get();
        ImageView card = activity.findViewById(R.id.imv);
        assertNotNull(card.getDrawable());
        card.performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
