/*
 * Record-button handler that toggles the shared exporter: it closes the open file or opens a new
 * timestamp-named one.
 */
package de.telsaren.hilldroid.modules.gpx;

import android.view.View;

class RecordButtonListener implements android.view.View.OnClickListener {

	final RecordingControls owner;

	RecordButtonListener(RecordingControls owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		// if we are recording
		if (owner.isRecording()) {
			RecordingControls.exporter.close();
		} else {
			RecordingControls.exporter.exportWithTimestampName();
		}
		// The labels are refreshed from the exporter's state, so they stay correct even when open
		// or close failed.
		owner.updateRecordButton();
	}
}
