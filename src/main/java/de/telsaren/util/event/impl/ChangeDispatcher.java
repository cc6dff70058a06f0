/*
 * ChangeSource keeping listeners in a HashSet, so a listener already present is not added twice
 * and notification order is unspecified. Subclasses can hook the moments the set becomes non-empty
 * or empty; both hooks run while the set's lock is held.
 */
package de.telsaren.util.event.impl;

import de.telsaren.util.event.ChangeListener;
import de.telsaren.util.event.ChangeSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChangeDispatcher implements ChangeSource {
    private final Set listeners = new HashSet();

    protected void onFirstListenerAdded() {
    }

    public void addListener(ChangeListener listener) {
        synchronized (listeners) {
            // Checked before adding, so the hook runs only on the step from no listeners to one.
            boolean becomeNonEmpty = listeners.isEmpty();
            listeners.add(listener);
            if (becomeNonEmpty) {
                onFirstListenerAdded();
            }
        }
    }

    public void fire(Object newValue, Object oldValue) {
        // A copy taken under the lock, so listeners may be added or removed while it runs.
        final List snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList(listeners);
        }
        Iterator iterator = snapshot.iterator();
        while (iterator.hasNext()) {
            ChangeListener listener = (ChangeListener) iterator.next();
            listener.onChanged(newValue, oldValue);
        }
    }

    protected void onLastListenerRemoved() {
    }

    public void removeListener(ChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            // Runs after any removal that leaves the set empty, even when the removed listener was
            // not registered.
            if (listeners.isEmpty()) {
                onLastListenerRemoved();
            }
        }
    }
}
