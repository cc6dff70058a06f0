/*
 * Handles the OK button of the list screen's message dialog. A flag fixed at construction decides
 * whether to commit the activity's selected target and close the screen, or only dismiss the
 * dialog.
 */
package de.telsaren.hilldroid.modules.target.fixed;

import android.content.DialogInterface;

import de.telsaren.hilldroid.globals.TargetHolder;

class DialogOkListener implements DialogInterface.OnClickListener {

    final FixedTargetListActivity activity;

    private final boolean finishOnClick;

    DialogOkListener(final FixedTargetListActivity activity, final boolean finishOnClick) {
        this.activity = activity;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (finishOnClick) {
            // selectedTarget is read at click time, not when the dialog was built.
            TargetHolder.target.setTarget(activity.selectedTarget);
            activity.finish();
        } else {
            dialog.dismiss();
        }
    }

}
