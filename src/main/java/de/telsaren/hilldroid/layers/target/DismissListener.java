/*
 * Dialog button listener that closes the dialog it was clicked in; TapTargetLayer uses it for its
 * OK button.
 */
package de.telsaren.hilldroid.layers.target;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final TapTargetLayer layer;

	DismissListener(TapTargetLayer layer) {
		this.layer = layer;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
