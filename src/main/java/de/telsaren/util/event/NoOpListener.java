/*
 * Change listener that ignores every change; Listeners exposes a shared instance.
 */
package de.telsaren.util.event;

class NoOpListener implements ChangeListener {

    public void onChanged(Object newValue, Object oldValue) {
    }
}
