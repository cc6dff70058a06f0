/*
 * List row for one preset target from the configuration file. Choosing it stores the point as the
 * global current target and closes the list with a non-cancel result.
 */
package de.telsaren.hilldroid.modules.target.fixed;

import android.app.Activity;

import de.telsaren.hilldroid.globals.TargetHolder;
import de.telsaren.hilldroid.modules.target.TargetPoint;

class FixedTargetEntry implements TargetEntry {

    private final TargetPoint target;

    public FixedTargetEntry(final TargetPoint target) {
        this.target = target;
    }

    @Override
    public TargetPoint getTarget() {
        return target;
    }

    @Override
    public boolean activate(final Activity activity) {
        TargetHolder.target.setTarget(target);
        // RESULT_FIRST_USER tells a calling activity that a target was chosen. Non-zero is what
        // onActivityResult checks for.
        activity.setResult(Activity.RESULT_FIRST_USER);
        activity.finish();
        return true;
    }

    @Override
    public String toString() {
        // The list's ArrayAdapter displays toString, so the point's label is the visible row text.
        return target.getLabel();
    }

}
