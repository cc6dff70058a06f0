/*
 * Dialog button handler that dismisses the clicked dialog for any button, without the cancel
 * callback that cancel() would run.
 */
package de.telsaren.hilldroid;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final HillDroidGpsScreen screen;
	
	DismissListener(HillDroidGpsScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
