/*
 * Handles the OK button of a message dialog on the target list. With exit set, it commits the
 * activity's selectedTarget to TargetHolder.target and finishes the list; otherwise it only
 * dismisses the dialog.
 */
package de.telsaren.hilldroid.modules.target;

import android.content.DialogInterface;

import de.telsaren.hilldroid.globals.TargetHolder;

class SelectionConfirmListener implements DialogInterface.OnClickListener {

	final TargetListActivity activity;

	SelectionConfirmListener(TargetListActivity activity, boolean exit) {
		this.activity = activity;
		this.exit = exit;
	}

	private final boolean exit;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (exit) {
			TargetHolder.target.setTarget(activity.selectedTarget);
			activity.finish();
		}

		else {
			dialog.dismiss();
		}
	}

}
