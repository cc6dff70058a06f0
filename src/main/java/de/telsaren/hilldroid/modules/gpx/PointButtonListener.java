/*
 * Click handler that passes a press of the point button to RecordingControls.startPointNaming.
 */
package de.telsaren.hilldroid.modules.gpx;

import android.view.View;

class PointButtonListener implements android.view.View.OnClickListener {
	final RecordingControls owner;

	PointButtonListener(RecordingControls owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.startPointNaming();
	}
}
