/*
 * Turns a map tap into a target point. onTap converts the tapped view point to a WGS84 position
 * and shows a list dialog. TargetOptionListener calls back into recordTarget when the first entry
 * is chosen. recordTarget saves the point in TargetStore, makes it the current target through
 * TargetHolder, and confirms with a second dialog titled with the generated label.
 */
package de.telsaren.hilldroid.layers.target;

import android.app.AlertDialog;
import android.view.View;

import de.telsaren.hilldroid.globals.AppContext;
import de.telsaren.hilldroid.globals.TargetHolder;
import de.telsaren.hilldroid.layers.items.ItemListLayer;
import de.telsaren.hilldroid.modules.target.TargetPoint;
import de.telsaren.hilldroid.modules.target.TargetStore;
import de.telsaren.b.a.crs.Crs;
import de.telsaren.geo.point.Position;
import de.telsaren.geo.point.impl.MutablePositionImpl;
import de.telsaren.geo.srs.SrsResolver;
import de.telsaren.tile.view.ViewPoint;

import java.util.Calendar;

public class TapTargetLayer extends ItemListLayer {

	/**
	 * TargetOptionListener treats index 0 as adding the target; any other index, including the
	 * second entry, does nothing.
	 */
	private static final String[] options = new String[] { "Als Ziel hinzuf\u00fcgen",
			"Abbrechen" };

	private void showMessage(View view, String msg, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setMessage(msg).setTitle(title);

		builder.setNeutralButton("OK", new DismissListener(this));

		AlertDialog alert = builder.create();
		alert.show();
	}

	private void addTarget(String label, Position position) {
		// The target gets id 0 and keeps the position's own SRS and x/y, with no further
		// conversion.
		TargetPoint target = new TargetPoint(0, label, position.getSrs(), position
				.getX(), position.getY());
		TargetHolder.target.setTarget(target);
	}

	protected void recordTarget(final ViewPoint tap, final Position pos) {
		// One Calendar value is reused by every field through %<, giving day.month.four-digit-year
		// followed by the HH:MM:SS time, so the label is unique only to the second.
		String label = String.format("Position (%td.%<tm.%<tY %<tT)", Calendar
				.getInstance());
		new TargetStore(AppContext.getAppContext()).addTarget(label, pos);
		addTarget(label, pos);
		showMessage(tap.getView(), label, "Ziel hinzugef\u00fcgt");
	}

	/**
	 * Shows a dialog offering to add the tapped position as a target.
	 */
	public boolean onTap(final ViewPoint tap) {
		MutablePositionImpl position = new MutablePositionImpl(tap);
		SrsResolver resolver = Crs.wgs84;
		// As in GpxLayer, resolve returns null on success, so a non-null result means the tap
		// could not be converted and the tap is passed on.
		if (resolver.resolve(position) != null) {
			return false;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(tap.getView()
					.getContext());
			TargetOptionListener listener = new TargetOptionListener(this,
					tap, position);
			builder.setItems(options, listener);

			AlertDialog alert = builder.create();
			alert.show();
			// The tap counts as consumed once the dialog is shown, even if the user then cancels,
			// so lower layers never see it.
			return true;
		}
	}
}
