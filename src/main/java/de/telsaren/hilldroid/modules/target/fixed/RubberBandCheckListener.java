/*
 * Writes each change of the rubber-band checkbox straight into TargetHolder's flag for drawing a
 * line to the GPS position.
 */
package de.telsaren.hilldroid.modules.target.fixed;

import android.widget.CompoundButton;

import de.telsaren.hilldroid.globals.TargetHolder;

class RubberBandCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FixedTargetListActivity activity;

    RubberBandCheckListener(final FixedTargetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        TargetHolder.target.setShowLineToGps(isChecked);
    }

}
