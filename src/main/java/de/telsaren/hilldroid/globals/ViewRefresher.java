/*
 * Tracks which object currently drives the map view and pushes new positions into the map
 * controller's state. viewSource starts as PositionStore.positionSource and is bound to the
 * viewSourceListeners dispatcher. notifyUpdate replaces it with the caller's source.
 */
package de.telsaren.hilldroid.globals;

import de.telsaren.hilldroid.HillView;
import de.telsaren.hilldroid.MapRegistry;
import de.telsaren.hilldroid.services.position.PositionStore;
import de.telsaren.geo.point.Position;
import de.telsaren.util.event.ChangeSource;
import de.telsaren.util.event.ValueHolder;
import de.telsaren.util.event.impl.BoundValue;
import de.telsaren.util.event.impl.ChangeDispatcher;

public enum ViewRefresher {
   ;

   private static final Object positionSource = PositionStore.positionSource;

   public static ChangeSource viewSourceListeners = new ChangeDispatcher();
   /**
    * Must follow viewSourceListeners, because static fields initialize in source order and it would
    * otherwise still be null here.
    */
   public static ValueHolder viewSource = new BoundValue(viewSourceListeners, positionSource);

   public static void notifyUpdate(Position currentPosition, Object source, HillView view) {
      // The source is replaced even when currentPosition is null.
      viewSource.setValue(source);
      // A null position changes only the source and leaves the map state as it was.
      if (currentPosition != null) {
         MapRegistry.mapController.getState().setValue(currentPosition);
      }
   }

}
