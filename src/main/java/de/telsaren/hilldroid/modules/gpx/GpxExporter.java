/*
 * Writes a GPX file under HillDroid/ on external storage. Calls must run open, then any mix of
 * writeWaypoint and one startTrack/endTrack pair at a time, then close. A non-null writer means a
 * file is open. Waypoints are written at once. A track buffers points in its TrackWriter and
 * reaches the file only at endTrack, so a waypoint set during a track comes before that track in
 * the file.
 */
package de.telsaren.hilldroid.modules.gpx;

import android.os.Environment;

import de.telsaren.hilldroid.services.position.PositionStore;
import de.telsaren.tile.geo.coord.Point3;
import de.telsaren.util.event.ChangeListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Calendar;

public class GpxExporter {

	private Writer writer;
	private TrackWriter track;
	private ChangeListener listener = new ExporterListener(this);

	public boolean exportWithTimestampName() {
		Calendar cal = Calendar.getInstance();

		StringWriter fname = new StringWriter();
		PrintWriter fwr = new PrintWriter(fname);
		// Produces a name of the form year-month-day hour-minute-second.gpx, using hyphens in the
		// time part as well.
		fwr.format("%tY-%<tm-%<td %<tH-%<tM-%<tS.gpx", cal);
		fwr.close();

		return open(fname.toString());
	}

	public boolean open(String filename) {
		File sdcard = Environment.getExternalStorageDirectory();
		File file = new File(sdcard, "HillDroid/" + filename);
		
		File parent = file.getParentFile();
		// mkdirs returns false when the directory already exists, so isDirectory covers that case.
		if (parent.mkdirs() || parent.isDirectory()) {
			try {
				// An existing file with the same name is overwritten.
				FileOutputStream fos = new FileOutputStream(file);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				writer = new OutputStreamWriter(bos);
				writer.write("<gpx>\n");
			} catch (IOException e) {
				return false;
			}
			PositionStore.positionStore.addListener(listener );
			return true;
		}
		return false;
	}

	/**
	 * Returns false when no file is open or the write fails; the name is escaped, the point is
	 * written as lon/lat attributes.
	 */
	public boolean writeWaypoint(final String name, final Point3 point) {
		if (writer != null) {
			StringBuilder b = new StringBuilder("<wpt ");
			GpxXml.appendPoint(b, point);
			b.append("><name>").append(GpxXml.escape(name)).append(
					"</name></wpt>");
			try {
				writer.append(b);
				return true;
			} catch (IOException e) {
				return false;
			}
		} else {
			return false;
		}

	}

	public boolean isOpen() {
		return writer != null;
	}

	/**
	 * Only one track can record at a time; the TrackWriter starts listening for positions as soon
	 * as it is created.
	 */
	public boolean startTrack(final String name) {
		if (!isOpen() || track != null) {
			return false;
		}

		track = new TrackWriter(name);
		return true;
	}

	public TrackWriter getTrack() {
		return track;
	}
	
	/**
	 * A non-null name needs an active track, else the result is false. A null name drops the
	 * current track without writing it.
	 */
	public boolean endTrack(String name) {
		if (!isOpen() || (name != null && track == null)) {
			return false;
		}
		if (name != null) {
			// Detaching first stops new points from arriving while the buffer is written.
			track.detach();
			// On a failed write the track stays set, so a later endTrack or close can try again.
			if (!track.writeTo(writer, name)) {
				return false;
			}
		}
		track = null;
		return true;
	}

	public boolean close() {
		// An active track is first written under its own name; if that fails the file is left open
		// and false is returned.
		if (!isOpen() || (track != null && !endTrack(track.getName()))) {
			return false;
		}

		try {
			writer.write("</gpx>");
			// Closing the writer also flushes the buffered output.
			writer.close();
			writer = null;
			PositionStore.positionStore.removeListener(listener );
			return true;
		} catch (IOException e) {
			// cannot be sure that it has been closed.
			return false;
		}

	}
}
