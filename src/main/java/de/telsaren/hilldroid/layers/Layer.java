package de.telsaren.hilldroid.layers;

import de.telsaren.tile.view.ProjectedDrawContext;
import de.telsaren.tile.view.ViewPoint;

/**
 * This interface describes one Map layer.
 */
public interface Layer {

    /**
     * Draw this layer to the context.
     */
    public void draw(ProjectedDrawContext context);

    /**
     * If the user taps somewhere, this function is called to distribute the event
     * between all the layers inside the LayerGroup.
     * An implementation will return true if there was a hit and no more layers would get this call
     */
    public boolean onTap(ViewPoint position);
}
