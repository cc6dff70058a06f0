/*
 * Buffers one track's points in memory until writeTo emits them. coords holds interleaved x,y
 * pairs and pointsPerSegment counts the points in each segment. No method here advances
 * segmentCount, so every point goes into segment 0. The constructor registers a position listener
 * immediately, and detach must be called to stop it.
 */
package de.telsaren.hilldroid.modules.gpx;

import java.io.IOException;
import java.io.Writer;

import de.telsaren.hilldroid.services.position.PositionStore;
import de.telsaren.tile.geo.coord.Point3;
import de.telsaren.util.event.ChangeListener;

public class TrackWriter {

	private int segmentCount = 0;

	private int coordIndex = 0;

	private int[] pointsPerSegment = new int[8];

	private double[] coords = new double[32];

	private final ChangeListener listener = new TrackListener(this);

	private String name;

	public TrackWriter(String name) {
		this.name = name;
		PositionStore.positionStore.addListener(listener);
	}

	public String getName() {
		return name;
	}

	public void addPoint(Point3 point) {
		coords[coordIndex++] = point.getX();
		coords[coordIndex++] = point.getY();
		pointsPerSegment[segmentCount]++;

		// The array grows after each write, so there is always room for the next pair. It starts
		// at 32 and doubles, so after the 16th point coordIndex is 32 and the array becomes 64.
		if (coordIndex >= coords.length) {
			double[] dst = new double[coords.length * 2];
			System.arraycopy(coords, 0, dst, 0, coords.length);
			coords = dst;
		}
	}

	public boolean writeTo(Writer w, String name) {
		try {
			w.write("<trk>");
			w.write("<name>");
			w.write(GpxXml.escape(name));
			w.write("</name>");

			// the current segment is the one points are added to
			for (int i = 0, index = 0; i <= segmentCount; i++) {
				w.write("<trkseg>");
				int count = pointsPerSegment[i];
				while (count-- > 0) {
					double x = coords[index++];
					double y = coords[index++];

					StringBuilder s = new StringBuilder("<trkpt ");
					GpxXml.appendLonLat(s, x, y);
					s.append(" />");
					w.append(s);
				}
				w.write("</trkseg>");
			}

			w.write("</trk>");
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public void detach() {
		PositionStore.positionStore.removeListener(listener);
	}

}
