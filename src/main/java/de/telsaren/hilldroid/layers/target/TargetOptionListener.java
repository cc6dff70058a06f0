/*
 * Click handler for the TapTargetLayer option list. It holds the tapped view point and its
 * resolved position until the user picks an item. Item 0 records the target through recordTarget;
 * every other index is ignored.
 */
package de.telsaren.hilldroid.layers.target;

import android.content.DialogInterface;

import de.telsaren.geo.point.impl.MutablePositionImpl;
import de.telsaren.tile.view.ViewPoint;

class TargetOptionListener implements DialogInterface.OnClickListener {

	final TapTargetLayer layer;
	private final ViewPoint tap;
	private final MutablePositionImpl position;

	TargetOptionListener(TapTargetLayer layer, ViewPoint tap, MutablePositionImpl position) {
		this.layer = layer;
		this.tap = tap;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			layer.recordTarget(tap, position);
			break;
		default:
			// do nothing
		}
	}
}
