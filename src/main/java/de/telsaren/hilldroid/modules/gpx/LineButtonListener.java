/*
 * Click handler that passes a press of the line button to RecordingControls.startLine.
 */
package de.telsaren.hilldroid.modules.gpx;

import android.view.View;

class LineButtonListener implements android.view.View.OnClickListener {
	final RecordingControls owner;

	LineButtonListener(RecordingControls owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.startLine();
	}
}
