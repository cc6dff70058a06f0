/*
 * Moves a position between its parent system and this one by a fixed offset: resolveFallback adds
 * the offsets and tags the position with this step, resolveDelegated subtracts them and tags it
 * with the parent, so each undoes the other.
 */
package de.telsaren.b.a.b.affine;

import de.telsaren.b.a.b.result.TransformResult;
import de.telsaren.geo.point.MutablePosition;
import de.telsaren.geo.srs.SrsResolver;
import de.telsaren.util.lang.EqualityUtils;
import de.telsaren.util.lang.HashUtils;

/**
 * A translation step
 */
public class OffsetTransform extends SrsResolver {
	public final double offsetX, offsetY;

	public OffsetTransform(SrsResolver parent, double offsetX, double offsetY) {
		super(parent);
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * Works in place: offset (10, -5) turns (100, 100) into (110, 95).
	 */
	@Override
	protected TransformResult resolveFallback(MutablePosition position) {
		position.setSrs(this);
		position.setX(position.getX() + offsetX);
		position.setY(position.getY() + offsetY);
		return null;
	}
	
	@Override
	protected TransformResult resolveDelegated(MutablePosition position) {
		position.setSrs(getParent());
		position.setX(position.getX() - offsetX);
		position.setY(position.getY() - offsetY);
		return null;
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if(this != obj) {
			if (obj == null) {
				result = false;
			} else if (getClass() != obj.getClass()) {
				result = false;
			} else {
				OffsetTransform rhs = (OffsetTransform) obj;
				// Two steps are equal only when they have equal parents and both offsets match
				// under EqualityUtils.
				result = EqualityUtils.objectsEqual(getParent(), rhs.getParent());
				result = result && EqualityUtils.doublesEqual(offsetX, rhs.offsetX);
				result = result && EqualityUtils.doublesEqual(offsetY, rhs.offsetY);
			}
		}
		return result;
	}
	
	@Override
    public int hashCode() {
		// Combines the parent's hash with both offsets in a 31-multiplier chain, covering the same
		// fields that equals compares.
		int result = getParent().hashCode();
		result = 31 * result + HashUtils.hashDouble(offsetX);
		result = 31 * result + HashUtils.hashDouble(offsetY);
		return result;
	}
}
