/*
 * Holds the current GPS position in a BoundValue whose change source is GpsServiceController.
 * Adding a listener to positionStore therefore starts the GPS service.
 */
package de.telsaren.hilldroid.services.position;

import android.content.Intent;

import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.util.event.ChangeSource;
import de.telsaren.util.event.ValueHolder;
import de.telsaren.util.event.impl.BoundValue;

public enum PositionStore {
    ;

    final static Intent serviceIntent = new Intent(AndroidGpsPositionService.class.getName());
    public final static ChangeSource positionStore = new GpsServiceController();
    public final static ValueHolder positionSource = new BoundValue(positionStore);

    public synchronized static void setPosition(final ImmutablePosition position) {
        final ImmutablePosition oldPosition = (ImmutablePosition) positionSource.getValue();
        // Null-safe change check: null is written only when a position was held, and an equal
        // position is not written again.
        if (position != null ? !position.equals(oldPosition) : oldPosition != null) {
            positionSource.setValue(position);
        }
    }

}
