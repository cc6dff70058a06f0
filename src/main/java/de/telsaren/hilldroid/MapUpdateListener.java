package de.telsaren.hilldroid;

import de.telsaren.tile.view.Tile;
import de.telsaren.util.event.ChangeListener;

/** Aktualisiert die Zoom-Buttons bei Änderungen an einem Tile.
 */
class MapUpdateListener implements ChangeListener {
	
	final HillDroidMainActivity activity;
	
	MapUpdateListener(HillDroidMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChanged(Object newValue, Object oldValue) {
		// Reacts only when the new value is a Tile. A null or any other value is ignored.
		if (newValue instanceof Tile) {
			activity.updateZoomButtons();
		}
		
	}
	
}
