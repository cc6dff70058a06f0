package de.telsaren.util.event;

public interface ChangeListener {

    void onChanged(Object oldValue, Object newValue);
}
