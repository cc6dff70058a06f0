/*
 * Position listener that appends each new position, the first onChanged argument, to its
 * TrackWriter.
 */
package de.telsaren.hilldroid.modules.gpx;

import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.util.event.ChangeListener;

class TrackListener implements ChangeListener<ImmutablePosition> {

	final TrackWriter track;

	TrackListener(TrackWriter track) {
		this.track = track;
	}

	public void onChanged(final ImmutablePosition last,
			final ImmutablePosition previous) {
		track.addPoint(last);
	}
}
