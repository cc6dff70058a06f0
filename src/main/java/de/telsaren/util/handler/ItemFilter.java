/*
 * Predicate over items, with a second form that also receives a context object.
 */
package de.telsaren.util.handler;

public interface ItemFilter {

    boolean accept(Object item);
    
    boolean accept(Object item, Object context);
}
