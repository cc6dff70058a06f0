/*
 * On every GPS status event, refreshes the screen's shared gpsStatus, passing the old object in
 * for reuse, and rebuilds its status text.
 */
package de.telsaren.hilldroid;

import android.location.GpsStatus;

class GpsListener implements GpsStatus.Listener {
    final HillDroidGpsScreen screen;

    GpsListener(HillDroidGpsScreen gpsScreen) {
        screen = gpsScreen;
    }

    public void onGpsStatusChanged(int event) {
        screen.gpsStatus = screen.locationManager.getGpsStatus(screen.gpsStatus);
        screen.updateStatusText();
    }
}
