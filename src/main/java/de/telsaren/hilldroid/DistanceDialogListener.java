/*
 * Click handler that opens the activity's managed dialog whose id is IdResources.distance.
 */
package de.telsaren.hilldroid;

import android.view.View;

class DistanceDialogListener implements View.OnClickListener {
	final HillDroidMainActivity activity;
	
	DistanceDialogListener(HillDroidMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showDialog(IdResources.distance);
	}
	
}
