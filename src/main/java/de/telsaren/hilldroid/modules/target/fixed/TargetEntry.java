/*
 * Row contract for the preset list: an optional point and an action run on click.
 */
package de.telsaren.hilldroid.modules.target.fixed;

import android.app.Activity;

import de.telsaren.hilldroid.modules.target.TargetPoint;

public interface TargetEntry {
    public TargetPoint getTarget();

    public boolean activate(Activity activity);
}
