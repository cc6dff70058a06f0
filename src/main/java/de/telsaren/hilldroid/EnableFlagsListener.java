/*
 * Click handler that switches the shared location service, reached through TrackerHolder, on and
 * also makes its position visible.
 */
package de.telsaren.hilldroid;

import android.view.View;

import de.telsaren.hilldroid.globals.TrackerHolder;

/** Aktiviert voreingestellte Modi
 */
class EnableFlagsListener implements View.OnClickListener {
	
	final HillDroidMainActivity activity;
	
	EnableFlagsListener(HillDroidMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		TrackerHolder.locationService.setEnabled(true);
		TrackerHolder.locationService.setPositionVisible(true);
	}
	
}
