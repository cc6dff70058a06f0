/*
 * Loads the map list from map_data.xml through a CachedMapSource and appends any entries placed in
 * the public mapData list. When no parser comes back, mapData alone is returned. When mapData is
 * empty, the parser's own list is returned directly.
 */
package de.telsaren.hilldroid.globals;

import de.telsaren.hilldroid.RawResources;
import de.telsaren.hilldroid.config.MapsParser;
import de.telsaren.hilldroid.parser.MapsParserFactory;
import de.telsaren.hilldroid.tile.CachedMapSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum MapDataLoader {
   ;

   private static final int mapDataResId = RawResources.map_data;

   public static List mapData = Collections.emptyList();

   private static final CachedMapSource loader = new CachedMapSource("map_data.xml", mapDataResId,
         MapsParserFactory.INSTANCE);

   public static List loadMapData() {
      final MapsParser parser = (MapsParser) loader.load(AppContext.getContext());

      if (parser == null) {
         return mapData;
      }

      final List source = parser.getMaps();

      if (mapData.isEmpty()) {
         return source;
      }

      // Example: 3 parsed maps plus 2 extra entries give a new 5-element list, with the parsed
      // maps first.
      final List result = new ArrayList(source.size() + mapData.size());
      result.addAll(source);
      result.addAll(mapData);
      return result;
   }
}
