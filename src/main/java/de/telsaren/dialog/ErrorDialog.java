/*
 * Constant-free enum used only to hold a static helper that shows a German internal-error alert
 * whose single OK button dismisses it.
 */
package de.telsaren.dialog;

import android.app.AlertDialog;
import android.content.Context;

public enum ErrorDialog {
	;


	public static void showInternalError(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Interner Fehler");
		builder.setMessage("Es ist ein interner Fehler aufgetreten - bitte wenden Sie sich an den Programmautor!");
		builder.setPositiveButton(android.R.string.ok, new DismissListener());
		builder.show();
	}

}
