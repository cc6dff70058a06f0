/*
 * Tracks the device's GPS position for the map and shares it with listeners, an overlay layer and
 * the view refresher. GPS registration is derived state: it is on only while a LocationManager is
 * attached, at least one listener exists and the source is enabled, and updateRegistration
 * reconciles it after each change to these. Each fix replaces lastPosition with a WGS84
 * ImmutablePosition and notifies PositionCallback listeners. Publishing to the view happens only
 * while the position layer is the active view source.
 */
package de.telsaren.position;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import de.telsaren.hilldroid.HillView;
import de.telsaren.hilldroid.globals.ViewRefresher;
import de.telsaren.hilldroid.layers.Layer;
import de.telsaren.hilldroid.services.position.PositionStore;
import de.telsaren.b.a.crs.Crs;
import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.tile.view.layer.LayerManager;

import java.util.HashSet;
import java.util.Set;

public class PositionSource {
    ImmutablePosition lastPosition;
    boolean enabled = true;
    private HillView mapView;

	private LocationManager locationManager;
	private LocationListener locationListener;
	/**
	 * Accepts any object; only PositionCallback entries are notified, but every entry counts
	 * toward keeping GPS registration on.
	 */
	private Set listeners = new HashSet();
	private boolean registered;

	public PositionSource(LayerManager lm) {
		locationListener = new PositionListener(this);
		// Overlay mit Positionsanzeige anfügen
		lm.getOverlays().add(createOverlay());
	}

	void updatePosition(Location loc) {
		if (loc == null) {
			// A null location, e.g. no last known GPS fix, clears the position, and listeners
			// receive null.
			lastPosition = null;
		} else {
			lastPosition = new ImmutablePosition(Crs.wgs84,
					loc.getLongitude(), loc.getLatitude(), loc.getAltitude());
		}
		// Listener notification
		for (Object obj : listeners) {
			if (obj instanceof PositionCallback) {
				((PositionCallback)obj).onPositionChanged(lastPosition);
			}
		}
	}

	private void updateRegistration() {
		if (locationManager != null) {
			int size = listeners.size();
			Log.d("PositionSource", "changeRegistration " + size + " " + enabled);
			// Example: two listeners while disabled gives false, so updates requested earlier are
			// removed.
			boolean newRegistered = (size > 0) && enabled;
			if (registered != newRegistered) {
				if (newRegistered) {
					// Zero minimum time and distance request every GPS fix.
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
							locationListener);
					// Wir lesen gleich bei der Anmeldung die letzte bekannte Position
					if (lastPosition == null) {
						// Only when nothing is stored yet, so an existing position is kept.
						updatePosition(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
					}
					publishIfReady();
				} else {
					locationManager.removeUpdates(locationListener);
				}
				// Set only when the state flips, so repeated calls with unchanged state do
				// nothing.
				registered = newRegistered;
			}
		}
	}

	final boolean publishIfReady() {
		boolean didPublish;
		if (isPositionLayerActive() && lastPosition != null) {
			publishPosition();
			didPublish = true;
		} else {
			didPublish = false;
		}
		return didPublish;
	}

	private void publishPosition() {
		ViewRefresher.notifyUpdate(lastPosition, PositionStore.positionSource, mapView);
	}

	public synchronized void attachContext(Context context) {
		LocationManager newLocationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// The old manager's updates are removed while the field still points at it; resetting
		// registered lets updateRegistration request updates on the new one.
		if (newLocationManager != locationManager) {
			if (registered) {
				locationManager.removeUpdates(locationListener);
				registered = false;
			}
			locationManager = newLocationManager;
			updateRegistration();
		}
	}

	public void setMapView(HillView mapView) {
		this.mapView = mapView;
	}

	public synchronized void addListener(Object obj) {
		listeners.add(obj);
		updateRegistration();
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			updateRegistration();
		}
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	public synchronized void removeListener(Object obj) {
		listeners.remove(obj);
		updateRegistration();
	}

	public void setPositionVisible(boolean isPositionVisible) {
		if (isPositionVisible) {
			publishPosition();
		} else if (isPositionLayerActive()) {
			// only remove whatever layer is active if the position
			// layer is the active one.
			ViewRefresher.notifyUpdate(null, null, null);
		}

	}
	
	public boolean isPositionLayerActive() {
		// Identity check against the shared position-store entry.
		return ViewRefresher.viewSource.getValue() == PositionStore.positionSource;
	}

	public Layer createOverlay() { return new PositionOverlay(this); }

	public ImmutablePosition getLastPosition() {
		return lastPosition;
	}

}
