/*
 * Button handler that dismisses its dialog, whichever button was pressed.
 */
package de.telsaren.dialog;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	DismissListener() { super(); }
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
