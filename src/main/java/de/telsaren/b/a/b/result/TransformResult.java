package de.telsaren.b.a.b.result;

/**
 * Return type of the resolve steps of a {@link de.telsaren.geo.srs.SrsResolver}.
 * A <code>null</code> value is interpreted as a success. Otherwise an implementation can provide
 * additional information for the error case.
 */
public interface TransformResult {

}
