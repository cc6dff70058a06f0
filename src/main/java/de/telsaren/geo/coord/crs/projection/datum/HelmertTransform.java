/*
 * Applies a linearised seven-parameter shift to a geocentric point. The point is made relative to
 * the centre, rotated by the small-angle matrix, scaled, then translated and moved back out. shift
 * changes the given point itself, and transform lets the class serve callers that hold plain
 * Objects.
 */
package de.telsaren.geo.coord.crs.projection.datum;

import de.telsaren.b.a.b.result.PointResult;
import de.telsaren.b.a.b.result.TransformResult;
import de.telsaren.tile.geo.coord.MutablePoint3;

/**
 * Seven-parameter datum shift between two geocentric systems, rotated and scaled about a centre
 * (Molodensky-Badekas): p' = c + t + scale · R · (p - c). The centre is given in the source system,
 * so the target's centre is c + t. Rotations are small angles in radians.
 */
public class HelmertTransform implements PointResult {
	private final double translationX, translationY, translationZ;
	private final double rotationX, rotationY, rotationZ;
	private final double centreX, centreY, centreZ;
	private final double scale;

	public HelmertTransform(double translationX, double translationY, double translationZ,
			double rotationX, double rotationY, double rotationZ,
			double centreX, double centreY, double centreZ, double scale) {
		this.translationX = translationX;
		this.translationY = translationY;
		this.translationZ = translationZ;
		this.rotationX = rotationX;
		this.rotationY = rotationY;
		this.rotationZ = rotationZ;
		this.centreX = centreX;
		this.centreY = centreY;
		this.centreZ = centreZ;
		this.scale = scale;
	}

	/**
	 * Shifts the geocentric point in place. Null signals success.
	 */
	public TransformResult shift(MutablePoint3 point) {
		// All three offsets are read before any setter runs, so the Y and Z rows still use the
		// original X and Y.
		double x = point.getX() - centreX;
		double y = point.getY() - centreY;
		double z = point.getZ() - centreZ;
		// Each row is one row of the identity plus the skew matrix of the angles. With all
		// rotations zero and scale 1, the point moves by the translation alone.
		point.setX(centreX + translationX + scale * (x - rotationZ * y + rotationY * z));
		point.setY(centreY + translationY + scale * (rotationZ * x + y - rotationX * z));
		point.setZ(centreZ + translationZ + scale * (-rotationY * x + rotationX * y + z));
		return null;
	}

	@Override
	public Object transform(Object point) {
		// An argument that is not a MutablePoint3 throws ClassCastException.
		return shift((MutablePoint3) point);
	}
}
