/*
 * Value holder that reports every setValue to a ChangeSource, even when the value is unchanged;
 * the value is stored before firing, so listeners reading getValue see the new one.
 */
package de.telsaren.util.event.impl;

import de.telsaren.util.event.ChangeSource;
import de.telsaren.util.event.ValueHolder;

public class BoundValue implements ValueHolder {
    private final ChangeSource listener;
    private volatile Object value;

    public BoundValue(ChangeSource initListener) {
        this(initListener, null);
    }

    public BoundValue(ChangeSource initListener, Object initialValue) {
        listener = initListener;
        value = initialValue;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        Object oldValue = value;
        value = newValue;
        listener.fire(newValue, oldValue);
    }
}
