/*
 * Applies a link query to the map view and to the target held in TargetHolder. apply splits the
 * query into name/value pairs and runs the map, zoom and offset setters. It then sets a fixed or
 * temporary target, and either switches to the layer for base zoom plus offset or zooms by the
 * offset. The center is set last. currentMap, baseZoom and zoomOffset are fields, so values from
 * an earlier apply stay in effect when a later query omits them.
 */
package de.telsaren.hilldroid.link;

import android.util.Log;

import de.telsaren.b.a.crs.Crs;
import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.hilldroid.config.MapEntry;
import de.telsaren.hilldroid.globals.AppContext;
import de.telsaren.hilldroid.globals.MapDataLoader;
import de.telsaren.hilldroid.globals.TargetHolder;
import de.telsaren.hilldroid.globals.ViewRefresher;
import de.telsaren.hilldroid.modules.target.TargetPoint;
import de.telsaren.hilldroid.modules.target.fixed.FixedTargetLoader;
import de.telsaren.hilldroid.modules.target.fixed.TargetEntry;
import de.telsaren.tile.view.layer.LayerManager;
import de.telsaren.tile.view.source.Layer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class LinkParamHandler {

    private static final Pattern commaPattern = Pattern.compile(",");

    private final LayerManager mapController;

    private MapEntry currentMap;

    private int baseZoom;

    private int zoomOffset;

    public LinkParamHandler(final LayerManager controller) {
        this.mapController = controller;
    }

    private static Map parseParams(final String query) {
        final Map paramMap = new HashMap();
        // Values are not URL-decoded. Splitting on the first "=" only keeps "a=b=c" as a mapped to
        // "b=c". Pairs without "=" are dropped, and a repeated name keeps its last value.
        final String[] params = query.split("&");
        for (final String param : params) {
            final String[] nv = param.split("=", 2);
            if (nv.length > 1) {
                paramMap.put(nv[0], nv[1]);
            }
        }
        return paramMap;
    }

    private void setMap(final String value) {
        if (value != null) {
            // A non-numeric value throws NumberFormatException out of apply; an index outside the
            // map list is ignored.
            final int index = Integer.parseInt(value);
            final List mapList = MapDataLoader.loadMapData();
            if (index >= 0 && mapList.size() > index) {
                currentMap = (MapEntry) mapList.get(index);
                // Selecting a map resets the base zoom to the map's initial zoom. apply calls
                // setZoom afterwards, so an explicit zoom wins.
                baseZoom = currentMap.initZoom;
            }
        }
    }

    private void setZoom(final String value) {
        if (value != null) {
            baseZoom = Integer.parseInt(value);
        }
    }

    private void setOffsetZoom(final String value) {
        if (value != null) {
            zoomOffset = Integer.parseInt(value);
        }
    }

    private void setCenter(final String value) {
        if (value != null) {
            // Needs at least "x,y". With limit 3, anything after the second comma is kept out of
            // the second number and ignored.
            final String[] parts = commaPattern.split(value, 3);
            if (parts.length > 1) {
                final double x = Double.parseDouble(parts[0]);
                final double y = Double.parseDouble(parts[1]);
                final ImmutablePosition position = new ImmutablePosition(Crs.wgs84, x, y,0d);
                ViewRefresher.viewSource.setValue(LinkParamHandler.class);
                mapController.getState().setValue(position);
            }
        }
    }

    private void selectFixedTarget(final String value) {
        if (value != null) {
            final int id = Integer.parseInt(value);
            final List targets = FixedTargetLoader.getTargets(AppContext.getContext());
            // The id is shifted by one: selectFixedTarget=0 picks list entry 1 and -1 picks entry
            // 0. Ids out of range are ignored.
            final int index = id + 1;
            if (index >= 0 && index < targets.size()) {
                final TargetPoint p = ((TargetEntry) targets.get(index)).getTarget();
                TargetHolder.target.setTarget(p);
            }
        }
    }
    
    private void setTempTarget(final String value) {
        if (value != null) {
            try {
                // Expects "x,y,label". The limit of 3 keeps commas inside the label, so
                // "8.5,47.2,Hut, north" gets the label "Hut, north". Unlike the other setters,
                // parse errors here are only logged.
                final String[] parts = commaPattern.split(value, 3);
                if (parts.length >= 3) {
                    final double x = Double.parseDouble(parts[0]);
                    final double y = Double.parseDouble(parts[1]);
                    final TargetPoint p = new TargetPoint();
                    p.set(Crs.wgs84, x, y, 0d);
                    p.setLabel(parts[2]);
                    TargetHolder.target.setTarget(p);
                }
            } catch (final Exception e) {
                Log.e("HillDroid", "Exception: " + e.getMessage());
            }
        }
    }    

    public void apply(final String params) {
        final Map paramMap = parseParams(params);
        setMap((String) paramMap.get("map"));
        setZoom((String) paramMap.get("zoom"));
        setOffsetZoom((String) paramMap.get("offsetZoom"));
        
        selectFixedTarget((String) paramMap.get("selectFixedTarget"));
        setTempTarget((String) paramMap.get("setTempTarget"));        

        if (currentMap != null) {
            // Example: a map with initZoom 10 and offsetZoom=2 loads the layer for zoom 12.
            // Without a map, only the offset is applied, as a relative zoom.
            final int zoom = baseZoom + zoomOffset;
            final Layer newLayer = currentMap.map.getLayer(zoom);
            mapController.setLayer(newLayer);
        } else if (zoomOffset != 0) {
            mapController.zoomBy(zoomOffset);
        }
        setCenter((String) paramMap.get("center"));
    }
}
