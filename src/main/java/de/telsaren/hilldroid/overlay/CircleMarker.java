/*
 * Draws each projected point as a radius-10 circle and accepts taps within distance 20 of its
 * center.
 */
package de.telsaren.hilldroid.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;

import de.telsaren.tile.geo.coord.Point3;

public class CircleMarker extends PointListOverlay {

    /**
     * The selected paint goes first so the regular paint's circle lies on top; a null paint is
     * skipped.
     */
    protected void drawItem(final Canvas c, final Point3 point) {
        final float r = 10;

        final float x = (float) point.getX();
        final float y = (float) point.getY();

        final Paint selected = getSelectedPaint();
        if (selected != null) {
            c.drawCircle(x, y, r, selected);
        }
        final Paint enclosing = getPaint();
        if (enclosing != null) {
            c.drawCircle(x, y, r, enclosing);
        }
    }

    /**
     * 400 is 20 squared, so taps up to twice the drawn radius count; offsets (12, 16) give 144 +
     * 256 = 400, a hit.
     */
    @Override
    protected boolean isHit(double x, double y) {
        return x * x + y * y <= 400;
    }
}
