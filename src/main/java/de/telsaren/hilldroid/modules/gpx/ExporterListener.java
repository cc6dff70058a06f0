/*
 * Position listener that GpxExporter registers with the position store while a file is open. Its
 * onChanged does nothing, so recorded positions reach the file only through TrackWriter's own
 * listener.
 */
package de.telsaren.hilldroid.modules.gpx;

import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.util.event.ChangeListener;

class ExporterListener implements ChangeListener<ImmutablePosition> {

	final GpxExporter exporter;
	
	ExporterListener(GpxExporter exporter) {
		this.exporter = exporter;
	}
	
	// position updates are ignored here
	public void onChanged(final ImmutablePosition last,
			final ImmutablePosition previous) {
	}

}
