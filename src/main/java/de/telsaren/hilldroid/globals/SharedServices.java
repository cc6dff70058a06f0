/*
 * Holds a single process-wide ItemListLayer for shapes, created when this class first loads.
 */
package de.telsaren.hilldroid.globals;

import de.telsaren.hilldroid.layers.items.ItemListLayer;

public enum SharedServices {
   ;

   public static ItemListLayer shapeLayer = new ItemListLayer();

}
