/*
 * Base for actions that show an AlertDialog for the tapped point. showDialog makes a builder from
 * the tap point, lets configure fill it, and shows the dialog only when configure returns true,
 * which is also the tap result. Subclasses add their content and then call super.configure, which
 * makes the dialog cancelable and adds the close button.
 */
package de.telsaren.hilldroid.map.layer.overlay.action.impl;

import de.telsaren.hilldroid.map.layer.overlay.action.ClickAction;
import de.telsaren.tile.view.ViewPoint;

abstract class DialogAction implements ClickAction {

    public Boolean showDialog(ViewPoint p) {
        DialogBuilder builder = new DialogBuilder(p);
        if (configure(builder)) {
            builder.create().show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object transform(Object p) {
        return showDialog((ViewPoint) p);
    }

    /**
     * Returning false from an override suppresses the dialog and makes the tap count as unhandled.
     */
    protected boolean configure(DialogBuilder builder) {
        builder.setCancelable(true);
        builder.setPositiveButton("Schlie\u00dfen", new DismissListener(this));
        return true;
    }
}
