/*
 * Small helpers shared by screens: one tints the status bar with the app's red, and one starts
 * another activity from a given one, passing optional extras.
 */
package activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import neon.horn.devil.R;

public class ActivityUtils {

    /**
     * Gives the status bar the app's colour.
     */
    public static void prepareWindow(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.red_main));
    }

    public static void openActivity(Activity activity, Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(activity, activityClass);
        // Null extras start the activity with a bare intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }
}
