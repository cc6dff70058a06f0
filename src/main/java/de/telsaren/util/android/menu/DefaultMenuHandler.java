/*
 * Menu handler that claims nothing: both accept methods cast their arguments to MenuItem and
 * Activity and forward to isItemHandled, which returns false; subclasses override isItemHandled.
 */
package de.telsaren.util.android.menu;

import android.app.Activity;
import android.view.MenuItem;

public class DefaultMenuHandler implements MenuHandler {

    public boolean isItemHandled(MenuItem item, Activity activity) {
        return false;
    }

    public boolean isItemHandled(MenuItem item) {
        return false;
    }

    @Override
    public boolean accept(Object item) {
        return isItemHandled((MenuItem) item);
    }

    @Override
    public boolean accept(Object item, Object context) {
        return isItemHandled((MenuItem) item, (Activity) context);
    }
}
