/*
 * No-op base for Layer implementations: draw paints nothing and onTap never consumes a tap.
 */
package de.telsaren.hilldroid.layers;

import de.telsaren.tile.view.ProjectedDrawContext;
import de.telsaren.tile.view.ViewPoint;

public abstract class AbstractLayer implements Layer {

    public void draw(ProjectedDrawContext context) {}

    public boolean onTap(ViewPoint position) {
        return false;
    }

}
