/*
 * Scales both planar axes by one factor between the parent system and this one, multiplying on the
 * way in and dividing on the way out.
 */
package de.telsaren.b.a.b.affine;

import de.telsaren.b.a.b.result.TransformResult;
import de.telsaren.geo.point.MutablePosition;
import de.telsaren.geo.srs.SrsResolver;

/**
 * A scaling transformation step
 */
public class ScaleTransform extends SrsResolver {
	private final double factor;

	public ScaleTransform(final SrsResolver parent, final double factor) {
		super(parent);
		this.factor = factor;
	}

	@Override
	protected TransformResult resolveFallback(MutablePosition position) {
		position.setSrs(this);
		position.setX(position.getX() * factor);
		position.setY(position.getY() * factor);
		return null;
	}

	@Override
	protected TransformResult resolveDelegated(MutablePosition position) {
		position.setSrs(getParent());
		// Dividing undoes the forward step: factor 4 maps (2, 3) to (8, 12) and back.
		position.setX(position.getX() / factor);
		position.setY(position.getY() / factor);
		return null;
	}
}
