/*
 * Wraps the transverse Mercator series for one UTM zone, using a central meridian of zone × 6 −
 * 183 degrees (zone 32 gives 9), a scale of 0.9996 and a false easting of 500000.
 */
package de.telsaren.b.a.crs.projection;

import de.telsaren.b.a.b.result.TransformResult;
import de.telsaren.geo.point.MutablePosition;

public class UtmProjection extends EllipsoidProjection {
	private final int zone;
	private final double centralMeridian;

	public UtmProjection(EcefConverter parent, int zone) {
		super(parent);
		this.zone = zone;
		this.centralMeridian = zone * 6d - 183;
	}

	@Override
	protected TransformResult resolveFallback(MutablePosition position) {
		position.setX(position.getX() - centralMeridian);
		TransformResult result = super.resolveFallback(position);
		if (result == null) {
			// Scale and false easting are applied only on success; the central meridian maps to
			// easting 500000.
			position.setX(0.9996 * position.getX() + 500000);
			position.setY(0.9996 * position.getY());
		}
		return result;
	}

	@Override
	protected TransformResult resolveDelegated(MutablePosition position) {
		// Reverses the forward order.
		position.setX((position.getX() - 500000) / 0.9996);
		position.setY(position.getY() / 0.9996);
		TransformResult result = super.resolveDelegated(position);
		if (result == null) {
			position.setX(position.getX() + centralMeridian);
		}
		return result;
	}
}
