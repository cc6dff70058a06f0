/*
 * Receives GPS fixes for AndroidGpsPositionService and converts each into an ImmutablePosition for
 * PositionStore. The provider and status callbacks only log.
 */
package de.telsaren.hilldroid.services.position;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import de.telsaren.b.a.crs.Crs;
import de.telsaren.geo.point.impl.ImmutablePosition;

class GpsLocationListener implements LocationListener {
    final AndroidGpsPositionService service;

    GpsLocationListener(final AndroidGpsPositionService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(final Location location) {
        Log.d("PositionSource", "onChangedLocation: " + location.getProvider() + " " + location.getLongitude() + " "
                + location.getLatitude());
        // Built exactly as in PositionHolder: longitude as x, latitude as y, and altitude set to 0
        // even when the fix has one. PositionStore writes a new value only when it differs from
        // the stored position.
        PositionStore.setPosition(new ImmutablePosition(Crs.wgs84, location.getLongitude(), location
                .getLatitude(), 0.0D));
    }

    @Override
    public void onProviderDisabled(final String provider) {
        Log.d("PositionSource", "onProviderDisabled: " + provider);
    }

    @Override
    public void onProviderEnabled(final String provider) {
        Log.d("PositionSource", "onProviderEnabled: " + provider);
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
        Log.d("PositionSource", "onStatusChanged: " + provider);
    }
}
