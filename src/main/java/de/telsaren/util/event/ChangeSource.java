package de.telsaren.util.event;

public interface ChangeSource {

    void addListener(ChangeListener listener);

    void fire(Object oldValue, Object newValue);

    void removeListener(ChangeListener listener);
}
