/*
 * Copies the list screen's rubber-band checkbox state into TargetHolder.target's show-line-to-GPS
 * flag at each change, so the setting applies immediately.
 */
package de.telsaren.hilldroid.modules.target;

import android.widget.CompoundButton;

import de.telsaren.hilldroid.globals.TargetHolder;

class RubberBandCheckListener implements CompoundButton.OnCheckedChangeListener {

	final TargetListActivity activity;

	RubberBandCheckListener(TargetListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		TargetHolder.target.setShowLineToGps(isChecked);
	}

}
