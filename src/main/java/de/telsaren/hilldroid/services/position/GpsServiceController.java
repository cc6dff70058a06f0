/*
 * Change source behind PositionStore that runs the GPS service only while it has listeners.
 * onFirstListenerAdded starts the service and onLastListenerRemoved stops it.
 */
package de.telsaren.hilldroid.services.position;

import android.content.Context;

import de.telsaren.hilldroid.globals.AppContext;
import de.telsaren.util.event.impl.ChangeDispatcher;

class GpsServiceController extends ChangeDispatcher {

    @Override
    protected void onFirstListenerAdded() {
        final Context appContext = AppContext.getAppContext();
        // Without an initialised AppContext the service is neither started nor stopped.
        if (appContext != null) {
            appContext.startService(PositionStore.serviceIntent);
        }
    }

    @Override
    protected void onLastListenerRemoved() {
        final Context appContext = AppContext.getAppContext();
        if (appContext != null) {
            appContext.stopService(PositionStore.serviceIntent);
        }
    }

}
