/*
 * Starts an activity of the given class from another; any exception is logged as a warning and
 * reported as false instead of propagating, and true means startActivity returned.
 */
package de.telsaren.util.android;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public enum ActivityUtils {
    ;

    public static boolean startChildActivity(Activity activity, Class childActivity) {
        boolean success = false;
        try {
            activity.startActivity(new Intent(activity, childActivity));
            success = true;
        } catch (Exception e) {
            Log.w("ActivityUtils", "Can't start child activity " + childActivity, e);
        }
        return success;
    }
}
