package de.telsaren.hilldroid.layers;

import de.telsaren.tile.view.ProjectedDrawContext;
import de.telsaren.tile.view.ViewPoint;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * This class is a collection of layers to form a map.
 * The order of layers is from bottom to top !
 */
public class LayerGroup implements Layer {

    /**
     * Index 0 is the bottom layer; the last element is drawn last and asked first on a tap.
     */
    private List layers = new LinkedList();

    /**
     * Draw the layer's object collection on the context.
     */
    public void draw(ProjectedDrawContext context) {
        // Later layers paint over earlier ones, so list order is stacking order.
        for( Iterator it=layers.iterator(); it.hasNext(); ) {
            Layer layer = (Layer)it.next();
            layer.draw(context);
        }
    }

    /**
     * if already in the layer list, re-add it at the end else just add it
     * @param l Layer to change position
     */
    public void add(Layer l) {
        // Removing first keeps each layer in the list at most once and moves a re-added layer to
        // the top.
        layers.remove(l);
        layers.add(l);
    }

    /**
     * call until one returns true
     * the last object gets first !!!
     */
    public boolean onTap(ViewPoint position) {
        // iterate in reverse order
        ListIterator li = layers.listIterator(layers.size());
        // The topmost layer is asked first; once one returns true, the layers below never see the
        // tap.
        while (li.hasPrevious())
            if (((Layer)li.previous()).onTap(position)) {
                return true;
            }
        return false;
    }
}
