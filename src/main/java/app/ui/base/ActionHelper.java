/*
 * Opens the page in R.string.policy_url through an ACTION_VIEW intent, in whichever app handles
 * it.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import neon.horn.devil.R;

public class ActionHelper {

    public static void openPolicy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.policy_url))));
    }
}
