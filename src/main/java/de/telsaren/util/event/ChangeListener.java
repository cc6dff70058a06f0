package de.telsaren.util.event;

public interface ChangeListener<T> {

    void onChanged(T oldValue, T newValue);
}
