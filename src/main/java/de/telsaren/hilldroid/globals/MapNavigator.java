/*
 * Holds the shared route layer and fits the map view to it. centerOnExtent measures the route
 * bounds in the current layer's projection and picks a zoom step from the ratio of extent to view
 * pixels. It then zooms and moves the map to the centre of the bounds through ViewRefresher.
 * tryLoadRoute fills the same layer from a URL and reports success as a boolean.
 */
package de.telsaren.hilldroid.globals;

import de.telsaren.hilldroid.HillView;
import de.telsaren.hilldroid.MapRegistry;
import de.telsaren.hilldroid.layers.track.GpxLayer;
import de.telsaren.hilldroid.layers.track.PointBounds;
import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.geo.srs.SrsResolver;
import de.telsaren.tile.view.source.Layer;

public enum MapNavigator {
   ;

   public static final GpxLayer route = new GpxLayer();

   /**
    * Returns the negated ceiling of log2, the zoom step at which the extent fits: 0.25 gives 2, 0.3
    * gives 1, 1 gives 0 and 8 gives -3. Anything below 0.000001 returns 0.
    */
   private static int zoomLevelFor(double resolution) {
      if (resolution < 0.000001) {
         return 0;
      }

      return -(int) Math.ceil(Math.log(resolution) / Math.log(2));
   }

   public static boolean centerOnExtent(HillView view) {
      final Layer currentLayer = MapRegistry.mapController.getLayer();
      final SrsResolver projection = currentLayer == null ? null : currentLayer.getProjection();

      // Without a current layer or projection, nothing moves and the result is false.
      if (projection != null) {
         final PointBounds pointBounds = route.computeBounds(projection);

         // An empty route also gives false and leaves zoom and centre untouched.
         if (pointBounds.getCount() > 0) {
            final double width = (pointBounds.getMaxX() - pointBounds.getMinX());
            final double height = (pointBounds.getMaxY() - pointBounds.getMinY());
            // Taking the larger ratio makes the extent fit along both axes. Example: bounds of
            // 2000 by 500 in a 1000 by 1000 view give max(2, 0.5) = 2, so ceil(log2 2) = 1 and the
            // zoom step is -1.
            final double resolution = Math.max(width / view.getWidth(), height / view.getHeight());
            final int zoom = zoomLevelFor(resolution);

            // Zoom 0 keeps the current zoom, which also happens for resolutions above 0.5 up to and
            // including 1.
            if (zoom != 0) {
               MapRegistry.mapController.zoomBy(zoom);
            }

            final double centerX = (pointBounds.getMinX() + pointBounds.getMaxX()) / 2;
            final double centerY = (pointBounds.getMinY() + pointBounds.getMaxY()) / 2;
            // The position has elevation 0 and names MapNavigator as its source, so viewSource no
            // longer holds the position source after this call.
            ViewRefresher.notifyUpdate(new ImmutablePosition(projection, centerX, centerY, 0.0), MapNavigator.class,
                  view);

            return true;
         }
      }

      return false;
   }

   public static boolean tryLoadRoute(String url) {
      try {
         MapNavigator.route.loadUrl(url);
      }
      catch (Exception ex) {
         // Any exception from loading is printed and reported as false.
         ex.printStackTrace();
         return false;
      }

      return true;
   }

}
