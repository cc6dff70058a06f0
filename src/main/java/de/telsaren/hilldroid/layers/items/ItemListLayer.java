/*
 * Layer that hands drawing and tap handling to an optional OverlayGroup set through setContainer.
 * Drawing calls the group's drawAll. Taps go to each Drawable in the group's iteration order until
 * one reports it handled the tap.
 */
package de.telsaren.hilldroid.layers.items;

import de.telsaren.hilldroid.layers.Layer;
import de.telsaren.hilldroid.overlay.Drawable;
import de.telsaren.hilldroid.overlay.OverlayGroup;
import de.telsaren.tile.view.ProjectedDrawContext;
import de.telsaren.tile.view.ViewPoint;

import java.util.Iterator;

public class ItemListLayer implements Layer {

	private OverlayGroup container;
	
	public OverlayGroup getContainer() {
		return container;
	}

	public void draw(ProjectedDrawContext context) {
		if (container != null) {
			container.drawAll(context);
		}
	}

	public void setContainer(OverlayGroup container) {
			this.container = container;
	}

	/**
	 * A missing container or a null iterable returns false, so LayerGroup passes the tap on to the
	 * layers below.
	 */
	public boolean onTap(final ViewPoint position) {
		if (container != null) {
			Iterable<Drawable> iterable = container.asIterable();
			if (iterable != null) {
				Iterator<Drawable> iterator = iterable.iterator();
				while (iterator.hasNext()) {
					Drawable d = iterator.next();
					if (d.handleTap(position)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
