/*
 * Map layer that marks the source's last position with a green circle and crosshair. On each draw
 * it reads the source's shared lastPosition and enabled fields, projects the position through the
 * draw context's projection and draws at the resulting canvas coordinates. Nothing is drawn while
 * the source is disabled or has no position.
 */
package de.telsaren.position;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import de.telsaren.hilldroid.layers.AbstractLayer;
import de.telsaren.geo.PointFactory;
import de.telsaren.tile.geo.coord.impl.SimplePoint3;
import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.tile.view.ProjectedDrawContext;

class PositionOverlay extends AbstractLayer {
    final PositionSource source;

    PositionOverlay(PositionSource src) {
        source = src;
    }

    @Override
    public void draw(ProjectedDrawContext context) {
        // Read once into a local so the null check and the projection use the same reference.
        ImmutablePosition pos = source.lastPosition;
        if (source.enabled && pos != null) {
            SimplePoint3 point = PointFactory.createMutable(pos, context.getProjection());

            // The cast truncates toward zero, e.g. 12.9 becomes pixel 12.
            int x = (int)point.getX();
            int y = (int)point.getY();
            // draw a circle with a crosshair at the current position
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.GREEN);
            Canvas canvas = context.getCanvas();
            float radius = 10;
            canvas.drawCircle(x, y, radius, paint);
            // Each crosshair arm spans 2 * radius = 20 pixels through the centre.
            canvas.drawLine(x - radius, y, x + radius, y, paint);
            canvas.drawLine(x, y - radius, x, y + radius, paint);
        }
    }
}
