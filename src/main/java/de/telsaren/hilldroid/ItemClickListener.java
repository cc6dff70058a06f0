package de.telsaren.hilldroid;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final HillDroidMainActivity activity;
	/**
	 * Fixed per item at construction. It picks which tile getTile is asked for.
	 */
	private final int index;
	
	public ItemClickListener(HillDroidMainActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		activity.hillView.getMapLayer().getTile(index);
		activity.updateZoomButtons();
	}
	
}
