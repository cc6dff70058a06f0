/*
 * Listener registry; fire passes a new and old value to the registered listeners.
 */
package de.telsaren.util.event;

public interface ChangeSource {

    void addListener(ChangeListener listener);

    void fire(Object newValue, Object oldValue);

    void removeListener(ChangeListener listener);
}
