/*
 * Builds a two-button alert that offers premium. The buy button asks BillingStore to start the
 * purchase, and the cancel button only closes the dialog.
 */
package app.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import billing.BillingStore;
import neon.horn.devil.R;

/**
 * Offers premium, which removes the ads. Shown under the tag "BuyPremiumDialogFragment".
 */
public class BuyPremiumDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.premium_title)
                .setMessage(R.string.premium_message)
                .setPositiveButton(R.string.buy, (dialog, which) -> {
                    // When purchasePremium returns false, a short failure toast appears; either
                    // way, pressing the button closes the dialog.
                    if (!BillingStore.purchasePremium()) {
                        Toast.makeText(getContext(), R.string.purchase_failed, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
