/*
 * Receives the click action an overlay should run when tapped; AbstractOverlay stores it.
 */
package de.telsaren.hilldroid.map.layer.overlay.action;

public interface ActionHandler {
    void handle(ClickAction action);
}
