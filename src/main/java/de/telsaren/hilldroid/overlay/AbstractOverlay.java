/*
 * Adds a label and a single click action to a painted overlay and runs that action when a tap
 * lands on it. handle stores the action, replacing any earlier one; handleTap asks the subclass's
 * hitTest and then passes the action an OverlayPoint carrying this overlay.
 */
package de.telsaren.hilldroid.overlay;

import de.telsaren.hilldroid.map.layer.overlay.action.ActionHandler;
import de.telsaren.hilldroid.map.layer.overlay.action.ClickAction;
import de.telsaren.hilldroid.map.layer.overlay.point.OverlayPoint;
import de.telsaren.tile.view.ViewPoint;

public abstract class AbstractOverlay extends PaintedOverlay implements ActionHandler, Labeled {

    private String label;
    private ClickAction action;

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void handle(ClickAction action) {
        this.action = action;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public boolean handleTap(ViewPoint p) {
        // Read once into a local so the null check and the call use the same action.
        ClickAction action = this.action;
        if (action == null) return false;
        if (hitTest(p)) {
            // The action must return a Boolean; a null result would throw on unboxing.
            return (Boolean) action.transform(new OverlayPoint(p, this));
        }
        return false;
    }

    /**
     * Redeclared abstract so each concrete overlay must supply its own hit test instead of
     * PaintedOverlay's false.
     */
    @Override
    public abstract boolean hitTest(ViewPoint p);
}
