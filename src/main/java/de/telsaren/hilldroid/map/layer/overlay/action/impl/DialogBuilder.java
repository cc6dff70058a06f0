package de.telsaren.hilldroid.map.layer.overlay.action.impl;

import android.app.AlertDialog;
import android.content.Context;

import de.telsaren.tile.view.ViewPoint;

public class DialogBuilder extends AlertDialog.Builder {
    /**
     * The tapped point; its view supplies the Context, so it must not be null.
     */
    private final ViewPoint overlay;

    protected DialogBuilder(ViewPoint overlay) {
        super(contextOf(overlay));
        this.overlay = overlay;
    }

    private static Context contextOf(ViewPoint overlay) {
        return overlay.getView().getContext();
    }

    public ViewPoint getOverlay() {
        return overlay;
    }

    public Context getContext2() {
        return contextOf(overlay);
    }
}
