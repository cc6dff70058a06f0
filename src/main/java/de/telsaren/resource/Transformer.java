/*
 * Turns one object into another; the main activity uses it to open an asset stream by name.
 */
package de.telsaren.resource;

public interface Transformer {

    Object transform(Object input);
}
