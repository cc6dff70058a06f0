/*
 * Remembers the last raw Location and forwards it to PositionStore as a Crs.wgs84 point with
 * altitude 0. AndroidGpsPositionService uses it to seed the store from the last known fix.
 */
package de.telsaren.hilldroid.services.position;

import android.location.Location;

import de.telsaren.b.a.crs.Crs;
import de.telsaren.geo.point.impl.ImmutablePosition;

public enum PositionHolder {
    ;

    private volatile static Location lastLocation;

    public static void updateLocation(final Location location) {
        lastLocation = location;
        // No location is known yet, e.g. before the first GPS fix.
        if (location == null) {
            return;
        }
        final double lon = location.getLongitude();
        final double lat = location.getLatitude();
        final double alt = 0.0D;
        PositionStore.setPosition(new ImmutablePosition(Crs.wgs84, lon, lat, alt));
    }

}
