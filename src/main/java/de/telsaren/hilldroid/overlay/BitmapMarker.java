/*
 * Draws a bitmap centered on each projected point and hit-tests taps against the bitmap's bounding
 * box.
 */
package de.telsaren.hilldroid.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import de.telsaren.tile.geo.coord.Point3;

public class BitmapMarker extends PointListOverlay {
    private static final Paint bitmapPaint = new Paint();
    private Bitmap bitmap;
    private double offsetX, offsetY;

    /**
     * Offsets are minus half the size: a 32x20 bitmap gives -16 and -10, placing its top-left 16
     * left of and 10 above the point. Null sets both to 0.
     */
    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        offsetX = (bitmap == null ? 0 : bitmap.getWidth()) / -2.;
        offsetY = (bitmap == null ? 0 : bitmap.getHeight()) / -2.;
    }

    protected void drawItem(final Canvas c, final Point3 p) {
        if (bitmap != null) {
            final float x = (float) (p.getX() + offsetX);
            final float y = (float) (p.getY() + offsetY);
            c.drawBitmap(this.bitmap, x, y, bitmapPaint);
        }
    }

    /**
     * x and y are the item-to-tap offsets; with the 32x20 bitmap, (15, -9) hits and (17, 0)
     * misses. With no bitmap, only an exact-center tap hits.
     */
    @Override
    protected boolean isHit(double x, double y) {
        return Math.abs(x) <= Math.abs(offsetX) &&
                Math.abs(y) <= Math.abs(offsetY);
    }
}
