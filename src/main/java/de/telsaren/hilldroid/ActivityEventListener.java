package de.telsaren.hilldroid;

import de.telsaren.util.event.ChangeListener;

class ActivityEventListener implements ChangeListener {
	
	final HillDroidMainActivity activity;
	
	ActivityEventListener(HillDroidMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChanged(Object newValue, Object oldValue) {
		// Only the new value is passed on. oldValue is ignored.
		activity.updateGpsVisibility(newValue);
	}
	
}
