/*
 * Position whose coordinates can change and whose resolver can be reassigned.
 */
package de.telsaren.geo.point;

import de.telsaren.tile.geo.coord.MutablePoint3;
import de.telsaren.geo.srs.SrsResolver;

public interface MutablePosition extends Position, MutablePoint3 {
	public abstract void setSrs(SrsResolver srs);

}
