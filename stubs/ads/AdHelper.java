// Stand-in for the ad service's sponsored banner: no ad can be had, so its place is hidden.
package ads;

import android.app.Activity;
import android.view.View;

public class AdHelper {

    public static void showSponsored(Activity activity, View container, int count) {
        container.setVisibility(View.GONE);
    }
}
