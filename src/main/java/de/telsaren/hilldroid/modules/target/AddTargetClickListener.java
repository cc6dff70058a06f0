/*
 * Forwards a click on the target list's add button to TargetListActivity.openAddTarget, which
 * opens the add screen.
 */
package de.telsaren.hilldroid.modules.target;

import android.view.View;

class AddTargetClickListener implements View.OnClickListener {

	final TargetListActivity activity;

	AddTargetClickListener(TargetListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openAddTarget();
	}

}
