package de.telsaren.hilldroid;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tracks at most one DragGesture at a time. Events for other views are never consumed.
 */
public class DragTouchListener implements View.OnTouchListener {
	
	private DragGesture gesture;
	final HillView view;
	
	public DragTouchListener(HillView view) {
		this.view = view;
	}
	
	private boolean handleMotion(MotionEvent event) {
		return gesture != null && gesture.updateDrag(event.getX(), event.getY());
	}
	
	/** Return true wenn Drag-Handling aktiv.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean result = false;
		if (view == this.view) { // nur fuer die eigene View
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: // neue Geste
				// Returning true on DOWN is needed to receive the later MOVE and UP events. A
				// second DOWN during a gesture is ignored.
				if (gesture == null) {
					gesture = new DragGesture(this, event.getX(), event.getY());
					result = true;
				}
				break;
			case MotionEvent.ACTION_UP: // Endposition bestimmen und verarbeiten
				// The release point is applied before commit, so crossing the threshold on release
				// is not taken as a tap. The gesture ends either way.
				if (handleMotion(event)) {
					gesture.commitDrag();
					result = true;
				}
				gesture = null;
				break;
			case MotionEvent.ACTION_CANCEL: // Geste abgebrochen
				gesture = null;
				break;
			case MotionEvent.ACTION_MOVE: // waehrend des Dragging
				result = handleMotion(event);
				break;
			}
		}
		return result;
	}
	
}
