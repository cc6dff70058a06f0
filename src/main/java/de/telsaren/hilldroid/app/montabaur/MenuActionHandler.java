/*
 * Singleton menu handler that maps menu item ids to actions. An activity class is started as a
 * child activity, while the map and route ids open ListSelectActivity with freshly loaded lists.
 * Creating the instance also sets global flags on TileProvider, HillDroidGpsScreen and the
 * tracker, so these take effect when this class is first loaded. The accept overloads adapt the
 * generic MenuHandler interface by casting their arguments to MenuItem and Activity.
 */
package de.telsaren.hilldroid.app.montabaur;

import android.app.Activity;
import android.view.MenuItem;

import de.telsaren.hilldroid.HillDroidGpsScreen;
import de.telsaren.hilldroid.activity.ListSelectActivity;
import de.telsaren.hilldroid.globals.MapDataLoader;
import de.telsaren.hilldroid.globals.RouteLoader;
import de.telsaren.hilldroid.globals.TrackerHolder;
import de.telsaren.hilldroid.modules.target.fixed.FixedTargetListActivity;
import de.telsaren.tile.view.source.base.remote.TileProvider;
import de.telsaren.util.android.ActivityUtils;
import de.telsaren.util.android.menu.MenuHandler;
import de.telsaren.util.lang.ClassUtils;

import java.util.HashMap;
import java.util.Map;

public final class MenuActionHandler implements MenuHandler {

   public static MenuActionHandler instance = new MenuActionHandler();

   /**
    * Keys are menu ids boxed as Integer; each value is either an activity Class to start or the id
    * itself as a marker.
    */
   private final Map actions = new HashMap();

   private MenuActionHandler() {
      // These map to an Integer rather than a Class, so perform falls through to openList.
      actions.put(R.id.select_map, R.id.select_map);
      actions.put(R.id.routes, R.id.routes);
      actions.put(R.id.gps, HillDroidGpsScreen.class);
      actions.put(R.id.targets, targetListClass());
      TileProvider.clampZoom = true;
      HillDroidGpsScreen.recordingEnabled = false;
      HillDroidGpsScreen.satellitesVisible = false;
      TrackerHolder.locationService.setPositionVisible(false);
   }

   private static Object targetListClass() {
      return FixedTargetListActivity.class;
   }

   private boolean openList(int itemId, Activity activity) {
      switch (itemId) {
         case R.id.select_map:
            // The item id doubles as the request code, so the caller's result handler can tell a
            // map choice from a route choice; the result code is the 1-based list position.
            return ListSelectActivity.start(MapDataLoader.loadMapData(), activity, itemId);

         case R.id.routes:
            return ListSelectActivity.start(RouteLoader.loadRoutes(), activity, itemId);

         default:
            return false;
      }
   }

   private boolean launchActivity(Class activityClass, Activity context) {
      final Class activity = ClassUtils.castOrNull(activityClass, Activity.class);
      // When castOrNull yields null, nothing is started and the result is false.
      return activity != null ? ActivityUtils.startChildActivity(context, activity) : false;
   }

   public boolean hasAction(MenuItem item) {
      // A null item gives false; containsKey boxes the int id to match the Integer keys.
      return item == null ? false : actions.containsKey(item.getItemId());
   }

   public boolean perform(MenuItem item, Activity context) {
      if (item == null) {
         return false;
      }

      final int itemId = item.getItemId();
      final Object action = actions.get(itemId);

      if (action instanceof Class) {
         // Example: R.id.gps maps to HillDroidGpsScreen.class and starts it, while R.id.select_map
         // maps to an Integer and goes on to openList.
         return launchActivity((Class) action, context);
      }

      // Ids without a Class action, including unknown ones, end here. Every id except select_map
      // and routes returns false.
      return openList(itemId, context);
   }

   @Override
   public boolean accept(Object item) {
      // A non-MenuItem argument throws ClassCastException; null passes the cast and yields false.
      return hasAction((MenuItem) item);
   }

   @Override
   public boolean accept(Object item, Object context) {
      return perform((MenuItem) item, (Activity) context);
   }

}
