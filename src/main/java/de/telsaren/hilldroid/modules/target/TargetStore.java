/*
 * Persists targets in the Target_Points table of the HillDroid SQLite database, which is created
 * on first use. addTarget converts a point to WGS84 and inserts its label and coordinates, letting
 * the database assign the id. loadTargets reads every row back as a TargetPoint in WGS84, and
 * deleteTarget removes one row by id.
 */
package de.telsaren.hilldroid.modules.target;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import de.telsaren.geo.PointFactory;
import de.telsaren.tile.geo.coord.Point3;
import de.telsaren.b.a.crs.Crs;
import de.telsaren.geo.point.Position;
import de.telsaren.geo.srs.SrsResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TargetStore {

	private final SQLiteDatabase database;

	private static final SrsResolver projection = Crs.wgs84;

	public TargetStore(Context context) {
		this.database = context.openOrCreateDatabase("HillDroid",
				SQLiteDatabase.OPEN_READWRITE, null);
		this.database
				.execSQL("CREATE TABLE IF NOT EXISTS Target_Points("
						+ "_id integer primary key autoincrement, "
						+ "Name text, " + "Type text, " + "X real, "
						+ "Y real)");
	}

	private TargetPoint readTarget(Cursor cursor) {
		return new TargetPoint(cursor.getInt(0), cursor.getString(1), projection,
				cursor.getDouble(2), cursor.getDouble(3));
	}

	public List loadTargets() {

		// readTarget reads columns by position, so the order _id, Name, X, Y must stay in step
		// with its indices 0 to 3.
		final String[] resultColumns = { BaseColumns._ID, "Name", "X", "Y" };
		final Cursor cursor = database.query("Target_Points", resultColumns, null, null,
				null, null, null);

		final List<TargetPoint> targets;
		// When there are no rows the method returns Collections.emptyList(), which cannot be
		// modified, rather than a new ArrayList.
		if (!cursor.moveToFirst()) {
			targets = Collections.emptyList();
		}

		else {
			targets = new ArrayList<TargetPoint>();
			do {
				final TargetPoint target = readTarget(cursor);
				targets.add(target);
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		return targets;
	}

	public void deleteTarget(int id) {
		database.delete("Target_Points", "_id = " + id, null);
	}

	public void addTarget(String label, Position point) {

		final Point3 projected = PointFactory.createMutable(point,
				projection);

		final ContentValues params = new ContentValues();
		params.put("Name", label);
		// Type records the coordinate system label. loadTargets never reads it and builds every
		// point with WGS84.
		params.put("Type", "EPSG:4326");
		params.put("X", projected.getX());
		params.put("Y", projected.getY());
		database.insert("Target_Points", null, params);
	}
}
