/*
 * Common contract of the map overlays: set paints and items, draw into a projected context, and
 * answer taps; PaintedOverlay implements it.
 */
package de.telsaren.hilldroid.overlay;

import android.graphics.Paint;

import de.telsaren.tile.view.ProjectedDrawContext;
import de.telsaren.tile.view.ViewPoint;

import java.util.List;

public interface Drawable {

    public void setPaint(Paint paint);

    public void draw(ProjectedDrawContext context);

    public void setItems(List items);

    public boolean handleTap(ViewPoint p);

    public void setSelectedPaint(Paint selectedPaint);

    public Iterable asIterable();

}
