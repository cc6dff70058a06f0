/*
 * Holds app-wide map state in static fields: named start ranges that each wrap a center position,
 * and one LayerManager built when the class loads. The manager starts on the first layer of the
 * loaded map data or, if there is none, on level 13 of a remote tile provider, and it gets four
 * overlays in a fixed order. Field order matters because static initializers run top to bottom.
 * The ranges must exist before the name map and the tile provider, and the tile provider must
 * exist before the manager.
 */
package de.telsaren.hilldroid;

import de.telsaren.b.a.crs.WebMercator;
import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.geo.srs.SrsResolver;
import de.telsaren.hilldroid.config.MapEntry;
import de.telsaren.hilldroid.globals.MapDataLoader;
import de.telsaren.hilldroid.globals.MapNavigator;
import de.telsaren.hilldroid.globals.SharedServices;
import de.telsaren.hilldroid.globals.TargetHolder;
import de.telsaren.hilldroid.layers.LayerGroup;
import de.telsaren.hilldroid.layers.target.TapTargetLayer;
import de.telsaren.hilldroid.modules.target.TargetOverlay;
import de.telsaren.tile.state.ObservableValue;
import de.telsaren.tile.storage.CacheFileResolver;
import de.telsaren.tile.view.layer.LayerManager;
import de.telsaren.tile.view.source.Layer;
import de.telsaren.tile.view.source.base.remote.TileProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Startbereiche und Kartensteuerung der Anwendung
 */
public enum MapRegistry {
  /**
   * The enum has no constants and only serves as a holder for static members that cannot be
   * instantiated.
   */
  ;
	/**
	 * Both center positions below are expressed in this one projection.
	 */
	private static final SrsResolver projection = WebMercator.forZoom(23);
	private static final ImmutablePosition koblenzCenter = new ImmutablePosition(projection, 1118830592.0, 724828160.0, 0.0);
	private static final ImmutablePosition koelnCenter = new ImmutablePosition(projection, 1114898432.0, 719323136.0, 0.0);
	private static final ObservableValue emptyRange = new ObservableValue();
	public static final ObservableValue koblenzRange = new ObservableValue(emptyRange, koblenzCenter);
	private static final ObservableValue koelnRange = new ObservableValue(emptyRange, koelnCenter);
	
	/**
	 * Keys are matched exactly: the empty string gives emptyRange, and an unknown name makes
	 * findRange return null.
	 */
	private static final Map rangesByName = createRangeMap();
	
	public static ObservableValue findRange(final String rangeName) {
		return (ObservableValue) rangesByName.get(rangeName);
	}
	
	private static Map createRangeMap() {
		Map rangesByName = new HashMap();
		rangesByName.put("", emptyRange);
		rangesByName.put("Init_Koblenz", koblenzRange);
		rangesByName.put("Init_K\u00f6ln", koelnRange);
		return rangesByName;
	}
	
	private static final TileProvider tileSource = new TileProvider("http://geodaten.service24.rlp.de/maps/tk50/", new CacheFileResolver(""), koblenzRange, null);
	
	public static final LayerManager mapController = createMapController();
	
	private static LayerManager createMapController() {
		final LayerManager mapController = new LayerManager(loadInitialState());
		final LayerGroup overlays = mapController.getOverlays();
		overlays.add(new TapTargetLayer());
		overlays.add(SharedServices.shapeLayer);
		overlays.add(MapNavigator.route);
		// The target overlay is also stored in TargetHolder.target, so code outside this manager
		// reaches the same instance.
		TargetHolder.target = new TargetOverlay(mapController);
		overlays.add(TargetHolder.target);
		return mapController;
	}
	
	private static Layer loadInitialState() {
		final List<MapEntry> mapData = MapDataLoader.loadMapData();
		
		final Layer initialState;
		if (mapData.size() > 0) {
			MapEntry entry = mapData.get(0);
			initialState = entry.map.getLayer(entry.initZoom);
		} else {
			initialState = tileSource.getLayer(13);
		}
		return initialState;
	}
	
}
