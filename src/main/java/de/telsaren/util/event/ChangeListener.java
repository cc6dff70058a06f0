/*
 * Callback given the new value first and the previous value second.
 */
package de.telsaren.util.event;

public interface ChangeListener<T> {

    void onChanged(T newValue, T oldValue);
}
