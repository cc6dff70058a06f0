/*
 * Counterpart of CheckSyncListener for the enabled switch. Turning this box off also turns the
 * linked box off, and every change enables or disables the position source.
 */
package de.telsaren.hilldroid;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import de.telsaren.position.PositionSource;

class UncheckSyncListener implements CompoundButton.OnCheckedChangeListener {
	
	private final CheckBox checkBox;
	final HillDroidGpsScreen screen;
	private final PositionSource positionSource;
	
	UncheckSyncListener(HillDroidGpsScreen screen, CheckBox checkBox, PositionSource positionSource) {
		this.screen = screen;
		this.checkBox = checkBox;
		this.positionSource = positionSource;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Checking leaves the linked box as it is; only switching off spreads to it.
		if (!isChecked)
			checkBox.setChecked(false);
		positionSource.setEnabled(isChecked);
	}
	
}
