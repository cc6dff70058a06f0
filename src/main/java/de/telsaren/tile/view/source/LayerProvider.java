package de.telsaren.tile.view.source;

public interface LayerProvider {
  /**
   * Returns the layer for an absolute zoom level.
   */
  Layer getLayer(Integer zoom);
}
