/*
 * A tap position tied to the overlay that was hit, so click actions can reach that overlay; the
 * constructor takes view and coordinates from p, and TextDialogAction reads the overlay's label
 * through it.
 */
package de.telsaren.hilldroid.map.layer.overlay.point;

import de.telsaren.hilldroid.overlay.AbstractOverlay;
import de.telsaren.tile.view.ViewPoint;

public class OverlayPoint extends ViewPoint {
    private final AbstractOverlay overlay;
    public OverlayPoint(ViewPoint p, AbstractOverlay overlay) {
        super(p.getView(), p.getX(), p.getY());
        this.overlay = overlay;
    }

    public AbstractOverlay getOverlay() {
        return overlay;
    }
}
