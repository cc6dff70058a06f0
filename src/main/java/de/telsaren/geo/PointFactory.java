/*
 * Copies a position into a mutable one and resolves it in place against the target resolver; null
 * input, or any non-null resolve result, yields null.
 */
package de.telsaren.geo;

import de.telsaren.geo.point.Position;
import de.telsaren.geo.point.impl.MutablePositionImpl;
import de.telsaren.geo.srs.SrsResolver;

public enum PointFactory {
	;
	public static MutablePositionImpl createMutable(Position src, SrsResolver target) {
		MutablePositionImpl dst;
		if (src == null) {
			dst = null;
		} else {
			dst = new MutablePositionImpl(src);
			if (target.resolve(dst) != null) {
				dst = null;
			}
		}
		return dst;
	}
}
