/*
 * Finds the buy-premium dialog by the tag "BuyPremiumDialogFragment" in the support fragment
 * manager, and returns null when no fragment carries that tag.
 */
package app.premium;

import androidx.fragment.app.FragmentActivity;

import app.ui.base.BuyPremiumDialogFragment;

public class PremiumDialogFinder {

    public static BuyPremiumDialogFragment findPremiumDialog(
            FragmentActivity fragmentActivity){

        return (BuyPremiumDialogFragment) fragmentActivity.getSupportFragmentManager()
                .findFragmentByTag("BuyPremiumDialogFragment");
    }
}
