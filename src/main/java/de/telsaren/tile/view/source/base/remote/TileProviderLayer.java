package de.telsaren.tile.view.source.base.remote;

import android.graphics.Bitmap;

import de.telsaren.b.a.crs.WebMercator;
import de.telsaren.geo.srs.SrsResolver;
import de.telsaren.tile.state.ObservableValue;
import de.telsaren.tile.view.DrawContext;
import de.telsaren.tile.view.ProjectedDrawContext;
import de.telsaren.tile.view.Tile;
import de.telsaren.tile.view.source.base.TiledLayer;
import de.telsaren.util.event.ChangeSource;

class TileProviderLayer extends TiledLayer {

  final TileProvider provider;
  private final int zoom;
  private final SrsResolver projection;

  public TileProviderLayer(TileProvider provider, int zoom) {
    this.provider = provider;
    this.zoom = zoom;
    this.projection = WebMercator.forZoom(zoom);
  }

  @Override
  protected Bitmap loadTile(int tx, int ty) {
    return  provider.getBitmap(zoom, tx, ty);
  }

  @Override
  public ObservableValue getState() {
    return provider.state;
  }

  @Override
  public ProjectedDrawContext createContext(DrawContext context) {
    // The provider state's current value is projected around the parent's origin; null comes back
    // when it cannot be projected.
    return ProjectedDrawContext.create(context, provider.state.getValue(), projection);
  }

  /**
   * deltaZoom is relative to this layer's zoom. At zoom 10 with range 0..23, offsets from -10 to
   * +13 are allowed.
   */
  @Override
  public boolean canZoom(int deltaZoom) {
    boolean result = true;
    if (deltaZoom > 0) {
      // Zero and negative steps fall to the minZoom - zoom check, so a layer below minZoom refuses
      // even a zero step.
      if (deltaZoom > provider.maxZoom - zoom) {
        result = false;
      }
    } else if (deltaZoom < provider.minZoom - zoom) {
      result = false;
    }
    return result;
  }

  @Override
  public boolean attach(Object owner, boolean attach) {
    return false;
  }

  @Override
  public Tile getTile(int deltaZoom) {
    Tile result = null;
    if (canZoom(deltaZoom)) {
      result = provider.getLayer(zoom + deltaZoom);
    }
    return result;
  }

  @Override
  public ChangeSource getChangeSource() {
    // Returns the state's dispatcher, so a LayerManager observing this layer receives each
    // position change of the shared state.
    return provider.state.getListeners();
  }

  @Override
  public String getCopyright() {
    return provider.copyright;
  }

  @Override
  public SrsResolver getProjection() {
    return projection;
  }
}
