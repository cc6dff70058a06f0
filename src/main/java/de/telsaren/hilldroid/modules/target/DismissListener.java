/*
 * Closes the error dialog shown by TargetAddActivity when its OK button is pressed, leaving the
 * add screen open so the input can be corrected.
 */
package de.telsaren.hilldroid.modules.target;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final TargetAddActivity activity;

	DismissListener(TargetAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
