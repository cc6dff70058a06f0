/*
 * Service that listens for GPS updates while it runs and feeds them to PositionStore through
 * GpsLocationListener. GpsServiceController starts and stops it; onBind returns null, so it cannot
 * be bound.
 */
package de.telsaren.hilldroid.services.position;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.util.Log;

public class AndroidGpsPositionService extends Service {

    private LocationListener locationListener = new GpsLocationListener(this);
    private LocationManager locationManager;

    private LocationManager getLocationManager() {
        return (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("HillDroid", "created AndroidGpsService");
        final LocationManager manager = getLocationManager();
        // Zero minimum time and distance ask for every fix the provider delivers.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        final Location lastLocation = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // Seeds the store with the last known fix at once; PositionHolder returns early on null
        // when no fix exists yet.
        PositionHolder.updateLocation(lastLocation);
        // Kept so onDestroy can unregister the same listener.
        locationManager = manager;
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(locationListener);
        Log.i("HillDroid", "destroyed AndroidGpsService");
        super.onDestroy();
    }
}
