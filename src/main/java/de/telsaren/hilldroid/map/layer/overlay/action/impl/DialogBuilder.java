/*
 * AlertDialog builder that keeps the tapped point and takes its context from the tapped view, so
 * dialog actions can read both while configuring.
 */
package de.telsaren.hilldroid.map.layer.overlay.action.impl;

import android.app.AlertDialog;
import android.content.Context;

import de.telsaren.tile.view.ViewPoint;

public class DialogBuilder extends AlertDialog.Builder {
    private final ViewPoint tapPoint;

    protected DialogBuilder(ViewPoint tapPoint) {
        // contextOf is static because no instance member may be used before the super constructor
        // call; a null tapPoint throws here.
        super(contextOf(tapPoint));
        this.tapPoint = tapPoint;
    }

    private static Context contextOf(ViewPoint tapPoint) {
        return tapPoint.getView().getContext();
    }

    public ViewPoint getTapPoint() {
        return tapPoint;
    }

    public Context getViewContext() {
        return contextOf(tapPoint);
    }
}
