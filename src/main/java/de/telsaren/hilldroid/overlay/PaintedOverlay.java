/*
 * Base of the painted overlays: keeps the paint, selected paint and item list that subclasses
 * draw, and supplies defaults for taps. handleTap and hitTest answer false here, so an overlay
 * reacts to taps only where a subclass overrides them. DEFAULT_PAINT is an opaque red 3-pixel
 * outline that subclasses can fall back on when no paint is set.
 */
package de.telsaren.hilldroid.overlay;

import android.graphics.Color;
import android.graphics.Paint;

import de.telsaren.tile.view.ViewPoint;

import java.util.List;

public abstract class PaintedOverlay implements Drawable {

    /**
     * One static instance shared by every overlay, so changing it changes every overlay that falls
     * back to it.
     */
    protected final static Paint DEFAULT_PAINT = createDefaultPaint();
    private static Paint createDefaultPaint() {
        Paint paint = new Paint();
        paint.setColor(Color.argb(255, 255, 0, 0));
        paint.setStrokeWidth(3f);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }


    private Paint paint;
    private Paint selectedPaint;
    /**
     * Protected so subclasses iterate it directly; it stays null until setItems is called.
     */
    protected List items;

    public void setPaint(final Paint paint) {
        this.paint = paint;
    }

    public void setItems(final List items) {
        this.items = items;
    }

    public boolean handleTap(ViewPoint p) {
        return false;
    }

    protected Paint getPaint() {
        return paint;
    }

    public void setSelectedPaint(Paint selectedPaint) {
        this.selectedPaint = selectedPaint;
    }

    public boolean hitTest(ViewPoint p) {

        return false;
    }

    protected Paint getSelectedPaint() {
        return selectedPaint;
    }

    public List getItems() {
        return items;
    }

    /**
     * Returns the item list field itself, null before setItems.
     */
    @Override
    public Iterable asIterable() {
        return this.getItems();
    }
}
