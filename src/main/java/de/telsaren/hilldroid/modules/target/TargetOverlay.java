/*
 * Map layer that draws the current target as a cross and, optionally, a line from the last GPS
 * position to it. On each draw it projects the target into the context's projection, updates the
 * shared TargetDistanceLabel with the tracker's last position, and then paints. setTarget replaces
 * the target and resets the label's remembered distances. For a non-null target it also asks
 * ViewRefresher to update the map view set via setMapView.
 */
package de.telsaren.hilldroid.modules.target;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import de.telsaren.hilldroid.HillView;
import de.telsaren.hilldroid.globals.TrackerHolder;
import de.telsaren.hilldroid.globals.ViewRefresher;
import de.telsaren.hilldroid.layers.AbstractLayer;
import de.telsaren.geo.PointFactory;
import de.telsaren.tile.geo.coord.impl.SimplePoint3;
import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.tile.view.ProjectedDrawContext;
import de.telsaren.tile.view.layer.LayerManager;

public class TargetOverlay extends AbstractLayer {

    private TargetPoint selectedTarget;

    private boolean showLineToGps = true;

    private HillView mapView;

    private final TargetDistanceLabel distanceLabel = new TargetDistanceLabel();

    public TargetOverlay(LayerManager layerManager) {
    }

    /**
     * Returns false and draws nothing when the current position cannot be converted to the drawing
     * projection. The line is half-transparent red and 3 px wide.
     */
    private boolean drawBearingLine(ProjectedDrawContext context, float dstX,
	    float dstY, ImmutablePosition current) {
	boolean retval = false;
	SimplePoint3 currentPnt = PointFactory.createMutable(current,
		context.getProjection());

	if (currentPnt != null) {
	    final Paint pen = new Paint();
	    pen.setStyle(Paint.Style.STROKE);
	    pen.setStrokeWidth(3f);
	    pen.setARGB(128, 255, 0, 0);
	    Canvas canvas = context.getCanvas();
	    canvas.drawLine((float) currentPnt.getX(), (float) currentPnt.getY(),
		    dstX, dstY, pen);

	    retval = true;
	}
	return retval;
    }

    public TargetPoint getTarget() {
	return selectedTarget;
    }

    @Override
    public void draw(ProjectedDrawContext context) {

	if (selectedTarget != null) {
	    SimplePoint3 projectedTarget = PointFactory.createMutable(
		    selectedTarget, context.getProjection());
	    if (projectedTarget != null) {
		float dstX = (float) projectedTarget.getX();
		float dstY = (float) projectedTarget.getY();

		final ImmutablePosition currentLocation =
			TrackerHolder.locationService.getLastPosition();

		// The label is updated on every draw, even when the line is off, so the distance text
		// follows map redraws.
		distanceLabel.updateDistance(currentLocation);
		if (showLineToGps && currentLocation != null) {
		    drawBearingLine(context, dstX, dstY,
			    currentLocation);

		}

		// Each arm of the cross spans 20 px. The white 5 px strokes drawn first stay visible as a
		// border around the narrower red 3 px strokes drawn over them.
		final Paint pen = new Paint();
		pen.setStyle(Paint.Style.STROKE);
		pen.setStrokeWidth(5f);

		pen.setColor(Color.WHITE);
		Canvas canvas = context.getCanvas();

		canvas.drawLine(dstX - 10, dstY - 10, dstX + 10, dstY + 10, pen);
		canvas.drawLine(dstX - 10, dstY + 10, dstX + 10, dstY - 10, pen);

		pen.setStrokeWidth(3f);

		pen.setColor(Color.RED);
		canvas.drawLine(dstX - 10, dstY - 10, dstX + 10, dstY + 10, pen);
		canvas.drawLine(dstX - 10, dstY + 10, dstX + 10, dstY - 10, pen);
	    }
	}
    }

    public void setMapView(HillView mapView) {
	this.mapView = mapView;
    }

    public void setTarget(TargetPoint target) {

	this.selectedTarget = target;

	distanceLabel.setTarget(target);
	if (target != null) {
	    ViewRefresher.notifyUpdate(target,
		    TargetListActivity.class, mapView);
	}
    }

    public void setShowLineToGps(boolean showLineToGps) {
	this.showLineToGps = showLineToGps;
    }

    public boolean isShowLineToGps() {
	return showLineToGps;
    }

    public TargetDistanceLabel getDistanceLabel() {
	return distanceLabel;
    }

}
