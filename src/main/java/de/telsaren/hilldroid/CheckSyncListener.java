/*
 * Checkbox handler that couples position display to a second checkbox. Turning this box on also
 * turns the linked box on, and every change is passed on as position visibility.
 */
package de.telsaren.hilldroid;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import de.telsaren.position.PositionSource;

/** Setzt beim Einschalten die gekoppelte CheckBox mit.
 */
class CheckSyncListener implements CompoundButton.OnCheckedChangeListener {
	
	private final CheckBox checkBox;
	final HillDroidGpsScreen screen;
	private final PositionSource positionSource;
	
	/**
	 * @param checkBox muss gleichzeitig gecheckt werden
	 */
	CheckSyncListener(HillDroidGpsScreen screen, CheckBox checkBox, PositionSource positionSource) {
		this.screen = screen;
		this.checkBox = checkBox;
		this.positionSource = positionSource;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Unchecking leaves the linked box as it is; only switching on spreads to it.
		if (isChecked)
			checkBox.setChecked(true);
		positionSource.setPositionVisible(isChecked);
	}
	
}
