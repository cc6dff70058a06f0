/*
 * Loads the route list from routes.xml through a CachedMapSource, using the context held by
 * AppContext. When no parser comes back, the result is an empty immutable list rather than null.
 */
package de.telsaren.hilldroid.globals;

import de.telsaren.hilldroid.RawResources;
import de.telsaren.hilldroid.config.RoutesParser;
import de.telsaren.hilldroid.parser.RoutesParserFactory;
import de.telsaren.hilldroid.tile.CachedMapSource;

import java.util.Collections;
import java.util.List;

public enum RouteLoader {
   ;

   private static final CachedMapSource routeLoader = new CachedMapSource("routes.xml", RawResources.routes,
         RoutesParserFactory.INSTANCE);

   public static List loadRoutes() {
      final RoutesParser routesParser = (RoutesParser) routeLoader.load(AppContext.getContext());
      return (routesParser == null) ? Collections.emptyList() : routesParser.getRoutes();
   }

}
