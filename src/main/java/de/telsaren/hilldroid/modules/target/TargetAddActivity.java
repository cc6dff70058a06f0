/*
 * Lets the user enter a new target by name and coordinates, saves it to TargetStore and makes it
 * the current target. Save and cancel are wired through AddActivityButtonListener. Both finish the
 * activity with a result code that TargetListActivity uses to decide whether to close as well.
 */
package de.telsaren.hilldroid.modules.target;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;

import de.telsaren.hilldroid.IdResources;
import de.telsaren.hilldroid.LayoutResources;
import de.telsaren.hilldroid.globals.AppContext;
import de.telsaren.hilldroid.globals.TargetHolder;
import de.telsaren.b.a.crs.Crs;

public class TargetAddActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	AppContext.init(this);

	setContentView(LayoutResources.target_add);
	AddActivityButtonListener listener = new AddActivityButtonListener(this);
	findViewById(android.R.id.button1).setOnClickListener(listener);
	findViewById(android.R.id.button2).setOnClickListener(listener);
    }

    public void saveTarget() {
	TargetPoint target = new TargetPoint();

	// Coordinates are taken as WGS84 values. Empty or non-numeric input makes Double.parseDouble
	// throw, which shows an error dialog and returns before anything is stored or selected.
	try {
	    target.setLabel(readText(IdResources.name));
	    target.setSrs(Crs.wgs84);
	    target.setX(readDouble(IdResources.coordX));
	    target.setY(readDouble(IdResources.coordY));
	} catch (NumberFormatException numberFormatException) {
	    showError("Keine gültige Zahl", "Fehler in Koordinate");
	    return;
	}

	TargetStore targetStore = new TargetStore(getApplicationContext());
	targetStore.addTarget(target.getLabel(), target);
	TargetHolder.target.setTarget(target);

	// Any code other than RESULT_CANCELED makes TargetListActivity finish as well.
	setResult(RESULT_FIRST_USER);

	finish();
    }

    public void cancel() {
	setResult(RESULT_CANCELED);

	finish();
    }

    private void showError(String msg, String title) {
	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TargetAddActivity.this);

	dialogBuilder.setMessage(msg).setTitle(title);
	dialogBuilder.setNeutralButton("OK", new DismissListener(this));
	dialogBuilder.create().show();
    }

    private double readDouble(int viewId) {
	return Double.parseDouble(readText(viewId));
    }

    /**
     * Assumes the id belongs to an EditText in the target_add layout; the cast fails otherwise.
     */
    private String readText(int viewId) {
	return ((EditText) findViewById(viewId)).getText().toString();
    }
}
