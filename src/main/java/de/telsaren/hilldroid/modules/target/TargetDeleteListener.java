/*
 * Handles the delete menu of a target in edit mode. Index 0 removes the target's row by id and
 * reloads the list, index 1 does nothing, and the dialog is dismissed in every case.
 */
package de.telsaren.hilldroid.modules.target;

import android.content.DialogInterface;

class TargetDeleteListener implements DialogInterface.OnClickListener {

	final TargetListActivity activity;

	TargetDeleteListener(TargetListActivity activity, TargetPoint target) {
		this.activity = activity;
		this.target = target;
	}

	private final TargetPoint target;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.targetStore.deleteTarget(target.getTargetId());
			activity.refreshList();
			break;
		case 1:
			break;
		}

		dialog.dismiss();
	}

}
