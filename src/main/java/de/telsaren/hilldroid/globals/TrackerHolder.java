/*
 * Holds the single PositionSource, built against MapRegistry.mapController when this class is
 * first loaded.
 */
package de.telsaren.hilldroid.globals;

import de.telsaren.position.PositionSource;
import de.telsaren.hilldroid.MapRegistry;

public enum TrackerHolder {
   ;

   public static final PositionSource locationService = new PositionSource(MapRegistry.mapController);
}
