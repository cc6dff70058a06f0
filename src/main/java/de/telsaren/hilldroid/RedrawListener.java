/*
 * Change handler that requests a redraw of the view, which postInvalidate allows from any thread,
 * and then forwards the same change to the view's own notifier.
 */
package de.telsaren.hilldroid;

import de.telsaren.util.event.ChangeListener;

class RedrawListener implements ChangeListener {
	final HillView view;
	
	RedrawListener(HillView view) {
		this.view = view;
	}
	
	@Override
	public void onChanged(Object newValue, Object oldValue) {
		view.postInvalidate();
		view.changeNotifier.fire(newValue, oldValue);
	}
	
}
