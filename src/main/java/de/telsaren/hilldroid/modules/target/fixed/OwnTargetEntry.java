/*
 * Fixed first row of the preset list. It opens TargetListActivity for the user's own targets and
 * carries no point, so getTarget is null.
 */
package de.telsaren.hilldroid.modules.target.fixed;

import android.app.Activity;
import android.content.Intent;

import de.telsaren.hilldroid.modules.target.TargetListActivity;
import de.telsaren.hilldroid.modules.target.TargetPoint;

class OwnTargetEntry implements TargetEntry {

    @Override
    public TargetPoint getTarget() {
        return null;
    }

    @Override
    public boolean activate(final Activity activity) {
        // Request code 0; the caller's onActivityResult ignores the code and closes on any
        // non-cancel result.
        activity.startActivityForResult(new Intent(activity.getApplicationContext(), TargetListActivity.class), 0);
        return true;
    }

    @Override
    public String toString() {
        return "Eigene Ziele";
    }

}
