/*
 * Click handler that stores the screen's last known position as a new target named after the
 * current local time. If no position exists yet, it only shows a message and stores nothing.
 */
package de.telsaren.hilldroid;

import android.view.View;

import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.hilldroid.modules.target.TargetStore;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;

class AddGpsTargetListener implements View.OnClickListener {
	final HillDroidGpsScreen screen;
	
	AddGpsTargetListener(HillDroidGpsScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onClick(View v) {
		ImmutablePosition position = screen.positionSource.getLastPosition();
		if (position == null) {
			screen.showMessage("Keine aktuelle Position vorhanden", "Als Ziel hinzufügen");
		} else {
			Calendar now = Calendar.getInstance();
			StringWriter sw = new StringWriter();
			PrintWriter out = new PrintWriter(sw);
			// The %< flag makes every field reuse the one Calendar, giving
			// day.month.four-digit-year, then hours:minutes:seconds, inside the GPS ( ) wrapper.
			out.format("GPS (%td.%<tm.%<tY %<tT)", now);
			out.close();
			String name = sw.toString();
			new TargetStore(screen.getApplicationContext()).addTarget(name, position);
			screen.showMessage(name, "Ziel hinzugefügt");
		}
	}
}
