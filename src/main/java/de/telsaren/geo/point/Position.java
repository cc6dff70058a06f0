package de.telsaren.geo.point;

import de.telsaren.tile.geo.coord.Point3;
import de.telsaren.geo.srs.SrsResolver;

/**
 * <p>A position is an ordered set of three coordinate values and comes with a 
 * reference to a {@link SrsResolver}.</p>
 */
public interface Position extends Point3 {
	/**
	 * @return the SrsResolver this position is currently associated with.
	 */
    SrsResolver getSrs();
}
