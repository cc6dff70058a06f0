/*
 * Wraps the transverse Mercator series with a strip's central meridian of zone × 3 degrees and a
 * false easting of zone × 1e6 + 500000.
 */
package de.telsaren.b.a.crs.projection;

import de.telsaren.b.a.b.result.TransformResult;
import de.telsaren.geo.point.MutablePosition;

public class GaussKrugerStrip extends EllipsoidProjection {
	private final int zone;
	private final double falseEasting;
	private final double centralMeridian;
	
	public GaussKrugerStrip(EcefConverter parent, int zone) {
		super(parent);
		this.zone = zone;
		this.falseEasting = zone * 1e6 + 500000.0;
		this.centralMeridian = zone * 3.0;
	}

	@Override
	protected TransformResult resolveFallback(MutablePosition position) {
		position.setX(position.getX() - centralMeridian);
		TransformResult result = super.resolveFallback(position);
		// The false easting is added only on success; with zone 3, a point on 9° E ends at easting
		// 3500000.
		if(result == null) {
			position.setX(position.getX() + falseEasting);
		}
		return result;
	}

	@Override
	protected TransformResult resolveDelegated(MutablePosition position) {
		// The inverse undoes the forward steps in reverse order.
		position.setX(position.getX() - falseEasting);
		TransformResult result = super.resolveDelegated(position);
		if(result == null) {
			position.setX(position.getX() + centralMeridian);
		}
		return result;
	}
}
