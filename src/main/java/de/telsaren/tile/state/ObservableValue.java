/*
 * Holds one position, copied into an ImmutablePosition, and fires its listeners when that position
 * changes. An optional parent gets the value on every change and on every read, so a chain of
 * values stays in step.
 */
package de.telsaren.tile.state;

import de.telsaren.geo.point.Position;
import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.util.event.impl.ChangeDispatcher;
import de.telsaren.util.lang.EqualityUtils;

public class ObservableValue {
  private final ChangeDispatcher listeners = new ChangeDispatcher();
  private final ObservableValue parent;
  private ImmutablePosition value;

  public ObservableValue() {
    this(null, null);
  }

  public ObservableValue(ObservableValue parent, Position position) {
    this.parent = parent;
    value = ImmutablePosition.copyOf(position);
  }

  private void notifyParent() {
    if (parent != null) {
      parent.setValue(value);
    }
  }

  public ImmutablePosition getValue() {
    notifyParent();
    return value;
  }

  /**
   * The value is stored only when EqualityUtils.objectsEqual reports a change; it goes to the
   * parent before listeners get (new, old), so setting an equal value fires nothing.
   */
  public void setValue(Position position) {
    ImmutablePosition old = value;
    ImmutablePosition current = ImmutablePosition.copyOf(position);
    if (!EqualityUtils.objectsEqual(old, current)) {
      value = current;
      notifyParent();
      listeners.fire(current, old);
    }
  }

  public ChangeDispatcher getListeners() {
    return listeners;
  }
}
