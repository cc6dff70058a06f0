/*
 * Routes the add screen's two standard buttons: button1 saves the entered target and button2
 * cancels it. Clicks from any other view are ignored.
 */
package de.telsaren.hilldroid.modules.target;

import android.view.View;

class AddActivityButtonListener implements View.OnClickListener {

	final TargetAddActivity activity;

	AddActivityButtonListener(TargetAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case android.R.id.button1:
			activity.saveTarget();
			break;
		case android.R.id.button2:
			activity.cancel();
			break;
		}

	}

}
