/*
 * Supplies one shared listener that ignores all changes, for places needing a non-null listener.
 */
package de.telsaren.util.event;

public enum Listeners {
    ;

    public static ChangeListener nullListener = new NoOpListener();

    public static ChangeListener getNullListener() {
        return nullListener;
    }
}
