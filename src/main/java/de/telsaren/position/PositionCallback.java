package de.telsaren.position;

import de.telsaren.geo.point.Position;

/**
 * Interface for listeners to position changes.
 */
public interface PositionCallback {
	/**
	 * Receives null when the current fix has been cleared.
	 */
	public void onPositionChanged(Position newLocation);
}
