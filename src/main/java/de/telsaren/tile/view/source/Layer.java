package de.telsaren.tile.view.source;

import de.telsaren.geo.srs.SrsResolver;
import de.telsaren.tile.view.Tile;

public interface Layer extends Tile {
  /**
   * LayerManager passes true when this layer becomes current and false when it is replaced.
   */
  boolean attach(Object owner, boolean attach);

  SrsResolver getProjection();
}
