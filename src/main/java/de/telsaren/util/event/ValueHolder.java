/*
 * Holder of one mutable value that can be read and replaced.
 */
package de.telsaren.util.event;

public interface ValueHolder {

    Object getValue();

    void setValue(Object newValue);
}
