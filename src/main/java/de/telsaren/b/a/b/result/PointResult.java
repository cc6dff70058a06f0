/*
 * Adds no members; it only ties results to the Transformer type.
 */
package de.telsaren.b.a.b.result;

import de.telsaren.resource.Transformer;

public interface PointResult extends Transformer {

}
