/*
 * Lists stored targets and lets the user pick one as the current target, delete one, add a new
 * one, or toggle the rubber-band line. onCreate opens TargetStore, fills the list from it, wires
 * the add button and the checkbox, and lets CurrentTargetNavigation set up the current-target
 * button on this screen. Picking a target, or returning from a successful add, finishes the screen
 * with a non-cancelled result. Deleting only reloads the list.
 */
package de.telsaren.hilldroid.modules.target;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import de.telsaren.hilldroid.IdResources;
import de.telsaren.hilldroid.LayoutResources;
import de.telsaren.hilldroid.globals.AppContext;
import de.telsaren.hilldroid.globals.TargetHolder;

import java.util.List;

public class TargetListActivity extends ListActivity {

	TargetStore targetStore;

	private static final String[] deleteOptions = { "Löschen", "Abbrechen" };

	TargetPoint selectedTarget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppContext.init(this);

		setContentView(LayoutResources.target_list);

		targetStore = new TargetStore(getApplicationContext());

		setListAdapter(buildAdapter());

		setupAddButton();
		setupRubberBandToggle();
		new CurrentTargetNavigation(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// a target was added, return to the main window
		if (resultCode != RESULT_CANCELED) {
			setResult(resultCode);
			finish();
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// An item that is not a TargetPoint is reported in an error dialog that only dismisses
		// itself; the list stays open.
		Object listTarget = l.getItemAtPosition(position);
		if (!(listTarget instanceof TargetPoint)) {
			showMessage(listTarget.toString(), "Fehler!", false);
		}

		else {
			TargetPoint target = (TargetPoint) listTarget;

			CheckBox editMode = (CheckBox) findViewById(android.R.id.edit);

			if (editMode.isChecked()) {
				showTargetMenu(target);
			}

			else {
				// The selection is written to TargetHolder.target before finishing.
				// RESULT_FIRST_USER marks the result as not cancelled, the same code the add
				// screen returns.
				selectedTarget = target;
				TargetHolder.target.setTarget(selectedTarget);
				setResult(RESULT_FIRST_USER);
				finish();
			}
		}
	}

	/**
	 * The adapter shows each TargetPoint through its toString, which is its label. A fresh list is
	 * loaded from the database on each call.
	 */
	private ListAdapter buildAdapter() {
		final List targets = targetStore.loadTargets();
		return new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, targets);
	}

	private void showTargetMenu(TargetPoint target) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TargetListActivity.this);

		dialogBuilder.setTitle(target.getLabel());

		dialogBuilder.setItems(deleteOptions, new TargetDeleteListener(this, target));

		dialogBuilder.create().show();
	}

	private void showMessage(String msg, String title, boolean exit) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TargetListActivity.this);

		dialogBuilder.setMessage(msg).setTitle(title);
		dialogBuilder.setNeutralButton("OK", new SelectionConfirmListener(this, exit));
		dialogBuilder.create().show();
	}

	private void setupAddButton() {
		((Button) findViewById(IdResources.addTarget)).setOnClickListener(
				new AddTargetClickListener(this));
	}

	final void openAddTarget() {
		// open the screen for adding a target
		final Intent intent = new Intent(TargetListActivity.this,
				TargetAddActivity.class);
		// The add screen's result arrives in onActivityResult, which does not check the request
		// code.
		startActivityForResult(intent, 0);
	}

	private void setupRubberBandToggle() {
		CheckBox cb = (CheckBox) findViewById(IdResources.showRubberBand);
		// The checkbox is initialised from the holder before the listener is attached, so setting
		// it here does not fire RubberBandCheckListener.
		cb.setChecked(TargetHolder.target.isShowLineToGps());
		cb.setOnCheckedChangeListener(new RubberBandCheckListener(this));
	}

	final void refreshList() {
		setListAdapter(buildAdapter());
	}

}
