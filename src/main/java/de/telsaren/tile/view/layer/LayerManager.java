/*
 * Keeps the current layer and an overlay group, draws them in that order, and passes layer
 * switches and the layer's own change events to one replaceable listener. Switches run through a
 * synchronized swap; zoomBy moves to the layer at a relative zoom.
 */
package de.telsaren.tile.view.layer;

import de.telsaren.hilldroid.layers.LayerGroup;
import de.telsaren.tile.state.ObservableValue;
import de.telsaren.tile.view.ProjectedDrawContext;
import de.telsaren.tile.view.Tile;
import de.telsaren.tile.view.source.Layer;
import de.telsaren.util.event.ChangeListener;
import de.telsaren.util.event.Listeners;

public class LayerManager {
  private volatile Layer layer;
  /**
   * Never null: a null argument is replaced with the shared null listener, so notifyChanged needs
   * no check.
   */
  private volatile ChangeListener changeListener;
  private final LayerGroup overlays;
  private final LayerListener listener = new LayerListener(this);

  public LayerManager(Layer layer) {
    this.changeListener = Listeners.getNullListener();
    this.overlays = new LayerGroup();
    setLayer(layer);
  }

  private void attach(Layer layer, boolean attached) {
    if (layer != null) {
      layer.attach(this, attached);
    }
  }

  void notifyChanged(Object newItem, Object oldItem) {
    changeListener.onChanged(newItem, oldItem);
  }

  /**
   * Returns the replaced layer, or null when the layer was already newLayer or the previous layer
   * was null.
   */
  private synchronized Layer swapLayer(Layer newLayer) {
    Layer result = layer;
    if (result != newLayer) {
      layer = newLayer;
      attach(newLayer, true);
      listener.onLayerChanged(newLayer);
      attach(result, false);
    } else {
      result = null;
    }
    return result;
  }

  public Tile zoomBy(int step) {
    Tile result = null;
    Layer local = layer;
    if (local != null) {
      Tile tmp = local.getTile(step);
      // Only a Layer result switches the current layer; otherwise the layer stays and null is
      // returned.
      if (tmp instanceof Layer) {
        setLayer((Layer) tmp);
        result = tmp;
      }
    }
    return result;
  }

  public LayerGroup getOverlays() {
    return overlays;
  }


  public void setLayer(Layer newLayer) {
    if (layer != newLayer) {
      Layer oldLayer = swapLayer(newLayer);
      // No notice is sent when there was no previous layer, as on first construction.
      if (null != oldLayer) {
        notifyChanged(newLayer, oldLayer);
      }
    }

  }

  public void setChangeListener(ChangeListener changeListener) {
    this.changeListener = changeListener != null ? changeListener : Listeners.getNullListener();
  }

  public ObservableValue getState() {
    Layer local = layer;
    return local == null ? null : local.getState();
  }

  public Layer getLayer() {
    return layer;
  }

  public void draw(ProjectedDrawContext context) {
    Layer local = layer;
    if (local != null) {
      local.draw(context);
    }
    // Overlays are drawn after the layer, so they appear on top, even when there is no layer.
    this.overlays.draw(context);
  }
}
