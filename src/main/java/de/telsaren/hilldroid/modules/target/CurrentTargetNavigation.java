/*
 * Shows the currently selected target as a button on the hosting activity. Tapping it offers a
 * menu to open the target in a map app, start driving or walking navigation, or clear the target.
 * The constructor reads TargetHolder.target once: with no target the current-target layout is
 * hidden, otherwise the button gets the label and a click listener. NavigationChoiceListener maps
 * the chosen menu index back to launchNavigation or clearCurrentTarget here.
 */
package de.telsaren.hilldroid.modules.target;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import de.telsaren.hilldroid.IdResources;
import de.telsaren.hilldroid.globals.TargetHolder;
import de.telsaren.geo.PointFactory;
import de.telsaren.b.a.crs.Crs;
import de.telsaren.geo.point.impl.MutablePositionImpl;
import de.telsaren.geo.srs.SrsResolver;

import java.util.Locale;

public class CurrentTargetNavigation {

    /**
     * Coordinate system of the positions handed to external map and
     * navigation apps.
     */
    private static final SrsResolver projection = Crs.wgs84;
    /**
     * Menu labels. Their positions 0 to 4 are the which values handled by
     * NavigationChoiceListener's switch, so reordering them changes what each entry does.
     */
    private static final String[] navigationOptions = { "Zeigen in...",
	    "Navigation (Auto)", "Navigation (zu Fuß)", "Ziel abwählen",
	    "Abbrechen" };

    public CurrentTargetNavigation(Activity activity) {
	this.activity = activity;

	setupCurrentButton();
    }

    private void setupCurrentButton() {
	TargetPoint target = TargetHolder.target.getTarget();
	if (target == null) {
	    activity.findViewById(IdResources.currentLayout).setVisibility(
		    View.GONE);

	}

	else {
	    final Button button = (Button) activity
		    .findViewById(IdResources.current);
	    button.setText(target.getLabel());
	    button.setOnClickListener(new CurrentTargetClickListener(this));
	}
    }

    final void showNavigationMenu() {
	TargetPoint target = TargetHolder.target.getTarget();
	if (target != null) {
	    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

	    dialogBuilder.setTitle("Aktuelles Ziel: " + target.getLabel());
	    dialogBuilder.setItems(navigationOptions,
		    new NavigationChoiceListener(target, this));

	    dialogBuilder.show();
	}
    }

    protected void clearCurrentTarget() {
	TargetHolder.target.setTarget(null);

	activity.finish();
    }

    private final Activity activity;

    protected void launchNavigation(String geoUrlPattern, TargetPoint target) {
	Intent intent;

	try {
	    final MutablePositionImpl destination = PointFactory.createMutable(
		    target, projection);
	    if (destination != null) {

		// Locale.US keeps a dot as the decimal separator. Y fills the first slot and X the second,
		// the lat,lon order of a geo URI, and the label suffix is a third argument. Example: Y
		// 48.1, X 11.5 and label Hut give geo:48.100000,11.500000?q=48.100000,11.500000 (Hut).
		final String geoUrlFormat = String.format(Locale.US,
			geoUrlPattern, destination.getY(), destination.getX(),
			formatTargetSuffix(target));
		Uri geoUrl = Uri.parse(geoUrlFormat);
		intent = new Intent(Intent.ACTION_VIEW, geoUrl);
		activity.startActivity(intent);
	    }
	}
	catch (Exception e) {
	    Log.e("HillDroid.NavCall", e.getLocalizedMessage());
	}
    }

    private String formatTargetSuffix(TargetPoint target) {
	String retval = "";
	final String targetLabel = target.getLabel();
	if (targetLabel != null && !targetLabel.equals("")) {
	    retval = " (" + targetLabel + ")";
	}
	return retval;
    }
}
