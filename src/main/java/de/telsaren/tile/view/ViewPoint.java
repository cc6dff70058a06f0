package de.telsaren.tile.view;

import de.telsaren.hilldroid.HillView;
import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.geo.srs.SrsResolver;

public class ViewPoint extends ImmutablePosition {

  private final HillView view;

  /**
   * The spatial reference comes from the view's current projection at construction time, and the height
   * is always 0.
   */
  public ViewPoint(HillView view, double x, double y) {
    super(view.getCurrentProjection(), x, y, 0);
    this.view = view;
  }

  public HillView getView() {
    return view;
  }

  public SrsResolver getProjection() {
    return super.getSrs();
  }
}
