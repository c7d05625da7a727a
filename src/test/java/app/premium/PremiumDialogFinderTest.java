/*
 * Checks that the finder returns null on a fresh home screen and returns a dialog once a
 * BuyPremiumDialogFragment has been shown.
 */
package app.premium;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.base.BuyPremiumDialogFragment;
import neon.horn.adapter.transport.StartHomeActivity;

@RunWith(RobolectricTestRunner.class)
public class PremiumDialogFinderTest {

    @Test
    public void findsTheShownPremiumDialogOnly() {
        StartHomeActivity activity = Robolectric.buildActivity(StartHomeActivity.class).setup().get();
        assertNull(PremiumDialogFinder.findPremiumDialog(activity));

        new BuyPremiumDialogFragment().show(activity.getSupportFragmentManager(), "BuyPremiumDialogFragment");
        // show() commits its fragment transaction asynchronously, so the main looper is idled
        // before the dialog can be found.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PremiumDialogFinder.findPremiumDialog(activity));
    }
}
