/*
 * Draws its items as one connected path and, when closed, tests taps against the enclosed area.
 * draw projects each item to screen coordinates, starting the path at the first and drawing lines
 * to the rest; hitTest feeds the same projected points to PointInPolygon. Both give up once any
 * item cannot be resolved: draw then paints nothing and hitTest reports a miss.
 */
package de.telsaren.hilldroid.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import de.telsaren.geo2.PointInPolygon;
import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.geo.point.impl.MutablePositionImpl;
import de.telsaren.geo.srs.SrsResolver;
import de.telsaren.tile.view.ProjectedDrawContext;
import de.telsaren.tile.view.ViewPoint;

import java.util.List;

public class PolylineOverlay extends AbstractOverlay {
    /**
     * When true, the path is closed, also drawn with the selected paint if one is set, and can be
     * hit.
     */
    private boolean closed;

    /**
     * For items A, B, C the path is moveTo A, lineTo B, lineTo C; when closed, an edge from C back
     * to A is added.
     */
    public void draw(final ProjectedDrawContext context) {
        final Paint paint = getPaint();
        final Canvas canvas = context.getCanvas();
        final Path geomOnScreen = new Path();
        boolean first = true;
        SrsResolver projector = context.getProjection();
        final MutablePositionImpl vecView = new MutablePositionImpl();

        for (ImmutablePosition item : (List<ImmutablePosition>) items) {
            vecView.set(item);
            // A single non-null resolve result aborts the whole draw, so a partly resolvable line
            // is never shown in part.
            if (projector.resolve(vecView) != null) return;

            if (!first) {
                geomOnScreen.lineTo((float) vecView.getX(), (float) vecView.getY());
            } else {
                first = false;
                geomOnScreen.moveTo((float) vecView.getX(), (float) vecView.getY());
            }
        }
        // Closing joins the last point to the first; the selected paint goes down before the
        // outline so the outline stays on top.
        if (closed) {
            geomOnScreen.close();
            if (getSelectedPaint() != null) {
                canvas.drawPath(geomOnScreen, getSelectedPaint());
            }
        }
        // With no paint set, DEFAULT_PAINT draws the line; an empty item list draws an empty path.
        canvas.drawPath(geomOnScreen, paint == null ? DEFAULT_PAINT : paint);
    }

    public void setClosed(final boolean b) {
        this.closed = b;
    }

    @Override
    public boolean hitTest(ViewPoint p) {
        if (!closed) return false;
        SrsResolver projector = p.getProjection();
        // Without a projection no vertex can be placed, so the tap misses.
        if (projector == null) return false;
        PointInPolygon in = new PointInPolygon(p.getX(), p.getY());
        final MutablePositionImpl vecView = new MutablePositionImpl();
        for (ImmutablePosition item : (List<ImmutablePosition>) items) {
            vecView.set(item);
            // Any vertex that cannot be resolved makes the whole polygon miss, matching draw,
            // which then shows nothing.
            if (projector.resolve(vecView) != null) return false;
            // addPoint returning true (the tap lies on the edge) ends the test early with a hit.
            if (in.addPoint(vecView.getX(), vecView.getY())) return true;
        }
        // Reached after all vertices are added without an edge hit; the inside decision is left to
        // PointInPolygon.
        return in.isInside();
    }
}
