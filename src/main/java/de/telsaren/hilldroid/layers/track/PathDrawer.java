/*
 * Collects consecutive screen points into one android Path and strokes it on the context's canvas
 * when flush is called. Callers add points, flush to end a run, and the next addPoint then starts
 * a new path. Every instance shares one static 3-pixel round-joined stroke paint.
 */
package de.telsaren.hilldroid.layers.track;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import de.telsaren.tile.view.ProjectedDrawContext;

/**
 * Draws several points to some context.
 *
 */
public class PathDrawer {

    /**
     * Created once in class initialisation and shared by every PathDrawer.
     */
    private static final Paint linePaint = createPaint();

    private static Paint createPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xffff00ff);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    private final Canvas canvas;
    private Path path;

    public PathDrawer(ProjectedDrawContext context) {
        canvas = context.getCanvas();
    }

    public void flush() {
        // Flushing with no points gathered does nothing. Resetting path to null makes the next
        // addPoint open a fresh subpath with moveTo.
        if (path != null) {
            canvas.drawPath(path, linePaint);
            path = null;
        }
    }

    public void addPoint(double x, double y) {
        if (path == null) {
            path = new Path();
            // The first point of a run only moves the pen, so a run of one point adds no line
            // segment.
            path.moveTo((float) x, (float) y);
        } else {
            path.lineTo((float) x, (float) y);
        }
    }

}
