/*
 * Passes location-service events to its PositionSource: each fix is stored, which notifies
 * callbacks, then published if ready; provider and status events are only logged.
 */
package de.telsaren.position;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

class PositionListener implements LocationListener {
	final PositionSource source;

	PositionListener(PositionSource src) {
		source = src;
	}

	@Override
	public void onLocationChanged(Location loc) {
		Log.d("PositionSource", "onChangedLocation: " + loc.getProvider() + " " + loc.getLongitude() + " " + loc.getLatitude());
		// Must precede publishIfReady, which reads the stored lastPosition.
		source.updatePosition(loc);
		source.publishIfReady();
	}

	@Override
	public void onProviderDisabled(String provider) {
		Log.d("PositionSource", "onProviderDisabled: " + provider);
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.d("PositionSource", "onProviderEnabled: " + provider);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.d("PositionSource", "onStatusChanged: " + provider);
	}
}
