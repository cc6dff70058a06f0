/*
 * Robolectric shadow of LocationManager that keeps the GpsStatus APIs for apps whose target SDK is
 * R or older. A GpsStatus listener is wrapped in a GnssStatus callback registered to run on the
 * main looper; each simulated status is stored and the listener then hears
 * GPS_EVENT_SATELLITE_STATUS, so getGpsStatus called from the listener sees that status. For newer
 * targets every method falls back to Robolectric's behaviour or refuses.
 */
package de.telsaren.hilldroid.host;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Host part: a device keeps the GpsStatus APIs for an app whose target is R or older, on top of
 * the GNSS status; Robolectric refuses them on SDK 35. A GpsStatus listener here hears each
 * GnssStatus that a test simulates, and getGpsStatus reports the last one.
 */
@Implements(LocationManager.class)
public class HostLocationManager extends ShadowLocationManager {
    /**
     * Keeps the wrapper for each listener so removeGpsStatusListener can unregister the same
     * callback.
     */
    private final Map<GpsStatus.Listener, GnssStatus.Callback> gpsStatusCallbacks = new HashMap<>();
    /**
     * An empty status, so getGpsStatus works before any status was simulated.
     */
    private GnssStatus lastGnssStatus = new GnssStatus.Builder().build();

    private static boolean granted() {
        return RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.R;
    }

    @Override
    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        if (!granted()) {
            return super.addGpsStatusListener(listener);
        }
        GnssStatus.Callback callback = new GnssStatus.Callback() {
            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                // Stored before the listener is told, so a getGpsStatus inside the listener
                // already sees the new status.
                lastGnssStatus = status;
                listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
            }
        };
        gpsStatusCallbacks.put(listener, callback);
        Handler main = new Handler(Looper.getMainLooper());
        // main::post as the executor runs every callback on the main looper.
        return registerGnssStatusCallback(main::post, callback);
    }

    @Override
    @Implementation
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        if (!granted()) {
            super.removeGpsStatusListener(listener);
            return;
        }
        GnssStatus.Callback callback = gpsStatusCallbacks.remove(listener);
        // A listener that was never added is ignored.
        if (callback != null) {
            unregisterGnssStatusCallback(callback);
        }
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        if (!granted()) {
            // For newer targets this refuses the call as Robolectric does.
            throw new UnsupportedOperationException("GpsStatus APIs not supported, please use GnssStatus APIs instead");
        }
        // Built from the last stored status, with 0 passed as the time to first fix.
        return GpsStatus.create(lastGnssStatus, 0);
    }
}
