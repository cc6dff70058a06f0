/*
 * Draws and hit-tests overlays whose items are single positions, each handled on its own. Both
 * draw and hitTest project every item into one reused MutablePositionImpl through the resolver and
 * skip items for which resolve returns non-null; subclasses only draw one point and judge one
 * offset. items must be set first, since iterating a null list throws.
 */
package de.telsaren.hilldroid.overlay;

import android.graphics.Canvas;

import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.geo.point.impl.MutablePositionImpl;
import de.telsaren.geo.srs.SrsResolver;
import de.telsaren.tile.geo.coord.Point3;
import de.telsaren.tile.view.ProjectedDrawContext;
import de.telsaren.tile.view.ViewPoint;

import java.util.List;

abstract class PointListOverlay extends AbstractOverlay {

    abstract protected void drawItem(Canvas canvas, Point3 point3);

    @Override
    public void draw(final ProjectedDrawContext context) {
        final Canvas canvas = context.getCanvas();
        SrsResolver projector = context.getProjection();
        // One mutable position is reused for every item, so drawItem must not keep the point it
        // receives.
        final MutablePositionImpl vecView = new MutablePositionImpl();

        for (ImmutablePosition item : (List<ImmutablePosition>) items) {
            vecView.set(item);
            // Only a null result from resolve lets the item be drawn; vecView then holds the
            // coordinates drawItem uses.
            if (projector.resolve(vecView) == null) {
                drawItem(canvas, vecView);
            }
        }
    }

    /**
     * Receives the item's projected position minus the tap position; the subclass decides whether
     * that offset counts as a hit.
     */
    protected abstract boolean isHit(double x, double y);

    @Override
    public boolean hitTest(ViewPoint p) {
        final double px = p.getX(), py = p.getY();
        SrsResolver projector = p.getProjection();
        final MutablePositionImpl vecView = new MutablePositionImpl();

        for (ImmutablePosition item : (List<ImmutablePosition>) items) {
            vecView.set(item);
            if (projector.resolve(vecView) == null) {
                // Returns at the first item hit; later items are not projected.
                if (isHit(vecView.getX() - px, vecView.getY() - py)) return true;
            }
        }
        return false;
    }
}
