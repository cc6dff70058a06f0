/*
 * Button listener that closes its dialog; onClick dismisses regardless of which button was
 * pressed.
 */
package de.telsaren.hilldroid.map.layer.overlay.action.impl;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final DialogAction dialogAction;

    DismissListener(DialogAction dialogAction) {
        this.dialogAction = dialogAction;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
