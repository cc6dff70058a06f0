package de.telsaren.hilldroid;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final HillDroidMainActivity activity;
	/**
	 * Fixed per item at construction. It is the step zoomBy is asked for.
	 */
	private final int zoomStep;
	
	public ItemClickListener(HillDroidMainActivity activity, int zoomStep) {
		this.activity = activity;
		this.zoomStep = zoomStep;
	}
	
	@Override
	public void onClick(View v) {
		activity.hillView.getMapController().zoomBy(zoomStep);
		activity.updateZoomButtons();
	}
	
}
