/*
 * A draw context that adds a projection built from a map position and the parent's origin.
 */
package de.telsaren.tile.view;

import android.graphics.Point;

import de.telsaren.geo.PointFactory;
import de.telsaren.geo.point.Position;
import de.telsaren.geo.point.impl.MutablePositionImpl;
import de.telsaren.geo.srs.SrsResolver;
import de.telsaren.b.a.b.affine.OffsetTransform;

public class ProjectedDrawContext extends DrawContext {
  private final SrsResolver projection;

  private ProjectedDrawContext(DrawContext parent, Position point) {
    super(parent);
    Point origin = getOrigin();
    // The offset is origin minus position, e.g. origin (400, 300) and position (1000, 2000) give
    // (-600, -1700), passed along with the position's spatial reference.
    double x = origin.x - point.getX();
    double y = origin.y - point.getY();
    this.projection = new OffsetTransform(point.getSrs(), x, y);
  }

  public static ProjectedDrawContext create(DrawContext parent, Position position, SrsResolver targetProjection) {
    MutablePositionImpl pos = PointFactory.createMutable(position, targetProjection);
    // Returns null when PointFactory yields no position in the target projection.
    return pos != null ? new ProjectedDrawContext(parent, pos) : null;
  }

  public SrsResolver getProjection() {
    return projection;
  }
}
