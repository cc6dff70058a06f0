package de.telsaren.hilldroid;

import de.telsaren.util.event.ChangeListener;

class ActivityEventListener implements ChangeListener {
	
	final HillDroidMainActivity activity;
	
	ActivityEventListener(HillDroidMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChanged(Object oldValue, Object newValue) {
		// Only the previous value is passed on. newValue is ignored.
		activity.updateGpsVisibility(oldValue);
	}
	
}
