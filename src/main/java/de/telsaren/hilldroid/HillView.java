/*
 * View that draws the active layer of a LayerManager. The constructor installs a RedrawListener as
 * the controller's change listener, and changeNotifier is a dispatcher other code subscribes to,
 * as the main activity does.
 */
package de.telsaren.hilldroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import de.telsaren.geo.srs.SrsResolver;
import de.telsaren.tile.view.DrawContext;
import de.telsaren.tile.view.ProjectedDrawContext;
import de.telsaren.tile.view.layer.LayerManager;
import de.telsaren.tile.view.source.Layer;
import de.telsaren.util.event.ChangeSource;
import de.telsaren.util.event.impl.ChangeDispatcher;

public class HillView extends View {
    final ChangeSource changeNotifier = new ChangeDispatcher();
    private final LayerManager mapController;

    public HillView(Context context, LayerManager mapController) {
        super(context);

        this.mapController = mapController;
        mapController.setChangeListener(new RedrawListener(this));
    }

    private ProjectedDrawContext buildDrawing(Canvas canvas, Rect bounds) {
        // The anchor is the view's centre, e.g. (240, 400) for a 480 by 800 view; without an
        // active layer no context is built and null is returned.
        Point anchor = new Point(getWidth() / 2, getHeight() / 2);
        DrawContext context = new DrawContext(canvas, bounds, anchor);
        Layer layer = mapController.getLayer();
        return layer == null ? null : layer.createContext(context);
    }

    public ChangeSource getChangeNotifier() {
        return changeNotifier;
    }

    public LayerManager getMapController() {
        return mapController;
    }

    public SrsResolver getCurrentProjection() {
        // A context with no canvas or bounds, built only to read the projection.
        ProjectedDrawContext drawing = buildDrawing(null, null);
        return drawing == null ? null : drawing.getProjection();
    }

    protected void onDraw(Canvas canvas) {
        ProjectedDrawContext drawing = buildDrawing(canvas, canvas.getClipBounds());
        if (drawing != null) {
            mapController.draw(drawing);
        }
    }
}
