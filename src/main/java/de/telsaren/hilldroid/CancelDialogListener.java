/*
 * Dialog button handler that cancels the clicked dialog for any button, so the dialog's cancel
 * handling runs.
 */
package de.telsaren.hilldroid;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final HillDroidMainActivity activity;
	
	CancelDialogListener(HillDroidMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
