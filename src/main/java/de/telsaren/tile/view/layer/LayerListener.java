/*
 * Forwards change events from the current layer's change source to the owning LayerManager, and
 * moves its subscription when the layer changes.
 */
package de.telsaren.tile.view.layer;

import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.tile.view.source.Layer;
import de.telsaren.util.event.ChangeListener;
import de.telsaren.util.event.ChangeSource;

class LayerListener implements ChangeListener{
  private ChangeSource observed;
  final LayerManager owner;

  LayerListener(LayerManager owner) {
    this.owner = owner;
  }

  public void onChanged(ImmutablePosition newItem, ImmutablePosition oldItem) {
    owner.notifyChanged(newItem, oldItem);
  }

  @Override
  public void onChanged(Object newItem, Object oldItem) {
    // Events are cast to ImmutablePosition, so a source firing other types throws
    // ClassCastException here.
    onChanged((ImmutablePosition) newItem, (ImmutablePosition) oldItem);
  }

  public void onLayerChanged(Layer newValue) {
    setObserved(newValue == null ? null : newValue.getChangeSource());
  }

  public void setObserved(ChangeSource newValue) {
    // Sources are compared by identity; the old one is unsubscribed before the new one is
    // subscribed, so this listener sits on at most one source at a time.
    if (observed != newValue) {
      if (observed != null) {
        observed.removeListener(this);
        observed = null;
      }
      if (newValue != null) {
        newValue.addListener(this);
        observed = newValue;
      }
    }
  }

}
