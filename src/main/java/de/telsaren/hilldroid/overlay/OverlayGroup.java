/*
 * Holds a list of overlays and draws them together. drawAll draws in list order, so later overlays
 * paint over earlier ones, and each element must be a Drawable or the cast fails.
 */
package de.telsaren.hilldroid.overlay;

import de.telsaren.tile.view.ProjectedDrawContext;

import java.util.List;

public class OverlayGroup {

    /**
     * Stores the caller's list reference, so later changes to that list show here;
     * OverlayGroupIterable reads it directly.
     */
    List overlays;


    public OverlayGroup(List overlays) {
        this.overlays = overlays;
    }

    public Iterable asIterable()
    {
        return new OverlayGroupIterable(this);
    }

    public void drawAll(ProjectedDrawContext context) {
        for (Drawable drawable : (List<Drawable>)overlays) {
            drawable.draw(context);
        }
    }
}
