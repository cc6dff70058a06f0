/*
 * Computes the straight-line distance from the current position to a target and shows it in a
 * TextView. updateDistance converts both points to UTM zone 32 coordinates and formats the
 * distance with a unit into at most four characters. It also remembers the first and the most
 * recent value since the last setTarget. Distances are tracked even before setView is called; once
 * a view is set, a missing position or a failed conversion hides the label.
 */
package de.telsaren.hilldroid.modules.target;

import android.view.View;
import android.widget.TextView;

import de.telsaren.geo.PointFactory;
import de.telsaren.tile.geo.coord.impl.SimplePoint3;
import de.telsaren.b.a.crs.Crs;
import de.telsaren.geo.point.impl.ImmutablePosition;

public class TargetDistanceLabel {

    private TextView view;

    private String initialDistance;
    private String lastDistance;

    private TargetPoint target;

    private void updateLabel(String distance) {
	if (distance == null) {
	    setVisibilityIfChanged(View.INVISIBLE);
	}

	else {
	    setTextIfChanged(distance);
	    setVisibilityIfChanged(View.VISIBLE);
	}
    }

    /**
     * @param visibility either {@link View#VISIBLE} or {@link View#INVISIBLE}
     */
    private void setVisibilityIfChanged(int visibility) {
	if (view.getVisibility() != visibility) {
	    view.setVisibility(visibility);
	}
    }

    private String formatDistance(ImmutablePosition current) {

	String retval = null;

	final SimplePoint3 currentUtm = PointFactory.createMutable(current,
		Crs.utmZone32);

	if (currentUtm != null) {
	    final SimplePoint3 targetUtm = PointFactory.createMutable(target,
		    Crs.utmZone32);

	    if (targetUtm != null) {

		double dy = currentUtm.getY() - targetUtm.getY();
		double dx = currentUtm.getX() - targetUtm.getX();

		double distance = Math.sqrt(dx * dx + dy * dy);
		String unit;
		// Example: 1234.5678 m becomes 1.2345678 with unit km, formats as 1.235 and is cut to 1.23
		// km. 999.9 m gives 999.900, which is cut to 999. and then to 999 m.
		if (distance < 1e3) {
		    unit = " m";
		}

		else if (distance < 1e6) {
		    unit = " km";
		    distance /= 1e3;
		}

		else {
		    unit = " tkm";
		    distance /= 1e6;
		}

		// String.format uses the default locale, so the decimal separator may be a comma, which
		// the trimming below also handles.
		StringBuilder result = new StringBuilder(String.format("%.3f",
			distance));

		// keep at most four characters without a trailing decimal separator
		int length = result.length();
		if (length > 4) {
		    length = 4;
		}

		if (length != 0) {
		    char last = result.charAt(length - 1);
		    if (last == '.' || last == ',') {
			length--;
		    }

		    result.setLength(length);
		    retval = result.append(unit).toString();
		}
	    }
	}

	return retval;
    }

    private void setTextIfChanged(String distance) {

	// only touch the TextView when the text actually changes
	if (!view.getText().toString().equals(distance)) {
	    view.setText(distance);
	}
    }

    public String getLastDistance() {
	return lastDistance;
    }

    public String getInitialDistance() {
	return initialDistance;
    }

    public void setView(TextView view) {
	this.view = view;
    }

    public void updateDistance(ImmutablePosition current) {
	String distance = null;
	if (current != null) {
	    distance = formatDistance(current);
	    if (distance != null) {
		lastDistance = distance;

		// initialDistance is set only once per target; setTarget clears both remembered values.
		if (initialDistance == null) {
		    initialDistance = distance;
		}
	    }
	}

	if (view != null) {
	    updateLabel(distance);
	}
    }

    public void setTarget(TargetPoint target) {
	this.target = target;
	this.initialDistance = null;
	this.lastDistance = null;
    }
}
