package de.telsaren.hilldroid;

import de.telsaren.geo.PointFactory;
import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.geo.srs.SrsResolver;
import de.telsaren.hilldroid.globals.ViewRefresher;
import de.telsaren.tile.geo.coord.impl.SimplePoint3;
import de.telsaren.tile.state.ObservableValue;
import de.telsaren.tile.view.ViewPoint;
import de.telsaren.tile.view.layer.LayerManager;
import de.telsaren.tile.view.source.Layer;

/** Konkrete Geste, die eine Dragging-Operation zustandhaltig verfolgt + verarbeitet
 */
class DragGesture { // kurzlebiges Wegwerf-Object
	
	/**
	 * Start point, layer and map position are captured once at touch down. Every update shifts
	 * from this origin, so MOVE events never accumulate.
	 */
	private final float startX, startY;
	private final Layer layer;
	/**
	 * Non-null while movement stays under the threshold. Once exceeded it is cleared for good, and
	 * the gesture can no longer become a tap.
	 */
	private DragThreshold threshold;
	private final ImmutablePosition origin;
	private final ObservableValue center;
	final DragTouchListener owner;
	
	public DragGesture(DragTouchListener owner, float x, float y) {
		this.owner = owner;
		startX = x;
		startY = y;
		final LayerManager mapController = owner.view.getMapController();
		center = mapController.getState();
		origin = center.getValue();
		layer = mapController.getLayer();
		threshold = new DragThreshold(owner.view);
	}
	
	/** Verarbeitet das Loslassen: ohne vorheriges Dragging als Tap.
	 */
	public boolean commitDrag() {
		if (threshold == null) { // Threshold ueberschritten -> kein Tap
			return false;
		} else {
			final HillView view = owner.view;
			// A tap is reported at the touch-down point, not the release point.
			final ViewPoint tap = new ViewPoint(view, startX, startY);
			LayerManager mapController = view.getMapController();
			return mapController.getOverlays().onTap(tap);
		}
	}
	
	/** Verschiebt die Karte um die Differenz zur Startposition, sobald der Threshold überschritten ist.
	 * Return true, solange die Geste weiter verfolgt wird.
	 */
	public boolean updateDrag(float currentX, float currentY) {
		final float diffX = currentX - startX;
		final float diffY = currentY - startY;
		
		if (threshold != null) {
			if (threshold.exceedsThreshold(diffX, diffY)) {
				threshold = null;
			} else {
				return true;
			}
		}
		
		final LayerManager mapController = owner.view.getMapController();
		
		// Layer gewechselt -> nicht verschieben
		if (layer != mapController.getLayer()) {
			// A layer switch mid-gesture ends tracking: the map is not moved, and release triggers
			// no tap.
			return false;
		}
		
		// Ausgangsposition in die Projektion des Layers umrechnen
		SrsResolver projection = layer.getProjection();
		final SimplePoint3 projectedOrigin = PointFactory.createMutable(origin, projection);
		if (projectedOrigin == null) {
			return false;
		}
		
		// Koordinate um die Bewegung verschieben
		final double baseX = projectedOrigin.getX() - diffX;
		// Subtracting the movement drags the content with the finger. Origin x 1000 with the
		// finger 30 px right gives x 970.
		final double baseY = projectedOrigin.getY() - diffY;
		
		final ImmutablePosition position = new ImmutablePosition(projection, baseX, baseY, 0.0);
		
		// Neue Position setzen
		center.setValue(position);
		
		// Neuzeichnen anstossen
		ViewRefresher.viewSource.setValue(owner);
		return true;
	}
	
}
